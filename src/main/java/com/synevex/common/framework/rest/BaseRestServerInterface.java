/*
 * JAX-RS annotations map each method to a sub-path of the implementing resource: reads take the id
 * as a query parameter, save and getByWhere take a JSON body, and every answer is a JSON string.
 */
package com.synevex.common.framework.rest;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

/**
 * @ClassName: BaseRestServerInterface
 * @Description: 每个REST服务都继承的基本服务
 */
public interface BaseRestServerInterface {

	@GET
	@Path("getAll")
	@Produces(MediaType.APPLICATION_JSON)
	String getAll();

	@GET
	@Path("getById")
	@Produces(MediaType.APPLICATION_JSON)
	String getById(@QueryParam("id") String id);

	@POST
	@Path("save")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String save(String jsonStr);

	@POST
	@Path("getByWhere")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String getByWhere(String jsonStr);

	/**
	 * Deletion is reached with GET, not DELETE.
	 */
	@GET
	@Path("deleteById")
	@Produces(MediaType.APPLICATION_JSON)
	String deleteById(@QueryParam("id") String id);
}
