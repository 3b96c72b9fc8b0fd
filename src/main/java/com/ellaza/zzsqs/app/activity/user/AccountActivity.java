/*
 * Account settings screen with two buttons that share one click handler: one opens the password
 * screen and any other click logs out. Logout sends the stored login name and password with a
 * loading dialog. In onFinish it clears the saved user and "userId", rebuilds MyApp's state from
 * the now-cleared preferences, and restarts the main screen as a fresh task.
 */
package com.ellaza.zzsqs.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ellaza.zzsqs.app.MyApp;
import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.bean.UserBean;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.dialog.LoadingDialog;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;

/**
 * 个人设置：修改密码，退出登录
 */
public class AccountActivity extends BaseActivity implements View.OnClickListener {
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account);

		initNavHeader();
		initNav("个人设置");

		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		findViewById(R.id.Btn_update_password).setOnClickListener(this);
		findViewById(R.id.Btn_logout).setOnClickListener(this);
		mLoadingDialog = new LoadingDialog(mContext);
		mLoadingDialog.setMessage("正在退出...");
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onClick(View view) {
		// Only the update button is matched by id, so any other view registered with this listener
		// acts as the logout button.
		if (view.getId() == R.id.Btn_update_password) {
			startActivity(AppIntent.getUpdatePwdActivity(mContext));
			return;
		}
		// This is the password last saved by LoginActivity or UpdatePwdActivity, so logout sends
		// the latest credentials.
		UserBean bean = SharedPreferencesUtil.getUserBean(mContext);
		AsyncHttpClientUtil.getInstance(mContext).logout(bean.getLoginName(),
				bean.getPassword(), new DefaultAsyncCallback(mContext, mLoadingDialog) {
					@Override
					public void onFinish() {
						super.onFinish();
						// 无论服务器是否应答，本机都退出登录
						SharedPreferencesUtil.clearUserBean(mContext);
						SharedPreferencesUtil.write(mContext, "userId", null);
						// The user is read back after clearing so that MyApp is rebuilt from
						// whatever the empty store returns, keeping its cached login state in step
						// with preferences.
						MyApp.initDatas(SharedPreferencesUtil.getUserBean(mContext));
						Intent intent = AppIntent.getMainActivity(mContext);
						// NEW_TASK with CLEAR_TASK removes every activity in the task, so Back
						// cannot return to this screen or to pages that were open while logged in.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(intent);
						finish();
					}
				});
	}
}
