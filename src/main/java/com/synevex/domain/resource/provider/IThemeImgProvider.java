package com.synevex.domain.resource.provider;

import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.domain.resource.entity.ThemeImg;

/**
 * @ClassName: IThemeImgProvider
 * @Description: 专题图的图片的远程资源服务
 */
public interface IThemeImgProvider extends DubboBaseInterface<ThemeImg> {
}
