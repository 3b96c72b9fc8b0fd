/*
 * Holds a title and the list of UserListBean entries shown under it, stored and returned as given
 * through plain setters and getters with no checks.
 */
package com.ellaza.zzsqs.app.bean;

import java.util.List;

public class ThirdDistributionBean {
	private String title;
	private List<UserListBean> userList;
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTitle() {
		return title;
	}
	public void setUserList(List<UserListBean> userList) {
		this.userList = userList;
	}
	public List<UserListBean> getUserList() {
		return userList;
	}
}
