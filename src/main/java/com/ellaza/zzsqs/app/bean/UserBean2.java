/*
 * Wraps a nested user object. fund is a long, so large amounts in the smallest unit cannot
 * overflow an int.
 */
package com.ellaza.zzsqs.app.bean;

/**
 * 回收系统的个人信息：保证金（分）、贡献值、贡献积分
 */
public class UserBean2 {
	private UserBean user;

	public UserBean getUser() {
		return user;
	}

	public static class UserBean {
		private long fund;
		private int score;
		private int points;

		public long getFund() {
			return fund;
		}

		public int getScore() {
			return score;
		}

		public int getPoints() {
			return points;
		}
	}
}
