package com.synevex.domain.resource.provider;

import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.domain.resource.entity.Layout;

/**
 * @ClassName: ILayoutProvider
 * @Description: 布局的远程资源服务
 */
public interface ILayoutProvider extends DubboBaseInterface<Layout> {
}
