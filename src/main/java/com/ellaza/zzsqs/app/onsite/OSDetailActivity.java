/*
 * Shows one on-site recycling service order and offers the actions its status allows: assigning a
 * recycler, refusing, or settling with an amount. The id is read from the KEY_ID extra in
 * onCreate. onResume loads the details each time the screen comes back, so an assignment made in
 * OSDeliveryActivity shows on return. show fills the fields and decides which buttons appear. The
 * three buttons share onClick, and the refuse and settle requests use Callback, which reloads
 * after a 200 reply.
 */
package com.ellaza.zzsqs.app.onsite;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.dialog.LoadingDialog;
import com.ellaza.zzsqs.app.dialog.MessageDialog;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现场回收服务单详情：派单、拒绝、结算
 */
public class OSDetailActivity extends BaseActivity implements View.OnClickListener {
	public static final String KEY_ID = "KEY_ID";
	/**
	 * Indexed directly by the server's status value, so status is expected to be 0 to 3.
	 */
	private static final String[] STATUS = { "待派单", "已派单", "已结算", "已拒绝" };
	private int saId;
	private LoadingDialog mLoadingDialog;
	private TextView tiTxt, statusTxt, contactorTxt, telTxt, addrTxt, dtTxt, sendNameTxt,
			sendTelTxt, totalPriceTxt;
	private View sendNameCon, sendTelCon, totalPriceCon, distributeBtn, cancelBtn, okBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_os_order_item);
		// This is 0 when the extra is missing, and every request below sends this value.
		saId = getIntent().getIntExtra(KEY_ID, 0);
		initNavHeader();
		initNav("服务单详情");
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The first load also happens here, since onResume always follows onCreate, and later
		// resumes refresh the order.
		initDatas();
	}

	@Override
	protected void initViews() {
		// Created before any request, because initDatas and every Callback pass this same dialog
		// to DefaultAsyncCallback.
		mLoadingDialog = new LoadingDialog(mContext);
		tiTxt = (TextView) findViewById(R.id.os_tiTxt);
		statusTxt = (TextView) findViewById(R.id.os_statusTxt);
		contactorTxt = (TextView) findViewById(R.id.os_contactorTxt);
		telTxt = (TextView) findViewById(R.id.os_telTxt);
		addrTxt = (TextView) findViewById(R.id.os_addrTxt);
		dtTxt = (TextView) findViewById(R.id.os_dtTxt);
		sendNameCon = findViewById(R.id.os_sendNameTxt_line);
		sendNameTxt = (TextView) findViewById(R.id.os_sendNameTxt);
		sendTelCon = findViewById(R.id.os_sendTelCon);
		sendTelTxt = (TextView) findViewById(R.id.os_sendTelTxt);
		totalPriceCon = findViewById(R.id.os_totalPriceCon);
		totalPriceTxt = (TextView) findViewById(R.id.os_totalPriceTxt);
		distributeBtn = findViewById(R.id.os_distributebtn);
		cancelBtn = findViewById(R.id.os_cancelbtn);
		okBtn = findViewById(R.id.os_okbtn);
		distributeBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
		okBtn.setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).LoadOSDetails(saId,
				new DefaultAsyncCallback(mContext, mLoadingDialog) {
					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						try {
							JSONObject json = new JSONObject(result);
							if (json.getInt("code") == 200) {
								show(json.getJSONObject("data"));
							} else {
								Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void show(JSONObject o) throws JSONException {
		int status = o.getInt("status");
		tiTxt.setText(o.getString("title"));
		statusTxt.setText(STATUS[status]);
		contactorTxt.setText("联系人：" + o.getString("contactor"));
		telTxt.setText("联系电话：" + o.getString("tel"));
		addrTxt.setText("地址：" + o.getString("address"));
		dtTxt.setText("预约时间：" + o.getString("dt"));
		// Both sender rows depend only on whether sendName is present. optString gives an empty
		// string for a missing field.
		boolean sent = o.has("sendName");
		sendNameCon.setVisibility(sent ? View.VISIBLE : View.GONE);
		sendTelCon.setVisibility(sent ? View.VISIBLE : View.GONE);
		sendNameTxt.setText(o.optString("sendName"));
		sendTelTxt.setText(o.optString("sendTel"));
		// The price row hides when totalPrice is absent, although its text is still set to the
		// bare currency sign.
		totalPriceCon.setVisibility(o.has("totalPrice") ? View.VISIBLE : View.GONE);
		totalPriceTxt.setText("¥" + o.optString("totalPrice"));
		// 待派单可派单；未结算可拒绝；已派单可结算
		distributeBtn.setVisibility(status == 0 ? View.VISIBLE : View.GONE);
		// Refuse shows for status 0 or 1. For example, status 0 shows assign and refuse, status 1
		// shows refuse and settle, and status 2 or 3 hides all three.
		cancelBtn.setVisibility(status <= 1 ? View.VISIBLE : View.GONE);
		okBtn.setVisibility(status == 1 ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.os_distributebtn:
			Intent intent = AppIntent.getOSDeliveryActivity(mContext);
			// Passes the same id under the same key, which OSDeliveryActivity reads back when it
			// submits the assignment.
			intent.putExtra(KEY_ID, saId);
			startActivity(intent);
			break;
		case R.id.os_cancelbtn:
			final MessageDialog dialog = new MessageDialog(mContext);
			dialog.setMessage("确定拒绝这个服务单吗?");
			dialog.setSubmitBtnClick(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Refusing needs confirmation, and the dialog closes before the request
					// starts.
					dialog.dismiss();
					AsyncHttpClientUtil.getInstance(mContext).CancelOSOrder(saId, new Callback());
				}
			});
			dialog.show();
			break;
		case R.id.os_okbtn:
			// A new dialog is built on each tap, so the amount field starts empty.
			final Dialog moneyDialog = new Dialog(mContext, R.style.UpdateDialog);
			moneyDialog.setContentView(R.layout.view_dialog_edit_money);
			final EditText moneyTxt = (EditText) moneyDialog.findViewById(R.id.MessageTxt);
			moneyDialog.findViewById(R.id.cancleBtn).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					moneyDialog.dismiss();
				}
			});
			moneyDialog.findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String money = moneyTxt.getText().toString().trim();
					// A blank amount keeps the dialog open with a prompt. Otherwise the trimmed
					// text is sent as entered, with no numeric check here.
					if (TextUtil.isEmpty(money)) {
						Toast.makeText(mContext, "请输入结算金额", Toast.LENGTH_SHORT).show();
					} else {
						moneyDialog.dismiss();
						AsyncHttpClientUtil.getInstance(mContext).payOSOrder(saId, money, new Callback());
					}
				}
			});
			moneyDialog.show();
			break;
		}
	}

	/**
	 * 操作结果：提示服务器的信息，成功后重新加载
	 */
	private class Callback extends DefaultAsyncCallback {
		/**
		 * Shares the activity's loading dialog, so action requests show the same indicator as the
		 * detail load.
		 */
		Callback() {
			super(OSDetailActivity.this, mLoadingDialog);
		}

		@Override
		public void onSuccess(String result) {
			super.onSuccess(result);
			try {
				JSONObject json = new JSONObject(result);
				// The message is shown for every reply. Only code 200 triggers the reload that
				// redraws the status and buttons.
				Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
				if (json.getInt("code") == 200) {
					initDatas();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
