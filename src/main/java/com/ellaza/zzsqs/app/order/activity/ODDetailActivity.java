/*
 * Shows one table booking and, while it is waiting for confirmation, lets the user accept or
 * refuse it. initDatas reads the booking id from KEY_ID, and loadData fetches the details. show
 * fills the text fields, wires the phone icon to a confirmed dial, and shows the two action
 * buttons only for status 0. Accept and refuse call the server immediately with ActionCallback,
 * which shows the reply message and reloads on 200, so the buttons disappear once the status
 * changes.
 */
package com.ellaza.zzsqs.app.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订桌详情：待确认时可接受或拒绝
 */
public class ODDetailActivity extends BaseActivity {
	public static final String KEY_ID = "KEY_ID";
	/** 订桌状态：0 待确认，1 已接受，2 已拒绝 */
	public static final String[] DESK_STATUS = { "待确认", "已接受", "已拒绝" };

	private int deskId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_od_order_item);
		initNav("订桌详情");
		initNavHeader();
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		findViewById(R.id.od_distributebtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// deskId is read when the button is tapped, so it holds the id set in initDatas
				// even though this listener is created first.
				AsyncHttpClientUtil.getInstance(mContext).ODAccept(deskId, new ActionCallback());
			}
		});
		findViewById(R.id.od_cancelbtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AsyncHttpClientUtil.getInstance(mContext).ODRefuse(deskId, new ActionCallback());
			}
		});
	}

	@Override
	protected void initDatas() {
		// A missing extra gives 0.
		deskId = getIntent().getIntExtra(KEY_ID, 0);
		loadData();
	}

	private void loadData() {
		AsyncHttpClientUtil.getInstance(mContext).LoadODDetails(deskId, new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject object = new JSONObject(s);
					if (object.getInt("code") == 200) {
						show(object.getJSONObject("data"));
					} else {
						Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void show(JSONObject d) {
		// optInt gives 0 when status is missing, which reads as pending. The value indexes
		// DESK_STATUS, so it is expected to be 0 to 2; for example, 1 shows "状态：已接受".
		int status = d.optInt("status");
		final String tel = d.optString("tel");
		((TextView) findViewById(R.id.od_tiTxt)).setText(d.optString("title"));
		((TextView) findViewById(R.id.od_statusTxt)).setText("状态：" + DESK_STATUS[status]);
		((TextView) findViewById(R.id.od_contactorTxt)).setText("预订人：" + d.optString("contactor"));
		((TextView) findViewById(R.id.od_timeTxt)).setText("预订时间：" + d.optString("time"));
		((TextView) findViewById(R.id.od_numTxt)).setText("人数：" + d.optInt("num"));
		((TextView) findViewById(R.id.od_telTxt)).setText("联系电话：" + tel);
		((TextView) findViewById(R.id.od_messageTxt)).setText("留言：" + d.optString("message"));
		// The listener is replaced on each show, so it always dials the tel from the latest load.
		findViewById(R.id.phoneImg).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(mContext).setMessage("是否拨打 " + tel + " ？")
						.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								startActivity(AppIntent.toTel(tel));
							}
						}).setNegativeButton("取消", null).show();
			}
		});
		// 只有待确认的预订可以接受或拒绝
		findViewById(R.id.od_distributebtn).setVisibility(status == 0 ? View.VISIBLE : View.GONE);
		findViewById(R.id.od_cancelbtn).setVisibility(status == 0 ? View.VISIBLE : View.GONE);
	}

	/** 接受或拒绝的结果：成功后重新加载，否则提示服务器的消息 */
	class ActionCallback extends DefaultAsyncCallback {
		ActionCallback() {
			// No loading dialog is passed, so accept and refuse requests run without an indicator.
			super(ODDetailActivity.this);
		}

		@Override
		public void onSuccess(String s) {
			super.onSuccess(s);
			try {
				JSONObject object = new JSONObject(s);
				// The message is shown for every reply, and the booking reloads only on 200.
				Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
				if (object.getInt("code") == 200) {
					loadData();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
