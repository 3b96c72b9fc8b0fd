package com.ellaza.zzsqs.app.integrate.activity;

import com.ellaza.zzsqs.app.activity.BaseActivity;

public class QueryCodeActivity extends BaseActivity {
	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}
}
