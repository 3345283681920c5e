/*
 * Serializable bean with just an id and a name; its provider adds nothing to the base operations.
 */
package com.synevex.domain.resource.entity;

import java.io.Serializable;

/**
 * @ClassName: CityInfo
 * @Description: 城市信息
 */
public class CityInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;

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
}
