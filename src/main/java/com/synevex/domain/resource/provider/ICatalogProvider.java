/*
 * Catalog service adding a name check and a listing of one user's catalogs by user id.
 */
package com.synevex.domain.resource.provider;

import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.domain.resource.entity.Catalog;

import java.util.List;

/**
 * @ClassName: ICatalogProvider
 * @Description: 图集目录的远程资源服务
 */
public interface ICatalogProvider extends DubboBaseInterface<Catalog> {

	boolean checkName(Catalog catalog);

	List<Catalog> findAllByUserId(String userId);
}
