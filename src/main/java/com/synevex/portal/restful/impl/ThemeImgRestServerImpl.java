/*
 * Exposes theme-image REST endpoints under system/themeImgRestServer and defines no methods of its
 * own beyond supplying the injected Dubbo provider, so every endpoint behaviour comes from the
 * generic base class typed on ThemeImg.
 */
package com.synevex.portal.restful.impl;

import com.alibaba.dubbo.config.annotation.Reference;
import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.common.framework.rest.impl.BaseRestServerInterfaceImpl;
import com.synevex.domain.resource.entity.ThemeImg;
import com.synevex.domain.resource.provider.IThemeImgProvider;
import com.synevex.portal.restful.IThemeImgRestServer;

import javax.ws.rs.Path;

import org.springframework.stereotype.Controller;

/**
 * @Description: 主题图片的rest服务实现
 */
@Controller
@Path("system/themeImgRestServer")
public class ThemeImgRestServerImpl extends BaseRestServerInterfaceImpl<ThemeImg> implements IThemeImgRestServer {

    /**
     * Injected by Dubbo and returned unchanged by getDubboBaseInterface.
     */
    @Reference
    private IThemeImgProvider provider;

    @Override
    public DubboBaseInterface<ThemeImg> getDubboBaseInterface() {
        return provider;
    }

}
