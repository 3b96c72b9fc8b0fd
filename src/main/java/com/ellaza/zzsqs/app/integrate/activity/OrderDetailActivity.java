/*
 * Loads an order by the id in its OID_KEY extra and fills the same layout that ActiveCodeActivity
 * uses, with no way to choose codes. The request goes through loadBuyOrderDetail. On code 200 the
 * data object is handed to ActiveCodeActivity.showOrder with a null listener, so every code's
 * choose button is hidden.
 */
package com.ellaza.zzsqs.app.integrate.activity;

import android.os.Bundle;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融团-----订单详情（只读）
 */
public class OrderDetailActivity extends BaseActivity {
	public static final String OID_KEY = "OID_KEY";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_idetail);
		initNav("订单详情");
		initNavHeader();
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadBuyOrderDetail(
				getIntent().getStringExtra(OID_KEY), new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject object = new JSONObject(s);
							// Any other code shows the server message and leaves the layout
							// unfilled.
							if (object.getInt("code") == 200) {
								ActiveCodeActivity.showOrder(OrderDetailActivity.this,
										object.getJSONObject("data"), null);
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
