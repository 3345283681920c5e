package com.synevex.portal.restful;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * @desc "用户信息对定义
 *
 */

public interface IUserRestService {

	/**
	 * @Title: findUserBySecretId 
	 * @Description: 登录验证
	 * @param secretId
	 * @return 
	 * @return String   
	 * @throws
	 */
	@GET
	@Path("findUserBySecretId")
	String findUserBySecretId(@QueryParam("secretId") String secretId);
	/**
	 * @Title: connect 
	 * @Description:  检测登录用户session
	 * @return 
	 * @return String   
	 * @throws
	 */
	@GET
	@Path("connect")
	String connect();
	
	@GET
	@Path("connectStatus")
	String connectStatus();
	
	@GET
	@Path("getById")
	String getById(@QueryParam("id") String id);
	
	/**
	 * 
	 * @Title: checkPwdById 
	 * @Description: 检查原密码 
	 * void  
	 * @throws
	 */
	@GET
	@Path("checkPwdById")
	String checkPwdById(@QueryParam("id") String id,@QueryParam("passWord") String passWord);
	
	/**
	 * 
	 * @Title: updatePwd 
	 * @Description: 修改密码 
	 * void  
	 * @throws
	 */
	@POST
	@Path("updatePwd")
	@Consumes(MediaType.APPLICATION_JSON)
	String updatePwd(String jsonStr);
	/**
	 * 
	 * @Title: getUserInfo 
	 * @Description: 获取用户信息
	 * void  
	 * @throws
	 */
	@GET
	@Path("getUserInfo")
	String getUserInfo();
	
	/**
	 * @Title: loginOut 
	 * @Description: 登出
	 * @return 
	 * void  
	 * @throws
	 */
	@Path("loginOut")
	@GET
	String loginOut();
	
	/**
	 * 
	 * @Title: uploadLicense 
	 * @Description: 上传注册成功证书 
	 * void  
	 * @throws
	 */
	@POST
	@Path("uploadLicense")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces({ MediaType.APPLICATION_JSON })
	String uploadLicense();
}
