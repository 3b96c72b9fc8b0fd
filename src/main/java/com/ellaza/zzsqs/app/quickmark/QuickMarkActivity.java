package com.ellaza.zzsqs.app.quickmark;

import com.ellaza.zzsqs.app.activity.BaseActivity;

public class QuickMarkActivity extends BaseActivity {
	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}
}
