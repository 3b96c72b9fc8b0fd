/*
 * Lists staff who can take an order, lets the user pick one row, and after confirmation assigns
 * the order to that person. initDatas reads the order id and fetches the list through loadUsers.
 * Tapping a row stores its position in chosen and redraws the list so only that row shows as
 * selected. The submit button needs a selection, then the confirmation dialog calls loadSubmit,
 * which sends the chosen user id through submit and closes the screen on code 200. loadUsers and
 * submit are the hooks that subclasses such as OSDeliveryActivity override to use other endpoints.
 */
package com.ellaza.zzsqs.app.order.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.bean.UserListBean;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.dialog.MessageDialog;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 派单：选择配送人员
 */
public class DeliveryActivity extends BaseActivity {
	/**
	 * The order id, read from the OrderDetailActivity.OID_KEY extra. Only the default submit sends
	 * it.
	 */
	private String oid;
	/**
	 * The rows behind the adapter. A position here is the same as the list position that chosen
	 * holds.
	 */
	private List<UserListBean> mData = new ArrayList<UserListBean>();
	/** 选中的行，-1 为未选择 */
	private int chosen = -1;
	private BaseAdapter mAdapter;
	private MessageDialog mMessageDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_delivery);
		initNav("选择配送人员");
		initNavHeader();
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		ListView listView = (ListView) findViewById(R.id.listview);
		mAdapter = new UserAdapter();
		listView.setAdapter(mAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chosen = position;
				// Redrawing every row is what moves the selected mark, because getView sets it
				// from chosen.
				mAdapter.notifyDataSetChanged();
			}
		});

		mMessageDialog = new MessageDialog(mContext);
		mMessageDialog.setMessage("确定进行派单操作 ？");
		mMessageDialog.setSubmitBtnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// loadSubmit reads mData at chosen, and the submit button only opens this dialog
				// once chosen is at least 0.
				loadSubmit();
				mMessageDialog.dismiss();
			}
		});
		findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (chosen < 0) {
					Toast.makeText(mContext, "请选择配送人员", Toast.LENGTH_SHORT).show();
				} else {
					mMessageDialog.show();
				}
			}
		});
	}

	@Override
	protected void initDatas() {
		oid = getIntent().getStringExtra(OrderDetailActivity.OID_KEY);
		loadUsers(new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject object = new JSONObject(s);
					if (object.getInt("code") == 200) {
						// The list sits under data.items. Gson needs the TypeToken to build a List
						// of UserListBean rather than raw maps.
						List<UserListBean> temp = new Gson().fromJson(object.getJSONObject("data").getString("items"),
								new TypeToken<List<UserListBean>>() {
								}.getType());
						// Rows are appended, not replaced. This runs once per onCreate, so the
						// list starts empty.
						mData.addAll(temp);
						mAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	private void loadSubmit() {
		submit(mData.get(chosen).getUserId(),
				new DefaultAsyncCallback(mContext) {
					@Override
					public void onSuccess(String s) {
						super.onSuccess(s);
						try {
							JSONObject object = new JSONObject(s);
							if (object.getInt("code") == 200) {
								// Any other code shows the server message and keeps the selection
								// for another try.
								finish();
							} else {
								Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/** 加载可派单的人员 */
	protected void loadUsers(DefaultAsyncCallback callback) {
		AsyncHttpClientUtil.getInstance(mContext).loadUserlist(callback);
	}

	/** 派单给选中的人员 */
	protected void submit(String uid, DefaultAsyncCallback callback) {
		AsyncHttpClientUtil.getInstance(mContext).loadTaskOrder(oid, uid, callback);
	}

	private void submitCall(final String tel) {
		new AlertDialog.Builder(this).setMessage("是否拨打 " + tel + " ？")
				.setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Dialing starts only after the user confirms in this dialog.
						startActivity(AppIntent.toTel(tel));
					}
				}).setNegativeButton("取消", null).show();
	}

	class UserAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return mData.size();
		}

		@Override
		public Object getItem(int position) {
			return mData.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep the state from their previous position, so the selected mark and
			// call listener below are set on every bind, not only when the row is inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_order_delivery, null);
			}
			final UserListBean info = mData.get(position);
			((TextView) convertView.findViewById(R.id.nameTxt)).setText(info.getUserName());
			((TextView) convertView.findViewById(R.id.phoneTxt)).setText("联系电话： " + info.getCellPhone());
			// Only the row whose position equals chosen is selected. While chosen is -1, no row
			// is.
			convertView.findViewById(R.id.chooseBtn).setSelected(position == chosen);
			convertView.findViewById(R.id.callBtn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					submitCall(info.getCellPhone());
				}
			});
			return convertView;
		}
	}
}
