/*
 * Screen for reporting a box number. On each button press the input is checked for emptiness and
 * stripped of spaces. The stored UserBean is then read, and its u value is sent with the number
 * through AsyncHttpClientUtil.updateBoxNum. The button is handed to that call and made clickable
 * again in both callbacks. On a parsed reply the server's msg is always shown, and the screen
 * closes only when the code is "200".
 */
package com.ellaza.zzsqs.app.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.bean.UserBean;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 箱体清运 窗口界面
 */
public class CleanBoxActivity extends BaseActivity {

	/**
	 * 箱体编号输入框
	 */
	private EditText etBoxNum;

	/**
	 * 确定上报按钮
	 */
	private Button btnBoxNum;

	private UserBean userBean;
	private String boxNum;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cleanbox);

		initNavHeader();
		initNav("箱体清运");

		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		etBoxNum = (EditText) findViewById(R.id.et_boxNum);
		btnBoxNum = (Button) findViewById(R.id.btn_box_num);
		btnBoxNum.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String oboxNum = etBoxNum.getText().toString();
				// Input made only of spaces passes this check and is then sent as an empty string
				// once the spaces are stripped.
				if (TextUtils.isEmpty(oboxNum)) {
					Toast.makeText(CleanBoxActivity.this, "请输入正确的箱体号!", Toast.LENGTH_SHORT)
							.show();
				} else {
					// Only the space character is removed, so "12 34" becomes "1234", while tabs
					// and other whitespace stay.
					boxNum = oboxNum.replace(" ", "");
					userBean = SharedPreferencesUtil.getUserBean(mContext);
					AsyncHttpClientUtil.getInstance(mContext).updateBoxNum(userBean.getU(), boxNum, btnBoxNum, new DefaultAsyncCallback(
							mContext) {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							try {
								JSONObject json = new JSONObject(s);
								// A missing code or msg key throws, which skips both the toast and
								// the close. The button is still re-enabled after the catch.
								String code = json.getString("code");
								String msg = json.getString("msg");
								Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
								// getString converts a numeric code to text, so a reply holding
								// either 200 or "200" closes the screen.
								if ("200".equals(code)) {
									finish();
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							btnBoxNum.setClickable(true);
						}

						@Override
						public void onFail(int code, String s) {
							super.onFail(code, s);
							btnBoxNum.setClickable(true);
						}
					});
				}
			}
		});

	}

	/**
	 * This screen has nothing to load up front.
	 */
	@Override
	protected void initDatas() {

	}

}
