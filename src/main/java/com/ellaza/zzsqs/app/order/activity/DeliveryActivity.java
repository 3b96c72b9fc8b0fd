package com.ellaza.zzsqs.app.order.activity;

import com.ellaza.zzsqs.app.activity.BaseActivity;

public class DeliveryActivity extends BaseActivity {
	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}
}
