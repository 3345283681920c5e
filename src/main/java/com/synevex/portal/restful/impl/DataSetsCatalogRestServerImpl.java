/*
 * Dataset-catalog REST controller under "system/dataSetsCatalogRestServer", backed by a Dubbo
 * provider. checkName and deleteById each call the provider, pack the outcome into the shared
 * jsonView envelope and return it serialized to JSON. deleteById also records an operation log
 * entry.
 */
package com.synevex.portal.restful.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.fastjson.JSON;
import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.synevex.domain.resource.entity.DataSetsCatalog;
import com.synevex.domain.resource.provider.IDataSetsCatalogProvider;
import com.synevex.portal.restful.IDataSetsCatalogRestServer;

import javax.ws.rs.Path;

import org.springframework.stereotype.Controller;

@Controller
@Path("system/dataSetsCatalogRestServer")
public class DataSetsCatalogRestServerImpl  extends BaseRestServerInterfaceImpl<DataSetsCatalog> implements IDataSetsCatalogRestServer{
	/**
	 * Injected by Dubbo. It serves both the inherited base operations and the overrides below.
	 */
	@Reference
	private IDataSetsCatalogProvider provider;

	@Override
	public DubboBaseInterface<DataSetsCatalog> getDubboBaseInterface() {
		return provider;
	}


	@Override
	public String checkName(String jsonStr) {
		boolean flag=true;
		String result="";
		try {
			DataSetsCatalog dataSetsCatalog=JSON.parseObject(jsonStr, this.getEntityClass());
			// A null parse result skips packing, so the previous envelope contents are returned
			// unchanged.
			if (dataSetsCatalog != null) {

				flag = provider.checkName(dataSetsCatalog);
				result = JSON.toJSONString(flag);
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
	public String deleteById(String id) {
		boolean flag = false;
		try {
			// The provider result is packed as the string "true" or "false". On an exception, the
			// message becomes "false" and the content null.
			flag = provider.deleteById(id);
			jsonView.successPack(JSON.toJSONString(flag));
			addOperationLog("删除数据","id="+id,true);
		} catch (Exception e) {
			jsonView.failPack(JSON.toJSONString(flag));
			addOperationLog("删除数据","id="+id,false);
			log.error("JSON parse error,{jsonStr:"+id+"},"+e.getMessage(),e);
		}
		return JSON.toJSONString(jsonView);
	}
	
}
