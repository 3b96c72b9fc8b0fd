/*
 * Transfer-success screen. It loads no data, and its single button finishes the activity, which
 * returns the user to the screen that launched it.
 */
package com.ellaza.zzsqs.app.activity;

import android.os.Bundle;
import android.view.View;

import com.ellaza.zzsqs.app.R;

/**
 * 转账成功 提示界面
 */
public class SuccessActivity extends BaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success);
		initNavHeader();
		initNav("转账成功");
		initViews();
	}

	@Override
	protected void initViews() {
		findViewById(R.id.btn_success).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closing is the only action here, and no result is sent back to the caller.
				finish();
			}
		});
	}

	@Override
	protected void initDatas() {
	}
}
