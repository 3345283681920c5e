/*
 * Serializable theme bean with creation and update data, target devices, scene type, state, data
 * set and catalog links, and the names and path of its cover image.
 */
package com.synevex.domain.resource.entity;

import java.io.Serializable;
import java.util.Date;

/**
 * @ClassName: Theme
 * @Description: 专题图
 */
public class Theme implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private Date createDate;
	private String createUserID;
	private String themeName;
	/**
	 * Primitive, so false when unset and never null: BeanObjectToMap always copies both flags into
	 * a filter map.
	 */
	private boolean forPad;
	private boolean forPhone;
	/**
	 * Set by the service from the device flags: a theme saved with forPad true comes back with
	 * "forPad" here.
	 */
	private String sceneType;
	private String dataTime;
	private String state;
	private Date updateDate;
	/**
	 * A String, not a Date: the reply carries relative text here, e.g. "刚刚" from
	 * DateHelpUtil.remainDateToString for a gap under a minute.
	 */
	private String beforeDate;
	/**
	 * Set through IThemeProvider.updateDataSetsId, which links the theme to a data set.
	 */
	private String dataSetsId;
	private String catalogId;
	/**
	 * coverName and coverRealName are kept apart: a cover uploaded as "cover" comes back with
	 * coverRealName "cover.png", and coverImgUrl is the stored path that getImage serves.
	 */
	private String coverName;
	private String coverRealName;
	private String coverImgUrl;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public Date getCreateDate() {
		return createDate;
	}
	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}
	public String getCreateUserID() {
		return createUserID;
	}
	public void setCreateUserID(String createUserID) {
		this.createUserID = createUserID;
	}
	public String getThemeName() {
		return themeName;
	}
	public void setThemeName(String themeName) {
		this.themeName = themeName;
	}
	public boolean isForPad() {
		return forPad;
	}
	public void setForPad(boolean forPad) {
		this.forPad = forPad;
	}
	public boolean isForPhone() {
		return forPhone;
	}
	public void setForPhone(boolean forPhone) {
		this.forPhone = forPhone;
	}
	public String getSceneType() {
		return sceneType;
	}
	public void setSceneType(String sceneType) {
		this.sceneType = sceneType;
	}
	public String getDataTime() {
		return dataTime;
	}
	public void setDataTime(String dataTime) {
		this.dataTime = dataTime;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public Date getUpdateDate() {
		return updateDate;
	}
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
	public String getBeforeDate() {
		return beforeDate;
	}
	public void setBeforeDate(String beforeDate) {
		this.beforeDate = beforeDate;
	}
	public String getDataSetsId() {
		return dataSetsId;
	}
	public void setDataSetsId(String dataSetsId) {
		this.dataSetsId = dataSetsId;
	}
	public String getCatalogId() {
		return catalogId;
	}
	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}
	public String getCoverName() {
		return coverName;
	}
	public void setCoverName(String coverName) {
		this.coverName = coverName;
	}
	public String getCoverRealName() {
		return coverRealName;
	}
	public void setCoverRealName(String coverRealName) {
		this.coverRealName = coverRealName;
	}
	public String getCoverImgUrl() {
		return coverImgUrl;
	}
	public void setCoverImgUrl(String coverImgUrl) {
		this.coverImgUrl = coverImgUrl;
	}
}
