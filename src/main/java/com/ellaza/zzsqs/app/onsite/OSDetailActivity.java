package com.ellaza.zzsqs.app.onsite;

import com.ellaza.zzsqs.app.activity.BaseActivity;

public class OSDetailActivity extends BaseActivity {
	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
	}
}
