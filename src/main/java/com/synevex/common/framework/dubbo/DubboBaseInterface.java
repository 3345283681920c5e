/*
 * REST services forward their base operations to an implementation of this interface for the
 * entity type T, supplied by each BaseRestServerInterfaceImpl subclass.
 */
package com.synevex.common.framework.dubbo;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: DubboBaseInterface
 * @Description: 远程资源服务的基本操作
 */
public interface DubboBaseInterface<T> {

	T findById(String id);

	List<T> findByMap(Map<String, Object> map);

	/** 返回主键，名称已被占用时返回"exists" */
	String save(T entity);

	boolean update(T entity);

	boolean deleteById(String id);
}
