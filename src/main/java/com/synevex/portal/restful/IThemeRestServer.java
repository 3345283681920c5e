package com.synevex.portal.restful;

import com.synevex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IThemeRestServer extends BaseRestServerInterface{
	
	
	/**
	 * 
	 * @Title: moveToCatalog 
	 * @Description: 移动图集 
	 * void  
	 * @throws
	 */
	@POST
	@Path("moveToCatalog")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	String moveToCatalog(String jsonStr);
	
	/**
	 * 
	 * @Title: uploadImg 
	 * @Description: 上传专题图图片 
	 * void  
	 * @throws
	 */
	@POST
	@Path("uploadImg")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces({ MediaType.APPLICATION_JSON })
	String uploadImg();
	
	/**
	 * 
	 * @Title: updateAllData 
	 * @Description: 更新或新建专题图或者其子类的相关信息 
	 * void  
	 * @throws
	 */
	@POST
	@Path("updateAllData")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	String updateAllData(String jsonStr );
	
	/**
	 * 
	 * @Title: updateDataSetsId 
	 * @Description: 更新图集 
	 * void  
	 * @throws
	 */
	@POST
	@Path("updateDataSetsId")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	String updateDataSetsId(String jsonStr);
	
	/**
	 * 
	 * @Title: getImage 
	 * @Description: 获取到专题图的图片 
	 * void  
	 * @throws
	 */
	@GET
	@Path("getImage")
	public void getImage(@QueryParam("imgPath") String imgPath);
	/**
	 * 
	 * @Title: uploadCoverImg 
	 * @Description: 上传封面图 
	 * void  
	 * @throws
	 */
	@POST
	@Path("uploadCoverImg")
	@Consumes(MediaType.MULTIPART_FORM_DATA)
	@Produces({ MediaType.APPLICATION_JSON })
	String uploadCoverImg();
	
	/**
	 * 
	 * @Title: cloneTheme 
	 * @Description: 克隆专题图 
	 * void  
	 * @throws
	 */
	@POST
	@Path("cloneTheme")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	String cloneTheme(String jsonStr );
}
