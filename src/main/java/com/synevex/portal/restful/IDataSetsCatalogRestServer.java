/*
 * JAX-RS contract for dataset catalogs on top of the base REST interface. It adds a single POST
 * endpoint, checkName, which takes and returns JSON.
 */
package com.synevex.portal.restful;

import com.synevex.common.framework.rest.BaseRestServerInterface;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

public interface IDataSetsCatalogRestServer extends BaseRestServerInterface{

	@POST
	@Path("checkName")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	String checkName(String jsonStr);
}
