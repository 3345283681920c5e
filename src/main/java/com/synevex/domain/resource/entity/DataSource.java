/*
 * Serializable bean for a JDBC connection: url is the full JDBC URL and userName and passWord its
 * credentials; IDataSourceProvider opens it to test the connection and to list and read tables.
 */
package com.synevex.domain.resource.entity;

import java.io.Serializable;

/**
 * @ClassName: DataSource
 * @Description: 数据源(JDBC连接)
 */
public class DataSource implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String url;
	private String userName;
	private String passWord;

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
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getPassWord() {
		return passWord;
	}
	public void setPassWord(String passWord) {
		this.passWord = passWord;
	}
}
