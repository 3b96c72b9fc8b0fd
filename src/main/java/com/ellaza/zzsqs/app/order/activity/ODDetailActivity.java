package com.ellaza.zzsqs.app.order.activity;

import com.ellaza.zzsqs.app.activity.BaseActivity;

public class ODDetailActivity extends BaseActivity {
	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}
}
