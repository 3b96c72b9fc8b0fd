/*
 * Chooses the three tab fragment classes for the main screen from MyApp.userType and MyApp.type,
 * and holds the key names, refresh-mode flags and order-status tables the app shares. The tab
 * choice reads both static fields when it is called, so they must be set first. The status lookups
 * rebuild a small table on each call and index it directly by status code.
 */
package com.ellaza.zzsqs.app.constants;

import android.support.v4.app.Fragment;

import com.ellaza.zzsqs.app.MyApp;
import com.ellaza.zzsqs.app.fragment.IHomeFragment;
import com.ellaza.zzsqs.app.fragment.IOrderFragment;
import com.ellaza.zzsqs.app.fragment.MyOSOrderCircFragment;
import com.ellaza.zzsqs.app.fragment.MySelfFragment;
import com.ellaza.zzsqs.app.fragment.ODHomeFragment;
import com.ellaza.zzsqs.app.fragment.ODOrderFragment;
import com.ellaza.zzsqs.app.fragment.OEHomeFragment;
import com.ellaza.zzsqs.app.fragment.OEHomeNormalFragment;
import com.ellaza.zzsqs.app.fragment.OEOrderFragment;
import com.ellaza.zzsqs.app.fragment.OEOrderNormalFragment;
import com.ellaza.zzsqs.app.fragment.ThirdDistributionFragment;
import com.ellaza.zzsqs.app.fragment.ThirdDistributionOrderFragment;
import com.ellaza.zzsqs.app.fragment.UserFragment;

public class AppConfig {
	/**
	 * Every branch returns three classes ending with UserFragment; for example userType 6 with
	 * type 2 gives OEHomeFragment, OEOrderFragment, UserFragment. The raw Class array is returned
	 * as Class<Fragment>[] through an unchecked conversion.
	 */
	public static Class<Fragment>[] getTabFragment() {
		// Above 6 only userType decides: 11 and 12 have their own tabs, and any other value, such
		// as 7, falls back to the 融团 tabs.
		if (MyApp.userType > 6) {
			if (MyApp.userType == 11) {// 现场回收
				return new Class[] { MySelfFragment.class,
						MyOSOrderCircFragment.class, UserFragment.class };
			} else if(MyApp.userType == 12){//第三方配送 
				return new Class[] { ThirdDistributionFragment.class,
						ThirdDistributionOrderFragment.class, UserFragment.class };
			}else {// 融团
				return new Class[] { IHomeFragment.class,
						IOrderFragment.class, UserFragment.class };
			}
		} else {
			if (MyApp.userType == 6) {// 外卖
				if (MyApp.type == 2) {// 配送

					return new Class[] { OEHomeFragment.class,
							OEOrderFragment.class, UserFragment.class };
				} else {// 外卖

					return new Class[] { OEHomeNormalFragment.class,
							OEOrderNormalFragment.class, UserFragment.class };
				}
			} else {
				// Any userType below 6 reaches this check, including 0 or negative values; type 2
				// picks the in-store delivery tabs, and any other type gives the same tabs as
				// userType 11.
				if (MyApp.type == 2) {// 店内配送

					return new Class[] { ODHomeFragment.class,
							ODOrderFragment.class, UserFragment.class };
				} else {// 现场回收

					return new Class[] { MySelfFragment.class,
							MyOSOrderCircFragment.class, UserFragment.class };
				}
			}
		}
	}
	// 配置文件名
	public static final String CONFIG_TXT = "zzsqs.cfg";
	// 用户类型
	public static final String UID = "UID";
	/**
	 * Each key's value equals its constant's name, so renaming a value changes the key text
	 * itself.
	 */
	public static final String TYPE = "TYPE";

	public static final String TOKENID = "TOKENID";
	public static final String PASSWORD = "PASSWORD";
	public static final String USERNAME = "USERNAME";
	public static final String U = "U";
	public static final String CELLPHONE = "CELLPHONE";
	public static final String LOGINNAME = "LOGINNAME";

	public static final String LOGO = "LOGO";

	public static final String USERTYPE = "USERTYPE";

	/**
	 * 下拉，上拉的标记
	 */
	public static final int ON_FIRST_REFRESH = 0;
	/**
	 * The three flags are the distinct ints 0, 1 and 2 for first load, pull-down refresh and
	 * pull-up load.
	 */
	public static final int ON_REFRESH = 1;
	public static final int ON_LOAD = 2;

	/***
	 * 融团的状态
	 */
	public static Object[] getIStatus(int status) {
		// Each row is colour, label, second colour, second label; the cancelled row has an empty
		// second colour.
		Object[][] ORDER_STATE = { { "#2DD23A", "待付款", "#4ECC4E", "未消费" },// 待付款
				{ "#FC7514", "待消费 ", "#B1ACAC", "已消费" },// 未消费
				{ "#EA1300", "已消费", "#B1ACAC", "已消费" },// 已消费
				{ "#989898", "已取消", "", "已过期" } // 取消
		};
		// status must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
		return ORDER_STATE[status];
	}

	/***
	 * 外卖的状态
	 */
	public static Object[] getOEStatus(int status) {
		// Index 3 is an empty row, so status 3 returns an array of length zero; the filled rows
		// are 0 to 2, 4 and 5.
		Object[][] ORDER_STATE = { { "#FF1934", "待付款" },// 待付款
				{ "#FC7514", "待发货" },// 待发货
				{ "#EA1300", "待收货" },// 待收货
				{}, { "#989898", "已完成" }, { "#9A9A9A", "关闭" } };
		// A status outside 0 to 5 throws ArrayIndexOutOfBoundsException.
		return ORDER_STATE[status];
	}

}
