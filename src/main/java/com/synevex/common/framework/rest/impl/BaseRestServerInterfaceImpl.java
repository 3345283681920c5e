/*
 * Each base operation passes its arguments to the service from getDubboBaseInterface and packs the
 * result into the instance's ResponseObject, or packs the exception and logs it, then returns that
 * object serialised by fastjson, so failures reach the client as a normal reply. Subclasses fix T
 * with a concrete type argument, which getEntityClass reads back to bind JSON bodies. Operation
 * logs go into a static queue shared by every subclass.
 */
package com.synevex.common.framework.rest.impl;

import com.alibaba.fastjson.JSON;
import com.synevex.common.framework.domain.entity.manager.User;
import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.common.framework.rest.BaseRestServerInterface;
import com.synevex.common.utils.BeanObjectToMap;
import com.synevex.portal.ResponseObject;

import java.lang.reflect.ParameterizedType;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;
import javax.ws.rs.core.Context;

import org.apache.log4j.LogManager;
import org.apache.log4j.Logger;

/**
 * @ClassName: BaseRestServerInterfaceImpl
 * @Description: REST服务的基类，基本服务通过远程资源服务实现
 */
public abstract class BaseRestServerInterfaceImpl<T> implements BaseRestServerInterface {

	/** 等待SystemLogJob写入日志的操作日志 */
	public static final Queue<Map<String, Object>> OPERATION_LOGS = new ConcurrentLinkedQueue<Map<String, Object>>();

	protected final Logger log = LogManager.getLogger(getClass());

	/**
	 * One ResponseObject per service instance, packed anew on each call and then serialised as the
	 * reply.
	 */
	protected ResponseObject jsonView = new ResponseObject();

	@Context
	protected HttpServletRequest request;

	@Context
	protected HttpServletResponse response;

	public abstract DubboBaseInterface<T> getDubboBaseInterface();

	@SuppressWarnings("unchecked")
	public Class<T> getEntityClass() {
		// Reads the type argument of the direct superclass, e.g. class X extends
		// BaseRestServerInterfaceImpl<Theme> gives Theme.class; if the concrete class does not
		// extend this one directly with a concrete argument, a cast here throws
		// ClassCastException.
		return (Class<T>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
	}

	public String getAll() {
		try {
			jsonView.successPack(JSON.toJSONString(getDubboBaseInterface().findByMap(new LinkedHashMap<String, Object>())));
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("BaseRestServerInterfaceImpl getAll is error", e);
		}
		return JSON.toJSONString(jsonView);
	}

	public String getById(String id) {
		try {
			jsonView.successPack(JSON.toJSONString(getDubboBaseInterface().findById(id)));
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("BaseRestServerInterfaceImpl getById is error,{id:" + id + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	public String save(String jsonStr) {
		try {
			// Unlike the other operations, the returned key, or "exists", is packed as it is
			// rather than encoded as JSON again.
			jsonView.successPack(getDubboBaseInterface().save(JSON.parseObject(jsonStr, getEntityClass())));
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("BaseRestServerInterfaceImpl save is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	public String getByWhere(String jsonStr) {
		try {
			// Binding to the entity class drops keys that are not its properties, and
			// BeanObjectToMap keeps only non-null ones as the filter; primitive properties such as
			// Theme's forPad always enter it, as false when unset.
			Map<String, Object> map = BeanObjectToMap.convertBean(JSON.parseObject(jsonStr, getEntityClass()));
			jsonView.successPack(JSON.toJSONString(getDubboBaseInterface().findByMap(map)));
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("BaseRestServerInterfaceImpl getByWhere is error,{jsonStr:" + jsonStr + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	public String deleteById(String id) {
		try {
			jsonView.successPack(JSON.toJSONString(getDubboBaseInterface().deleteById(id)));
		} catch (Exception e) {
			jsonView.failPack(e);
			log.error("BaseRestServerInterfaceImpl deleteById is error,{id:" + id + "}", e);
		}
		return JSON.toJSONString(jsonView);
	}

	protected void addOperationLog(String operation, String params, boolean success) {
		addOperationLog(operation, params, success, "");
	}

	/** 记录一条操作日志：时间、登录用户、REST路径、操作、参数、是否成功、信息 */
	protected void addOperationLog(String operation, String params, boolean success, String message) {
		// false keeps a session from being created just to log; without a session or user, userId
		// is null.
		HttpSession session = request.getSession(false);
		User user = session == null ? null : (User) session.getAttribute("USER");
		Map<String, Object> entry = new LinkedHashMap<String, Object>();
		entry.put("time", new Date());
		entry.put("userId", user == null ? null : user.getId());
		entry.put("path", request.getPathInfo().substring(1));
		entry.put("operation", operation);
		entry.put("params", params);
		entry.put("success", success);
		entry.put("message", message);
		OPERATION_LOGS.add(entry);
	}
}
