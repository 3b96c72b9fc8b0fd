package com.ellaza.zzsqs.app.onsite;

import android.os.Bundle;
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
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 现场回收服务单派单：选择回收员
 */
public class OSDeliveryActivity extends BaseActivity {
	private List<UserListBean> mData = new ArrayList<UserListBean>();
	private int chosen = -1;
	private int saId;
	private BaseAdapter mAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_delivery);
		saId = getIntent().getIntExtra(OSDetailActivity.KEY_ID, 0);
		initNavHeader();
		initNav("选择回收员");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		ListView listview = (ListView) findViewById(R.id.listview);
		mAdapter = new BaseAdapter() {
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
				if (convertView == null) {
					convertView = View.inflate(mContext, R.layout.view_order_delivery, null);
				}
				final UserListBean bean = mData.get(position);
				convertView.findViewById(R.id.chooseBtn).setSelected(position == chosen);
				((TextView) convertView.findViewById(R.id.nameTxt)).setText(bean.getUserName());
				((TextView) convertView.findViewById(R.id.phoneTxt)).setText(bean.getCellPhone());
				convertView.findViewById(R.id.callBtn).setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						startActivity(AppIntent.toTel(bean.getCellPhone()));
					}
				});
				return convertView;
			}
		};
		listview.setAdapter(mAdapter);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				chosen = position;
				mAdapter.notifyDataSetChanged();
			}
		});
		findViewById(R.id.submitBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (chosen < 0) {
					Toast.makeText(mContext, "请选择回收员", Toast.LENGTH_SHORT).show();
					return;
				}
				AsyncHttpClientUtil.getInstance(mContext).submitOSDelivery(String.valueOf(saId),
						mData.get(chosen).getUserId(), new DefaultAsyncCallback(mContext) {
							@Override
							public void onSuccess(String result) {
								super.onSuccess(result);
								try {
									JSONObject json = new JSONObject(result);
									Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
									if (json.getInt("code") == 200) {
										finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
			}
		});
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).getOSDeliveryList(new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject json = new JSONObject(result);
					if (json.getInt("code") == 200) {
						List<UserListBean> list = new Gson().fromJson(json.getString("data"),
								new TypeToken<List<UserListBean>>() {}.getType());
						mData.addAll(list);
						mAdapter.notifyDataSetChanged();
					} else {
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
