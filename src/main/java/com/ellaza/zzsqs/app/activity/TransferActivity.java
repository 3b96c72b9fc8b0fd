/*
 * Screen for transferring an amount. The target "transferto" and "renumber" come from the
 * launching intent, and the user enters a value. On each click the value must be non-empty and
 * parse as an int, and the target must be non-empty; otherwise the click returns with no message.
 * The stored userId and orderId are then read and sent with the value through
 * transferContributeBonus. A reply whose state is "0000" opens SuccessActivity and closes this
 * screen, while any other reply shows a failure toast. The button is made clickable again in both
 * callbacks.
 */
package com.ellaza.zzsqs.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;
import com.ellaza.zzsqs.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 转账 操作界面
 */
public class TransferActivity extends BaseActivity {

	/**
	 * 转账按钮
	 */
	private Button btnTransfer;

	private String transferTo;
	private String renumber;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_transfer);
		// Both extras are null if the caller did not set them. The target is only checked when the
		// button is clicked.
		transferTo = getIntent().getStringExtra("transferto");
		renumber = getIntent().getStringExtra("renumber");
		initNavHeader();
		initNav("转账");

		initViews();
	}

	@Override
	protected void initViews() {
		final EditText etValue = (EditText) findViewById(R.id.et_transfer_value);

		btnTransfer = (Button) findViewById(R.id.btn_transfer);
		btnTransfer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				String value = etValue.getText().toString();
				// Read on every click, so the latest stored ids are used.
				String userId = SharedPreferencesUtil.read(
						TransferActivity.this, "userId");
				String orderId = SharedPreferencesUtil.read(
						TransferActivity.this, "orderId");
				if (TextUtil.isEmpty(value)) {
					return;
				} else {
					try {
						// The parse only validates the text, and the original text is what gets
						// sent. "007" and "-5" pass unchanged, while "1.5" or anything beyond the
						// int range returns silently.
						Integer.parseInt(value);
					} catch (NumberFormatException e) {
						return;
					}
					if (TextUtil.isEmpty(transferTo)) {
						return;
					} else {

						AsyncHttpClientUtil
								.getInstance(mContext)
								.transferContributeBonus(
										btnTransfer,
										userId,
										orderId,
										transferTo,
										value,
										renumber,
										new DefaultAsyncCallback(
												TransferActivity.this) {
											@Override
											public void onSuccess(String s) {
												super.onSuccess(s);
												// Stays null when the reply does not parse or lacks
												// state, which leads to the failure toast.
												String item = null;
												try {
													JSONObject jsonObj = new JSONObject(
															s);
													item = jsonObj
															.getString("state");
												} catch (JSONException e) {
													e.printStackTrace();
												}

												if ("0000".equals(item)) {
													Intent intent = new Intent(
															TransferActivity.this,
															SuccessActivity.class);
													startActivity(intent);
													finish();
												} else {
													Toast.makeText(
															TransferActivity.this,
															"转账失败,请稍后重试", Toast.LENGTH_SHORT)
															.show();
												}

												btnTransfer
														.setClickable(true);
											}

											@Override
											public void onFail(int code,
													String s) {
												// Unlike the success path, this override does not
												// call super.onFail, so the base class's onFail is
												// not run.
												btnTransfer.setClickable(true);
											}

										});

					}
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
