/*
 * Update-check reply. Only msg has a setter, so the prompt text can be replaced after parsing.
 */
package com.ellaza.zzsqs.app.bean;

/**
 * 版本更新：下载地址、是否强制（0 可暂不升级）、提示
 */
public class VersionBean {
	private String link;
	private int flag;
	private String msg;

	public String getLink() {
		return link;
	}

	public int getFlag() {
		return flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
