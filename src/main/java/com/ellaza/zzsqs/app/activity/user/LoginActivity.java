/*
 * Login screen. It checks that both fields are filled, then posts the credentials with a loading
 * dialog. On a code-200 reply, Gson turns the "data" object into a UserBean and the typed password
 * is added to it. The bean is saved, the uid is written separately as "userId", and MyApp is
 * rebuilt from the bean. Finally the main screen is restarted as a new task so it is built for the
 * logged-in user.
 */
package com.ellaza.zzsqs.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaza.zzsqs.app.MyApp;
import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.bean.UserBean;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.dialog.LoadingDialog;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;
import com.ellaza.zzsqs.app.util.TextUtil;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneEdit;
	private EditText pwdEdit;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		initNavHeader();
		initNav("登录");

		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		phoneEdit = (EditText) findViewById(R.id.EditText_phone);
		pwdEdit = (EditText) findViewById(R.id.EditText_pwd);
		findViewById(R.id.Btn_login).setOnClickListener(this);
		mLoadingDialog = new LoadingDialog(mContext);
		mLoadingDialog.setMessage("正在登录...");
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onClick(View view) {
		// The login name is trimmed but the password is not, so spaces in a password are kept
		// exactly as typed.
		String loginName = phoneEdit.getText().toString().trim();
		// Declared final so the callback can hand it to doRes after the reply arrives.
		final String pwd = pwdEdit.getText().toString();
		if (TextUtil.isEmpty(loginName)) {
			Toast.makeText(mContext, "请输入用户名", Toast.LENGTH_SHORT).show();
		} else if (TextUtil.isEmpty(pwd)) {
			Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
		} else {
			AsyncHttpClientUtil.getInstance(mContext).login(loginName, pwd,
					new DefaultAsyncCallback(mContext, mLoadingDialog) {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							doRes(s, pwd);
						}
					});
		}
	}

	/**
	 * On any code other than 200 the server's msg is shown and the user stays on this screen. A
	 * reply that fails to parse is only logged, with no message to the user.
	 */
	private void doRes(String s, String pwd) {
		try {
			JSONObject json = new JSONObject(s);
			if (json.getInt("code") != 200) {
				Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
				return;
			}
			UserBean bean = new Gson().fromJson(json.getString("data"), UserBean.class);
			// 退出登录时要用到密码
			bean.setPassword(pwd);
			SharedPreferencesUtil.saveUserBean(mContext, bean);
			SharedPreferencesUtil.write(mContext, "userId", bean.getUid());
			MyApp.initDatas(bean);
			// 重新打开主界面，按用户类型加载标签页
			Intent intent = AppIntent.getMainActivity(mContext);
			// Clearing the task discards the old main screen, so it is recreated from scratch for
			// the new user.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
