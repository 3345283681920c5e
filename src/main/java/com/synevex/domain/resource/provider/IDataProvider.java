package com.synevex.domain.resource.provider;

import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.domain.resource.entity.Data;

/**
 * @ClassName: IDataProvider
 * @Description: 数据表的远程资源服务
 */
public interface IDataProvider extends DubboBaseInterface<Data> {

	/** 保存或更新 */
	boolean saveData(Data data);
}
