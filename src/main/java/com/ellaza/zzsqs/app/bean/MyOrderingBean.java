/*
 * Read-only model of an on-site recycling order: contact, address, time, distance, count, state
 * and a nested ItemInfo holding an item name. Implementing Comparable lets a list of these be
 * sorted so the nearest order comes first.
 */
package com.ellaza.zzsqs.app.bean;

/**
 * 现场回收订单，按距离由近到远排序
 */
public class MyOrderingBean implements Comparable<MyOrderingBean> {
	private int id;
	private int userInfoId;
	private String nickName;
	private String phoneNumber;
	private String address;
	private String time;
	private Object siteName;
	private double distance;
	private int number;
	private int recycleOrderState;
	private ItemInfo itemInfo;

	public int getId() {
		return id;
	}

	public int getUserInfoId() {
		return userInfoId;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getAddress() {
		return address;
	}

	public String getTime() {
		return time;
	}

	public Object getSiteName() {
		return siteName;
	}

	public double getDistance() {
		return distance;
	}

	public int getNumber() {
		return number;
	}

	public int getRecycleOrderState() {
		return recycleOrderState;
	}

	public ItemInfo getItemInfo() {
		return itemInfo;
	}

	@Override
	public int compareTo(MyOrderingBean another) {
		// Double.compare sorts in ascending order, for example 0.8 before 2.5. Unlike subtraction,
		// it gives a consistent order for NaN and -0.0.
		return Double.compare(distance, another.distance);
	}

	public static class ItemInfo {
		private String itemInfoName;

		public String getItemInfoName() {
			return itemInfoName;
		}
	}
}
