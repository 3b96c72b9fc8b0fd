/*
 * Reuses DeliveryActivity's list, selection and confirmation to assign an on-site recycling
 * service order, swapping in the on-site user list and submit endpoints.
 */
package com.ellaza.zzsqs.app.onsite;

import android.os.Bundle;

import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.order.activity.DeliveryActivity;

/**
 * 现场回收服务单派单：选择回收员
 */
public class OSDeliveryActivity extends DeliveryActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs after the parent's onCreate, so it replaces the title set there.
		setNavTitle("选择回收员");
	}

	@Override
	protected void loadUsers(DefaultAsyncCallback callback) {
		AsyncHttpClientUtil.getInstance(mContext).getOSDeliveryList(callback);
	}

	@Override
	protected void submit(String uid, DefaultAsyncCallback callback) {
		// The service order id comes from the int KEY_ID extra, which defaults to 0, and is sent
		// as text.
		AsyncHttpClientUtil.getInstance(mContext).submitOSDelivery(
				String.valueOf(getIntent().getIntExtra(OSDetailActivity.KEY_ID, 0)), uid, callback);
	}
}
