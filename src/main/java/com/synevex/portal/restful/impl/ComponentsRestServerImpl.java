/*
 * Components REST controller under "system/componentsRestServer". It adds nothing beyond the
 * inherited base endpoints and only supplies the Dubbo provider they delegate to.
 */
package com.synevex.portal.restful.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.synevex.domain.resource.entity.Components;
import com.synevex.domain.resource.provider.IComponentsProvider;
import com.synevex.portal.restful.IComponentsRestServer;

import javax.ws.rs.Path;

import org.springframework.stereotype.Controller;

@Controller
@Path("system/componentsRestServer")
public class ComponentsRestServerImpl extends BaseRestServerInterfaceImpl<Components> implements IComponentsRestServer{
	/**
	 * Injected by Dubbo and returned from getDubboBaseInterface.
	 */
	@Reference
	private IComponentsProvider provider;

	@Override
	public DubboBaseInterface<Components> getDubboBaseInterface() {
		return provider;
	}


}
