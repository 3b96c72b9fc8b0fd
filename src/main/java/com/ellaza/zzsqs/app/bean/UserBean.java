/*
 * Logged-in user record with plain getters and setters. LoginActivity builds it from the login
 * reply with Gson, then sets the password locally. SharedPreferencesUtil saves it, and the account
 * screens read it back.
 */
package com.ellaza.zzsqs.app.bean;

/**
 * 登录用户
 */
public class UserBean {
	private String uid;
	private String u;
	private int type;
	private int userType;
	private String userName;
	private String loginName;
	private String logo;
	/**
	 * Whatever the reply contains here, LoginActivity overwrites it with the typed password, and
	 * UpdatePwdActivity replaces it after a successful change.
	 */
	private String password;
	private String cellPhone;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getU() {
		return u;
	}

	public void setU(String u) {
		this.u = u;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getUserType() {
		return userType;
	}

	public void setUserType(int userType) {
		this.userType = userType;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getLoginName() {
		return loginName;
	}

	public void setLoginName(String loginName) {
		this.loginName = loginName;
	}

	public String getLogo() {
		return logo;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}
}
