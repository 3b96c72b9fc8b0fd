package com.ellaza.zzsqs.app.activity;

public class InnerWebActivity extends BaseActivity {
	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}
}
