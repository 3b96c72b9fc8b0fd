/*
 * Password change screen. Both fields must be non-empty; then changeUser is called with the first
 * field's text followed by the second's. The server's msg is shown whenever the reply parses. Only
 * on code 200 is the first field's text saved as the stored password and the screen closed.
 */
package com.ellaza.zzsqs.app.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.bean.UserBean;
import com.ellaza.zzsqs.app.dialog.LoadingDialog;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;
import com.ellaza.zzsqs.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity implements View.OnClickListener {
	private EditText pwd1Edit;
	private EditText pwd2Edit;
	private LoadingDialog mLoadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update_pwd);

		initNavHeader();
		initNav("修改密码");

		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		pwd1Edit = (EditText) findViewById(R.id.EditText_oldPwd);
		pwd2Edit = (EditText) findViewById(R.id.EditText_newPwd);
		findViewById(R.id.Btn_update).setOnClickListener(this);
		mLoadingDialog = new LoadingDialog(mContext);
		mLoadingDialog.setMessage("正在提交...");
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onClick(View view) {
		final String pwd1 = pwd1Edit.getText().toString();
		String pwd2 = pwd2Edit.getText().toString();
		// An empty field stops here, before any network request is made.
		if (TextUtil.isEmpty(pwd1) || TextUtil.isEmpty(pwd2)) {
			Toast.makeText(mContext, "请输入新密码并确认", Toast.LENGTH_SHORT).show();
			return;
		}
		AsyncHttpClientUtil.getInstance(mContext).changeUser(pwd1, pwd2,
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject json = new JSONObject(s);
							Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
							if (json.getInt("code") == 200) {
								// 退出登录时要用新密码
								UserBean bean = SharedPreferencesUtil.getUserBean(mContext);
								bean.setPassword(pwd1);
								SharedPreferencesUtil.saveUserBean(mContext, bean);
								// On any other code the screen stays open so the user can try
								// again.
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
}
