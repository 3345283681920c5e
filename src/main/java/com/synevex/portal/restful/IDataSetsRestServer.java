/*
 * JAX-RS contract for datasets on top of the base REST interface. Three POST endpoints (checkName,
 * moveToCatalog and checkServer) each take a JSON body as a raw string and return a JSON string.
 * getGeoJson is the only GET endpoint.
 */
package com.synevex.portal.restful;

import com.synevex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDataSetsRestServer extends BaseRestServerInterface{
	
	
	@POST
	@Path("checkName")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	String checkName(String jsonStr);
	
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
	
	@GET
	@Path("getGeoJson")
	@Consumes({ MediaType.APPLICATION_JSON })
	String getGeoJson(@QueryParam("name") String name);
	
	/**
	 * @Title: checkServer 
	 * @Description: 检查服务是否存在 
	 * void  
	 * @throws
	 */
	@POST
	@Path("checkServer")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces({ MediaType.APPLICATION_JSON })
	String checkServer(String jsonStr);
}
