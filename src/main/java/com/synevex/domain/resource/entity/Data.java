/*
 * Serializable bean for one table of a data set: dataName names the table, dataSourceId points at
 * the DataSource it is read through and dataSetsId at the owning DataSets.
 */
package com.synevex.domain.resource.entity;

import java.io.Serializable;

/**
 * @ClassName: Data
 * @Description: 数据集里的数据表
 */
public class Data implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String dataName;
	private String dataSourceId;
	private String dataSetsId;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getDataName() {
		return dataName;
	}
	public void setDataName(String dataName) {
		this.dataName = dataName;
	}
	public String getDataSourceId() {
		return dataSourceId;
	}
	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}
	public String getDataSetsId() {
		return dataSetsId;
	}
	public void setDataSetsId(String dataSetsId) {
		this.dataSetsId = dataSetsId;
	}
}
