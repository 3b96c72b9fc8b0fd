/*
 * Shows one order, received as JSON text, with each of its consumption codes, and lets the user
 * pick unconsumed codes and submit them for redemption. onCreate wires the submit button, then
 * initDatas parses the order and hands showOrder a toggle listener that adds or removes a code in
 * chosenCodes. Submitting joins the chosen codes and sends them through OrderUse, and a 200 reply
 * closes the screen. showOrder is static so OrderDetailActivity can fill the same layout with no
 * listener, which makes the codes read-only there.
 */
package com.ellaza.zzsqs.app.integrate.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.constants.AppConfig;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 融团-----消费码核销：订单与它的消费码，选中未消费的码提交核销
 */
public class ActiveCodeActivity extends BaseActivity {
	/** 查询到的订单（JSON） */
	public static final String ORDER_KEY = "ORDER_KEY";

	/**
	 * Codes currently ticked, in tap order. The toggle listener in initDatas is the only code that
	 * changes this list, and the submit button and the server call read it.
	 */
	private List<String> chosenCodes = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activecode);
		initNav("消费码核销");
		initNavHeader();
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty selection stops here with a prompt, so OrderUse never receives an empty
				// code list.
				if (chosenCodes.isEmpty()) {
					Toast.makeText(mContext, "请选择要核销的消费码", Toast.LENGTH_SHORT).show();
				} else {
					submitUse();
				}
			}
		});
	}

	@Override
	protected void initDatas() {
		try {
			// The extra holds the order as text. A JSONException while parsing or filling the
			// views is only logged, and the screen stays unfilled.
			showOrder(this, new JSONObject(getIntent().getStringExtra(ORDER_KEY)),
					new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							String code = (String) v.getTag();
							// remove returns true when the code was already chosen, so taps
							// alternate between ticking and unticking. On the first tap on "A",
							// nothing is removed, chosen is true and "A" is added. A second tap
							// removes it and chosen is false.
							boolean chosen = !chosenCodes.remove(code);
							if (chosen) {
								chosenCodes.add(code);
							}
							((ImageView) v).setImageResource(chosen ? R.drawable.choose_round
									: R.drawable.choose_no_round);
						}
					});
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void submitUse() {
		// The codes are sent as one comma-separated string, so ["A", "B"] becomes "A,B".
		AsyncHttpClientUtil.getInstance(mContext).OrderUse(TextUtils.join(",", chosenCodes),
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject object = new JSONObject(s);
							// The server message is shown whatever the code is. Only code 200
							// closes the screen; otherwise the selection stays for another try.
							Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
							if (object.getInt("code") == 200) {
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * 显示订单和它的消费码；choose 不为空时未消费的码可以选择
	 */
	static void showOrder(Activity a, JSONObject order, View.OnClickListener choose)
			throws JSONException {
		// The status array is read by position. Entries 0 and 1 are the colour and label for the
		// order, and entries 2 and 3 are the colour and label for a single code.
		Object[] status = AppConfig.getIStatus(order.getInt("status"));
		((TextView) a.findViewById(R.id.orderNumTxt)).setText("订单号 ：" + order.getString("orderNum"));
		TextView statusTxt = (TextView) a.findViewById(R.id.statusTxt);
		statusTxt.setText((String) status[1]);
		statusTxt.setTextColor(Color.parseColor((String) status[0]));
		((TextView) a.findViewById(R.id.titleTxt)).setText(order.getString("title"));
		((TextView) a.findViewById(R.id.numTxt)).setText("数量 ：" + order.getInt("num"));
		((TextView) a.findViewById(R.id.priceTxt)).setText("总金额 ： ￥" + order.getString("totalPrice"));
		((TextView) a.findViewById(R.id.createDateTxt)).setText("下单时间 ： " + order.getString("createDate"));
		((TextView) a.findViewById(R.id.userNameTxt)).setText("购买人 ：" + order.getString("userName"));
		((TextView) a.findViewById(R.id.phoneTxt)).setText("联系电话 ：" + order.getString("cellPhone"));

		LinearLayout layout = (LinearLayout) a.findViewById(R.id.ConView);
		// Clearing first keeps code rows from piling up if the order is shown again in the same
		// activity.
		layout.removeAllViews();
		JSONArray codes = order.getJSONArray("codes");
		for (int i = 0; i < codes.length(); i++) {
			JSONObject code = codes.getJSONObject(i);
			View v = LayoutInflater.from(a).inflate(R.layout.view_code_active_item, null);
			((TextView) v.findViewById(R.id.codeTxt)).setText(code.getString("code"));
			Object[] codeStatus = AppConfig.getIStatus(code.getInt("status"));
			TextView codeStatusTxt = (TextView) v.findViewById(R.id.codeStatusTxt);
			codeStatusTxt.setText((String) codeStatus[3]);
			codeStatusTxt.setTextColor(Color.parseColor((String) codeStatus[2]));
			View chooseBtn = v.findViewById(R.id.chooseBtn);
			// 只有未消费的码可以选择
			if (choose != null && code.getInt("status") == 0) {
				// The code text is stored in the button tag so that one shared listener can tell
				// which code was tapped.
				chooseBtn.setTag(code.getString("code"));
				chooseBtn.setOnClickListener(choose);
			} else {
				chooseBtn.setVisibility(View.GONE);
			}
			layout.addView(v);
		}
	}
}
