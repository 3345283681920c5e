/*
 * Theme service adding a catalog move, one call saving a page's components and layout together, a
 * data set link, and the two steps of cloning.
 */
package com.synevex.domain.resource.provider;

import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.domain.resource.entity.Components;
import com.synevex.domain.resource.entity.Layout;
import com.synevex.domain.resource.entity.Theme;

import java.util.List;

/**
 * @ClassName: IThemeProvider
 * @Description: 专题图的远程资源服务
 */
public interface IThemeProvider extends DubboBaseInterface<Theme> {

	boolean moveToCatalog(Theme theme);

	boolean updateAllData(List<Components> componentsList, Layout layout);

	boolean updateDataSetsId(Theme theme);

	/** 要克隆的专题 */
	Theme findCloneTheme(String id);

	/** 以新的主键保存专题和它的页面 */
	boolean saveAllThemePage(Theme theme);
}
