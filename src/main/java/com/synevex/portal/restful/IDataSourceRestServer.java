/*
 * JAX-RS contract for data sources on top of the base REST interface. It has four POST endpoints,
 * each taking the request body as a raw JSON string and returning a JSON string. These cover a
 * name check, a connection test and two data lookups.
 */
package com.synevex.portal.restful;

import com.synevex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

public interface IDataSourceRestServer extends BaseRestServerInterface{

	@POST
	@Path("checkName")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String checkName(String jsonStr);
	
	
	/**
	 * 
	 * @Title: connTest 
	 * @Description: 连接测试 
	 * void  
	 * @throws
	 */
	@POST
	@Path("connTest")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String connTest(String jsonStr);
	
	
	/**
	 * 
	 * @Title: getTableByParam 
	 * @Description: 根据参数获取数据 
	 * void  
	 * @throws
	 */
	@POST
	@Path("getTableByParam")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String getTableByParam(String jsonStr);
	
	/**
	 * Same JSON-in, JSON-out form as getTableByParam, but mapped to "getDataById".
	 */
	@POST
	@Path("getDataById")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String getDataById(String jsonStr);
}
