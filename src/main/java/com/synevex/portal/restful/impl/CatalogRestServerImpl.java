/*
 * Catalog REST controller under "system/catalogRestServer", backed by a Dubbo catalog provider.
 * Each method calls the provider, fills the shared jsonView envelope and returns that envelope
 * serialized to JSON. getAll and deleteById also record an operation log entry, which SystemLogJob
 * later drains and writes out.
 */
package com.synevex.portal.restful.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.fastjson.JSON;
import com.synevex.common.framework.domain.entity.manager.User;
import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.synevex.domain.resource.entity.Catalog;
import com.synevex.domain.resource.provider.ICatalogProvider;
import com.synevex.portal.restful.ICatalogRestServer;

import java.util.List;

import javax.ws.rs.Path;

import org.springframework.stereotype.Controller;

@Controller
@Path("system/catalogRestServer")
public class CatalogRestServerImpl extends BaseRestServerInterfaceImpl<Catalog> implements ICatalogRestServer{
	
	/**
	 * Injected by Dubbo. It serves both the inherited base operations, through
	 * getDubboBaseInterface, and the catalog-specific calls below.
	 */
	@Reference
	private ICatalogProvider provider;

	@Override
	public DubboBaseInterface<Catalog> getDubboBaseInterface() {
		return  provider;
	}
	@Override
	public String  checkName(String jsonStr) {
		boolean flag=true;
		String result="";
		try {
			Catalog catalog=JSON.parseObject(jsonStr, this.getEntityClass());
			// If parsing yields null, jsonView is not updated, and the response repeats whatever
			// the envelope last held.
			if (catalog!=null) {
				flag=provider.checkName(catalog);
			    // The boolean is serialized first, so content is the string "true" or "false". The
			    // whole envelope is then serialized again on return.
			    result=JSON.toJSONString(flag);
			    jsonView.successPack(result);
			}
		} catch (Exception e) { 
			jsonView.failPack(e);
			log.error("JSON parse error,{jsonStr:"+jsonStr+"},"+e.getMessage(),e);
		}
		result=JSON.toJSONString(jsonView);
		return result;
	}
	@Override
	public String getAll() {
			String result = "";
			try {
				// If no user is stored in the session, getUserInfo returns null. getId then
				// throws, and the catch path packs a failure.
				List<Catalog> list = provider.findAllByUserId(getUserInfo().getId());
				result = JSON.toJSONString(list);
				addOperationLog("根据用户id查询所有数据","",true);
				jsonView.successPack(result);
				
			} catch (Exception e) {
				jsonView.failPack(e);
				addOperationLog("根据用户id查询所有数据","",false);
			}
			result = JSON.toJSONString(jsonView);
			return result;
	}
	@Override
	public String deleteById(String id) {
		boolean flag = false;
		try {
			flag = provider.deleteById(id);
			jsonView.successPack(JSON.toJSONString(flag));
			addOperationLog("删除数据","id="+id,true);
		} catch (Exception e) {
			// On failure the flag is still false, so the envelope's message becomes "false" and
			// its content null.
			jsonView.failPack(JSON.toJSONString(flag));
			addOperationLog("删除数据","id="+id,false);
		}
		return JSON.toJSONString(jsonView);
	}
	
	private User getUserInfo(){
		 
		 // Reads the logged-in user from the session attribute "USER"; the result is null when
		 // that attribute is absent.
		 return (User)request.getSession().getAttribute("USER");
	}
	@Override
	public String  checkName() {
		// Reads the form parameters "test" and "test1", prints them and returns null as the
		// response body.
		String test=request.getParameter("test");
		String test1=request.getParameter("test1");
		System.out.println(test+","+test1);
		return null;
	}
	
	
}
