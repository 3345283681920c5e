/*
 * Serializable bean for the layout of a theme page; background, height, type and width are all
 * strings, e.g. a width sent as "88" comes back as "88", and a cloned theme gets a layout under
 * the copy's id.
 */
package com.synevex.domain.resource.entity;

import java.io.Serializable;

/**
 * @ClassName: Layout
 * @Description: 专题页面的布局，主键即专题的主键
 */
public class Layout implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String background;
	private String height;
	private String type;
	private String width;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getBackground() {
		return background;
	}
	public void setBackground(String background) {
		this.background = background;
	}
	public String getHeight() {
		return height;
	}
	public void setHeight(String height) {
		this.height = height;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getWidth() {
		return width;
	}
	public void setWidth(String width) {
		this.width = width;
	}
}
