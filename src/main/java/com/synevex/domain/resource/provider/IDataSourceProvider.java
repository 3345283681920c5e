/*
 * Data source service that, beyond the base operations and a name check, uses the bean's JDBC
 * settings to test the connection, list tables and read a table's rows; these three declare
 * Exception so JDBC failures reach the caller.
 */
package com.synevex.domain.resource.provider;

import com.synevex.common.framework.dubbo.DubboBaseInterface;
import com.synevex.domain.resource.entity.DataSource;

import java.util.List;
import java.util.Map;

/**
 * @ClassName: IDataSourceProvider
 * @Description: 数据源的远程资源服务
 */
public interface IDataSourceProvider extends DubboBaseInterface<DataSource> {

	boolean checkName(DataSource dataSource);

	/** 连接测试，连接不上时抛出异常 */
	String checkConn(DataSource dataSource) throws Exception;

	/** 名称符合tablePattern的表，为null时所有的表 */
	List<Map<String, String>> getTableByParam(DataSource dataSource, String tablePattern) throws Exception;

	/** 一张表的所有行 */
	List<Map<String, String>> getDataById(DataSource dataSource, String tableName) throws Exception;
}
