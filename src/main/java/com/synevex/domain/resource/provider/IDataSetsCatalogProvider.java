/*
 * Data set catalog service adding a name check, false when another row already holds the name.
 */
package com.synevex.domain.resource.provider;

import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.domain.resource.entity.DataSetsCatalog;

/**
 * @ClassName: IDataSetsCatalogProvider
 * @Description: 数据集目录的远程资源服务
 */
public interface IDataSetsCatalogProvider extends DubboBaseInterface<DataSetsCatalog> {

	boolean checkName(DataSetsCatalog dataSetsCatalog);
}
