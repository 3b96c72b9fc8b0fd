package com.ellaza.zzsqs.app.activity.user;

import com.ellaza.zzsqs.app.activity.BaseActivity;

public class AccountActivity extends BaseActivity {
	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}
}
