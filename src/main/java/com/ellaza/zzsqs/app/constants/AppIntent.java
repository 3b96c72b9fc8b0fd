/*
 * Builds intents that open the app's screens, each bound to the given Context and one activity
 * class, plus a call intent for a phone number. Every method returns a new Intent with no extras,
 * so callers must add any data the target screen reads before starting it.
 */
package com.ellaza.zzsqs.app.constants;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.ellaza.zzsqs.app.activity.CleanBoxActivity;
import com.ellaza.zzsqs.app.activity.InnerWebActivity;
import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.activity.user.AboutUsActivity;
import com.ellaza.zzsqs.app.activity.user.AccountActivity;
import com.ellaza.zzsqs.app.activity.user.LoginActivity;
import com.ellaza.zzsqs.app.activity.user.UpdatePwdActivity;
import com.ellaza.zzsqs.app.integrate.activity.ActiveCodeActivity;
import com.ellaza.zzsqs.app.integrate.activity.QueryCodeActivity;
import com.ellaza.zzsqs.app.onsite.OSDeliveryActivity;
import com.ellaza.zzsqs.app.onsite.OSDetailActivity;
import com.ellaza.zzsqs.app.order.activity.DeliveryActivity;
import com.ellaza.zzsqs.app.order.activity.ODDetailActivity;
import com.ellaza.zzsqs.app.order.activity.OrderDetailActivity;
import com.ellaza.zzsqs.app.order.activity.ThirdDistributionActivity;

public class AppIntent {
	/**
	 * The Context supplies only the package for the explicit component; the target class fixes
	 * which screen opens.
	 */
	public static Intent getMainActivity(Context mContext) {
		return new Intent(mContext, MainActivity.class);
	}

	public static Intent getInnerWebActivity(Context mContext) {
		return new Intent(mContext, InnerWebActivity.class);
	}

	public static Intent getLoginActivity(Context mContext) {
		return new Intent(mContext, LoginActivity.class);
	}

	/**
	 * Named after the activity rather than with a get prefix, but it builds the intent the same
	 * way as the others.
	 */
	public static Intent CleanBoxActivity(Context mContext) {
		return new Intent(mContext, CleanBoxActivity.class);
	}

	public static Intent getAccountActivity(Context mContext) {
		return new Intent(mContext, AccountActivity.class);
	}

	public static Intent getUpdatePwdActivity(Context mContext) {
		return new Intent(mContext, UpdatePwdActivity.class);
	}

	public static Intent getAboutUsActivity(Context mContext) {
		return new Intent(mContext, AboutUsActivity.class);
	}

	public static Intent getOrderDetailActivity(Context mContext) {
		return new Intent(mContext, OrderDetailActivity.class);
	}

	/**
	 * Targets the OrderDetailActivity in the integrate package, a different class from the one
	 * getOrderDetailActivity opens; the full name is needed because the simple name is already
	 * imported.
	 */
	public static Intent getIOrderDetailActivity(Context mContext) {
		return new Intent(mContext,
				com.ellaza.zzsqs.app.integrate.activity.OrderDetailActivity.class);
	}

	/**
	 * ACTION_CALL places the call at once instead of opening the dialer and needs the CALL_PHONE
	 * permission. tel is joined as given, so a null argument yields the URI tel:null.
	 */
	public static Intent toTel(String tel) {
		return new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
	}
	public static Intent getDeliveryActivity(Context mContext) {
		return new Intent(mContext, DeliveryActivity.class);
	}
	public static Intent getQueryCodeActivity(Context mContext) {
		return new Intent(mContext, QueryCodeActivity.class);
	}
	public static Intent getActiveCodeActivity(Context mContext) {
		return new Intent(mContext, ActiveCodeActivity.class);
	}
	/**
	 * 现场回收-----订单详情
	 */
	public static Intent getOSDetailActivity(Context mContext) {
		return new Intent(mContext, OSDetailActivity.class);
	}

	/**
	 * 现场回收-----投递工号与物品
	 */
	public static Intent getOSDeliveryActivity(Context mContext) {
		return new Intent(mContext, OSDeliveryActivity.class);
	}

	/***
	 * 店内配送
	 */
	public static Intent getODDetailActivity(Context mContext) {
		return new Intent(mContext, ODDetailActivity.class);
	}
	/***
	 * 第三方配送
	 */
	public static Intent getThirdDistributionActivity(Context mContext) {
		// Opens the third-party delivery screen, the counterpart of the tabs AppConfig returns for
		// userType 12.
		return new Intent(mContext, ThirdDistributionActivity.class);
	}
}
