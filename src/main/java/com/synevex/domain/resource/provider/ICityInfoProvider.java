package com.synevex.domain.resource.provider;

import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.domain.resource.entity.CityInfo;

/**
 * @ClassName: ICityInfoProvider
 * @Description: 城市信息的远程资源服务
 */
public interface ICityInfoProvider extends DubboBaseInterface<CityInfo> {
}
