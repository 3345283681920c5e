/*
 * Serializable bean for one component on a theme page, with its config and propagation kept as
 * plain strings.
 */
package com.synevex.domain.resource.entity;

import java.io.Serializable;

/**
 * @ClassName: Components
 * @Description: 专题页面的组件
 */
public class Components implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	/**
	 * Holds the theme id: components are saved with pageId equal to the theme id, and cloning a
	 * theme gives the copies the new theme's id.
	 */
	private String pageId;
	private String name;
	private String description;
	private String config;
	private String propagation;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPageId() {
		return pageId;
	}
	public void setPageId(String pageId) {
		this.pageId = pageId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getConfig() {
		return config;
	}
	public void setConfig(String config) {
		this.config = config;
	}
	public String getPropagation() {
		return propagation;
	}
	public void setPropagation(String propagation) {
		this.propagation = propagation;
	}
}
