/*
 * Takes a consumption code typed by the user, asks the server for the order it belongs to, and
 * opens ActiveCodeActivity with that order. The submit button checks the trimmed input, then
 * queryCode calls CodeQuery. On code 200 the order JSON is passed on as text under ORDER_KEY, and
 * ActiveCodeActivity parses it back.
 */
package com.ellaza.zzsqs.app.integrate.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融团-----消费码查询
 */
public class QueryCodeActivity extends BaseActivity {
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activequery);
		initNav("消费码验证");
		initNavHeader();
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		codeEdit = (EditText) findViewById(R.id.CodeEdit);
		findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Because the input is trimmed, text made only of spaces counts as empty and is
				// rejected before any request.
				String code = codeEdit.getText().toString().trim();
				if (TextUtil.isEmpty(code)) {
					Toast.makeText(mContext, "请输入消费码", Toast.LENGTH_SHORT).show();
				} else {
					queryCode(code);
				}
			}
		});
	}

	@Override
	protected void initDatas() {
	}

	private void queryCode(String code) {
		AsyncHttpClientUtil.getInstance(mContext).CodeQuery(code, new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject object = new JSONObject(s);
					if (object.getInt("code") == 200) {
						Intent intent = AppIntent.getActiveCodeActivity(mContext);
						// getString on the data object yields its JSON text, which is the form
						// ActiveCodeActivity parses from this extra.
						intent.putExtra(ActiveCodeActivity.ORDER_KEY, object.getString("data"));
						startActivity(intent);
					} else {
						Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
