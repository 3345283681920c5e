/*
 * Data set service adding a name check and a move to the catalog named by the bean's catalogId.
 */
package com.synevex.domain.resource.provider;

import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.domain.resource.entity.DataSets;

/**
 * @ClassName: IDataSetsProvider
 * @Description: 数据集的远程资源服务
 */
public interface IDataSetsProvider extends DubboBaseInterface<DataSets> {

	boolean checkName(DataSets dataSets);

	boolean moveToCatalog(DataSets dataSets);
}
