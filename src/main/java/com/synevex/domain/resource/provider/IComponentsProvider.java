package com.synevex.domain.resource.provider;

import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.domain.resource.entity.Components;

/**
 * @ClassName: IComponentsProvider
 * @Description: 组件的远程资源服务
 */
public interface IComponentsProvider extends DubboBaseInterface<Components> {
}
