/*
 * Serializable catalog bean with an id, a name and userId, the id of the user it belongs to, by
 * which a logged-in user's catalog listing is expected to be limited.
 */
package com.synevex.domain.resource.entity;

import java.io.Serializable;

/**
 * @ClassName: Catalog
 * @Description: 图集目录
 */
public class Catalog implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String userId;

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
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
