/*
 * Read-only delivery-person entry: id, name and phone, all strings, exposed through getters only.
 */
package com.ellaza.zzsqs.app.bean;

/**
 * 可派单的配送人员
 */
public class UserListBean {
	private String userId;
	private String userName;
	private String cellPhone;

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getCellPhone() {
		return cellPhone;
	}
}
