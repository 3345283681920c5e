/*
 * Data REST controller under "system/dataRestServer". It uses two Dubbo providers: one for data
 * records and one for the data sources that hold their tables. save is overridden to go through
 * saveData. getTableDataById chains record lookup, data source lookup and row fetch, then wraps
 * the rows in the shared jsonView envelope.
 */
package com.synevex.portal.restful.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.alibaba.fastjson.JSON;
import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.synevex.domain.resource.entity.Data;
import com.synevex.domain.resource.entity.DataSource;
import com.synevex.domain.resource.provider.IDataProvider;
import com.synevex.domain.resource.provider.IDataSourceProvider;
import com.synevex.portal.restful.IDataRestServer;

import java.util.List;
import java.util.Map;

import javax.ws.rs.Path;

import org.springframework.stereotype.Controller;

@Controller
@Path("system/dataRestServer")
public class DataRestServerImpl  extends BaseRestServerInterfaceImpl<Data> implements IDataRestServer{
	
	@Reference
	private IDataProvider provider;
	
	/**
	 * Used only by getTableDataById, to resolve a record's data source and fetch its rows.
	 */
	@Reference
	private IDataSourceProvider dataSourceProvider;
	
	
	@Override
	public DubboBaseInterface<Data> getDubboBaseInterface() {
		return  provider;
	}

	
	@Override
	public String save(String jsonStr) {
		String result = "";
		try {
			Data data = JSON.parseObject(jsonStr, Data.class);
			if (data!=null) {
				boolean flag= provider.saveData(data);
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
	public String getTableDataById(String id) {
		String result ="";
		try {
			Data data = getDubboBaseInterface().findById(id);
			if(data!=null){
				//根据数据源id获取数据
				DataSource dataSource = dataSourceProvider.findById(data.getDataSourceId());
				List<Map<String, String>> list = dataSourceProvider.getDataById(dataSource,data.getDataName());
				result = JSON.toJSONString(list);
			}
			jsonView.successPack(result);
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("JSON parse error,{id:"+id+"},"+e.getMessage(),e);
		}
		return JSON.toJSONString(jsonView);
	}
}
