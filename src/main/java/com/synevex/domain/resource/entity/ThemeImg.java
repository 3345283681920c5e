/*
 * Serializable bean for one image uploaded to a theme: themeId links it to the Theme, realName
 * keeps the uploaded file name, e.g. "a.png", name is kept apart from it, and imgUrl is the stored
 * path that getImage serves back byte for byte.
 */
package com.synevex.domain.resource.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: ThemeImg
 * @Description: 专题图的图片
 */
public class ThemeImg implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String realName;
	private String imgUrl;
	private String themeId;
	private Date createDate;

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
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	public String getThemeId() {
		return themeId;
	}
	public void setThemeId(String themeId) {
		this.themeId = themeId;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
}
