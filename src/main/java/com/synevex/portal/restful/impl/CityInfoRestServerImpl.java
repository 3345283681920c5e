/*
 * City-info REST controller under "system/cityInfoRestServer". It adds nothing beyond the
 * inherited base endpoints and only supplies the Dubbo provider they delegate to.
 */
package com.synevex.portal.restful.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.synevex.domain.resource.entity.CityInfo;
import com.synevex.domain.resource.provider.ICityInfoProvider;
import com.synevex.portal.restful.ICityInfoRestServer;

import javax.ws.rs.Path;

import org.springframework.stereotype.Controller;

@Controller
@Path("system/cityInfoRestServer")
public class CityInfoRestServerImpl extends BaseRestServerInterfaceImpl<CityInfo> implements ICityInfoRestServer{
	/**
	 * Injected by Dubbo and returned from getDubboBaseInterface.
	 */
	@Reference
	private ICityInfoProvider cityInfoProvider;

	@Override
	public DubboBaseInterface<CityInfo> getDubboBaseInterface() {
		return  cityInfoProvider;
	}

}
