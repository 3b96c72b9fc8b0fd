package com.ellaza.zzsqs.app.activity;

public class SuccessActivity extends BaseActivity {
	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}
}
