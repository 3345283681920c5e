/*
 * Serializable data set bean filed under a catalog by catalogId; tables holds its Data entries as
 * nested beans, not ids, and comes back filled when a theme page is read.
 */
package com.synevex.domain.resource.entity;

import java.io.Serializable;
import java.util.List;

/**
 * @ClassName: DataSets
 * @Description: 数据集
 */
public class DataSets implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String catalogId;
	private List<Data> tables;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCatalogId() {
		return catalogId;
	}
	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	public List<Data> getTables() {
		return tables;
	}
	public void setTables(List<Data> tables) {
		this.tables = tables;
	}
}
