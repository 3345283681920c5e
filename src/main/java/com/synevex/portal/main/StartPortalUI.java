package com.synevex.portal.main;

import com.synevex.portal.utils.StartJetty;

/**
 * @ClassName: StartPortalUI 
 * @Description: 启动门户系统
 * 
 */
public class StartPortalUI {

	/**
	 * @Title: main 
	 * @Description: 启动jetty
	 * @param args   
	 * @return void  
	 * @throws
	 */
	public static void main (String[] args)throws Exception {
		//启动jetty
		StartJetty.getInstance().startJetty();
		
	}

}
