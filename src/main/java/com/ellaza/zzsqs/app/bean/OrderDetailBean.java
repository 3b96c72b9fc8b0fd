/*
 * Model of an order-detail reply. obj holds the order header, with shop, buyer, delivery, express
 * and task fields, and items holds the ordered goods, each with a title, quantity and price. Every
 * field is read through getters only, and nothing here sets or changes them.
 */
package com.ellaza.zzsqs.app.bean;

import java.util.List;

/**
 * 订单详情：订单信息与商品
 */
public class OrderDetailBean {
	private ObjItemBean obj;
	private List<ItemsBean> items;

	public ObjItemBean getObj() {
		return obj;
	}

	public List<ItemsBean> getItems() {
		return items;
	}

	public static class ObjItemBean {
		private String oid;
		private String sname;
		private String sellerAddress;
		private String telePhone;
		private String orderNum;
		private int status;
		/**
		 * Prices are kept as strings, so they are displayed as received with no numeric parsing
		 * here.
		 */
		private String totalPrice;
		private String createDate;
		private String userName;
		private String cellPhone;
		private String address;
		private String freightTime;
		private String remarks;
		/**
		 * isExpress, isTask and isShouHuo are ints rather than booleans, so the code that reads
		 * them decides what each value means.
		 */
		private int isExpress;
		private String expressName;
		private String expressNo;
		private String tName;
		private String tPhone;
		private int isTask;
		private int isShouHuo;

		public String getOid() {
			return oid;
		}

		public String getSname() {
			return sname;
		}

		public String getSellerAddress() {
			return sellerAddress;
		}

		public String getTelePhone() {
			return telePhone;
		}

		public String getOrderNum() {
			return orderNum;
		}

		public int getStatus() {
			return status;
		}

		public String getTotalPrice() {
			return totalPrice;
		}

		public String getCreateDate() {
			return createDate;
		}

		public String getUserName() {
			return userName;
		}

		public String getCellPhone() {
			return cellPhone;
		}

		public String getAddress() {
			return address;
		}

		public String getFreightTime() {
			return freightTime;
		}

		public String getRemarks() {
			return remarks;
		}

		public int getIsExpress() {
			return isExpress;
		}

		public String getExpressName() {
			return expressName;
		}

		public String getExpressNo() {
			return expressNo;
		}

		/**
		 * The getter name follows the field tName as it stands, giving gettName rather than
		 * getTName.
		 */
		public String gettName() {
			return tName;
		}

		public String gettPhone() {
			return tPhone;
		}

		public int getIsTask() {
			return isTask;
		}

		public int getIsShouHuo() {
			return isShouHuo;
		}
	}

	public static class ItemsBean {
		private String title;
		private int num;
		private String price;

		public String getTitle() {
			return title;
		}

		public int getNum() {
			return num;
		}

		public String getPrice() {
			return price;
		}
	}
}
