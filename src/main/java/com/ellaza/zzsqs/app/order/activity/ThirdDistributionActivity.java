/*
 * Lets the user pick one courier from grouped lists and dispatch the order to that person.
 * initDatas reads the order id and requests the courier groups. The callback appends them to
 * mData, and createSingleDistribution builds a gray header for each group and a selectable row for
 * each person. Tapping a row stores its user id in uid and clears the other rows' selection. The
 * submit button refuses to continue until uid is set, then confirms through mMessageDialog before
 * loadSubmit sends oid and uid. A successful dispatch closes the screen.
 */
package com.ellaza.zzsqs.app.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.bean.ThirdDistributionBean;
import com.ellaza.zzsqs.app.bean.UserListBean;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.dialog.MessageDialog;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.ScreenUtil;
import com.ellaza.zzsqs.app.util.TextUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方配送界面
 * 
 */
public class ThirdDistributionActivity extends BaseActivity {
	/**
	 * Extra key for the order id; OrderDetailActivity uses it when opening this screen.
	 */
	public static final String OID_KEY = "OID_KEY";

	private String oid;
	/**
	 * User id of the chosen courier. It stays null until a row is tapped and keeps the last
	 * choice, because tapping an already selected row does not clear it.
	 */
	private String uid;

	private List<ThirdDistributionBean> mData;

	private MessageDialog mMessageDialog;

	private LinearLayout itemsCon;

	/**
	 * Holds every courier row in creation order; the row click handler walks this list to update
	 * selection state.
	 */
	private List<View> viewlist = new ArrayList<View>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_third_distribution);
		initNav("选择配送人员");
		initNavHeader();
		initViews();
		// initViews must run first, because it creates mData and itemsCon, which the load callback
		// writes into.
		initDatas();
	}

	@Override
	protected void initViews() {
		mMessageDialog = new MessageDialog(mContext);
		mData = new ArrayList<ThirdDistributionBean>();

		itemsCon = (LinearLayout) findViewById(R.id.distributeCon);

		findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dispatch is blocked with a toast until a courier row has set uid.
				if (TextUtil.isEmpty(uid)) {
					Toast.makeText(mContext, "请选择配送人员", Toast.LENGTH_SHORT)
							.show();
				} else {
					mMessageDialog.show();
				}
			}
		});

		mMessageDialog.setMessage("确定进行派单操作 ？");
		mMessageDialog.setSubmitBtnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadSubmit();
				// The dialog closes right away; the request finishes in its callback.
				mMessageDialog.dismiss();
			}
		});
	}

	/**
	 * Sends the dispatch for oid to uid. Code 200 finishes this screen and returns to the one that
	 * opened it; other codes toast the server's msg.
	 */
	private void loadSubmit() {
		AsyncHttpClientUtil.getInstance(mContext).loadTaskOrder(oid, uid,
				new DefaultAsyncCallback(mContext) { 
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject object = new JSONObject(s);
							if (object.getInt("code") == 200) {
								finish();
							} else {
								Toast.makeText(mContext,
										object.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	protected void initDatas() {
		oid = getIntent().getStringExtra(OID_KEY);
		loadDeliveryData();
	}

	private void loadDeliveryData() {
		AsyncHttpClientUtil.getInstance(mContext).getTDelivery(
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject object = new JSONObject(s);
							if (object.getInt("code") == 200) {
								// Courier groups come from data.items and are parsed through a
								// TypeToken, because a generic list type cannot be expressed with
								// a plain class literal.
								Type typeOfT = new TypeToken<List<ThirdDistributionBean>>() {
								}.getType();
								List<ThirdDistributionBean> temp = new Gson()
										.fromJson(object.getJSONObject("data")
												.getString("items"), typeOfT);
								// New groups are appended and then drawn; the request runs once
								// per onCreate, so the rows are built once.
								mData.addAll(temp);
								createSingleDistribution();
							} else {
								Toast.makeText(mContext,
										object.getString("msg"),
										Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	private void createSingleDistribution() {
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// 12dp converted to pixels, used as padding on every side of each group header.
		int padd = ScreenUtil.getPixel(mContext, 12);
		// Rows are numbered across all groups, so each row has its own index.
		int id = 0;
		for (ThirdDistributionBean bean : mData) {

			TextView v = new TextView(mContext);
			v.setLayoutParams(lp);
			v.setPadding(padd, padd, padd, padd);
			v.setBackgroundColor(Color.parseColor("#d1d1d1"));
			v.setTextSize(14);
			v.setText(bean.getTitle());

			itemsCon.addView(v);
			for (final UserListBean info : bean.getUserList()) {
				View convertView = LayoutInflater.from(mContext).inflate(
						R.layout.view_order_delivery, null);
				TextView nameTxt = (TextView) convertView
						.findViewById(R.id.nameTxt);
				TextView phoneTxt = (TextView) convertView
						.findViewById(R.id.phoneTxt);
				final ImageView callBtn = (ImageView) convertView
						.findViewById(R.id.callBtn);

				final TagInfo tag = new TagInfo();
				tag.setIdex(id++);
				// Every row starts unselected; the status is kept as the string "0" or "1".
				tag.setStatus("0");

				convertView.setTag(tag);

				nameTxt.setText(info.getUserName());
				phoneTxt.setText("联系电话： " + info.getCellPhone());

				callBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						submitCall(info.getCellPhone());
					}
				});

				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Only one row can be selected at a time. The tapped row's index matches
						// exactly one entry, which becomes selected and stores its user id if it
						// was not selected already; every other row is reset to "0" and its check
						// cleared. Tapping the selected row again changes nothing. For example,
						// tapping index 1 and then index 3 leaves only row 3 selected, with uid
						// set to row 3's user.
						final TagInfo tag = (TagInfo) v.getTag();
						for (View vt : viewlist) {
							TagInfo taginfo = (TagInfo) vt.getTag();
							if (taginfo.getIdex() == tag.getIdex()) {
								if ("0".equals(tag.getStatus())) {
									tag.setStatus("1");
									((ImageView) v.findViewById(R.id.chooseBtn))
											.setSelected(true);
									uid = info.getUserId();
								}
							} else {
								taginfo.setStatus("0");
								((ImageView) vt.findViewById(R.id.chooseBtn))
										.setSelected(false);
							}
						}
					}
				});

				viewlist.add(convertView);

				itemsCon.addView(convertView);
				// A divider follows each person row, including the last one in a group.
				itemsCon.addView(createLine());
			}

		}
	}

	private void submitCall(final String tel) {
		new AlertDialog.Builder(this).setMessage("是否拨打 " + tel + " ？")
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						startActivity(AppIntent.toTel(tel));
					}
				}).setNegativeButton("取消", null).show();
	}

	/**
	 * Builds a full-width divider one dp high, converted to pixels by ScreenUtil.
	 */
	private View createLine() {
		View v = new View(mContext);
		v.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ScreenUtil.getPixel(mContext, 1)));
		v.setBackgroundResource(R.color.background_line);
		return v;
	}

	/**
	 * Per-row state stored as the view's tag: the row's index across all groups and its selection
	 * flag.
	 */
	class TagInfo {
		private int idex;
		private String status;

		public void setIdex(int id) {
			this.idex = id;
		}

		public int getIdex() {
			return idex;
		}

		public void setStatus(String s) {
			this.status = s;
		}

		public String getStatus() {
			return status;
		}
	}
}
