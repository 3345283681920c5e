/*
 * JAX-RS contract for data records. It adds one GET endpoint that takes the record id as the query
 * parameter "id" and returns the selected table data as a JSON string.
 */
package com.synevex.portal.restful;

import com.synevex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

public interface IDataRestServer extends BaseRestServerInterface{

	/**
	 * @Title: getTableDataById 
	 * @Description: 根据数据Id获取帅选后的数据 
	 * @param id
	 * @return 
	 * @return String   
	 * @throws
	 */
	@GET
	@Path("getTableDataById")
	@Produces(MediaType.APPLICATION_JSON)
	String getTableDataById(@QueryParam("id") String id);
}
