/*
 * Holds the session user: the operation log reads it from the session attribute "USER" and records
 * its id.
 */
package com.synevex.common.framework.domain.entity.manager;

import java.io.Serializable;

/**
 * @ClassName: User
 * @Description: 用户服务器发来的用户
 */
public class User implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String userName;

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
}
