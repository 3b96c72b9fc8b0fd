/*
 * Keeps plain strings and the logged-in user's fields in one private SharedPreferences file named
 * by AppConfig.CONFIG_TXT. getUserBean, saveUserBean and clearUserBean each touch the same nine
 * keys, so a field added to one must be added to the other two to stay readable, savable and
 * removable. Every write ends with commit, which saves synchronously and blocks the calling thread
 * until the file is written.
 */
package com.ellaza.zzsqs.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.ellaza.zzsqs.app.bean.UserBean;
import com.ellaza.zzsqs.app.constants.AppConfig;

/**
 * 配置文件读写，登录用户保存在 AppConfig 的各个键下
 */
public class SharedPreferencesUtil {
	private static SharedPreferences getSp(Context context) {
		return context.getSharedPreferences(AppConfig.CONFIG_TXT, Context.MODE_PRIVATE);
	}

	public static String read(Context context, String key) {
		// Gives null when the key was never written or has been removed.
		return getSp(context).getString(key, null);
	}

	public static void write(Context context, String key, String value) {
		getSp(context).edit().putString(key, value).commit();
	}

	/**
	 * 未登录时返回空的用户（uid 为 null）
	 */
	public static UserBean getUserBean(Context context) {
		SharedPreferences sp = getSp(context);
		UserBean bean = new UserBean();
		// With no saved login each string field comes back null and the two int fields come back
		// 0.
		bean.setUid(sp.getString(AppConfig.UID, null));
		bean.setU(sp.getString(AppConfig.U, null));
		bean.setType(sp.getInt(AppConfig.TYPE, 0));
		bean.setUserType(sp.getInt(AppConfig.USERTYPE, 0));
		bean.setUserName(sp.getString(AppConfig.USERNAME, null));
		bean.setLoginName(sp.getString(AppConfig.LOGINNAME, null));
		bean.setLogo(sp.getString(AppConfig.LOGO, null));
		bean.setPassword(sp.getString(AppConfig.PASSWORD, null));
		bean.setCellPhone(sp.getString(AppConfig.CELLPHONE, null));
		return bean;
	}

	public static void saveUserBean(Context context, UserBean bean) {
		// Putting a null string removes that key, so a later getUserBean reads the field back as
		// null.
		getSp(context).edit().putString(AppConfig.UID, bean.getUid())
				.putString(AppConfig.U, bean.getU())
				.putInt(AppConfig.TYPE, bean.getType())
				.putInt(AppConfig.USERTYPE, bean.getUserType())
				.putString(AppConfig.USERNAME, bean.getUserName())
				.putString(AppConfig.LOGINNAME, bean.getLoginName())
				.putString(AppConfig.LOGO, bean.getLogo())
				.putString(AppConfig.PASSWORD, bean.getPassword())
				.putString(AppConfig.CELLPHONE, bean.getCellPhone()).commit();
	}

	public static void clearUserBean(Context context) {
		// Only these nine user keys are removed; values stored under other keys through write stay
		// in the file.
		getSp(context).edit().remove(AppConfig.UID).remove(AppConfig.U)
				.remove(AppConfig.TYPE).remove(AppConfig.USERTYPE)
				.remove(AppConfig.USERNAME).remove(AppConfig.LOGINNAME)
				.remove(AppConfig.LOGO).remove(AppConfig.PASSWORD)
				.remove(AppConfig.CELLPHONE).commit();
	}
}
