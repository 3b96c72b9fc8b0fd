/*
 * One page of an order list, backed by a pull-to-refresh XListView and a list of raw JSON order
 * objects. The type argument picks the data source: table bookings for 6, otherwise loadOrderlist
 * by type. It also picks how each row is drawn and which detail screen a tap opens. Each resume,
 * pull-down and updateCurrentData reloads page 0 and replaces the list, while load-more appends
 * the next page. page only advances when a reply has items.
 */
package com.ellaza.zzsqs.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zzsqs.app.MyApp;
import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.constants.AppConfig;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.order.activity.ODDetailActivity;
import com.ellaza.zzsqs.app.order.activity.OrderDetailActivity;
import com.ellaza.zzsqs.app.util.DateTimeUtil;
import com.ellaza.zzsqs.app.widget.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单列表的一页：KEY_ORDER_TYPE 为订单分类，6 为订桌
 */
public class PreOrderItemFragment extends BaseFragment implements XListView.IXListViewListener {
	public static final String KEY_ORDER_TYPE = "KEY_ORDER_TYPE";

	/**
	 * Read from the arguments in initViews, and must be set before any load runs or any row is
	 * drawn; a missing key reads as 0.
	 */
	private int type;
	/** 已加载的最后一页，从 0 开始 */
	private int page;
	private XListView mListView;
	private View mEmptyView;
	/**
	 * Holds every loaded row in display order. The adapter reads it directly, so each change is
	 * followed by notifyDataSetChanged.
	 */
	private List<JSONObject> mData = new ArrayList<JSONObject>();
	private OrderAdapter mAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.view_order_fragment_child, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 详情里派单、收货后回到列表时刷新
		initDatas();
	}

	@Override
	public void initViews() {
		type = getArguments().getInt(KEY_ORDER_TYPE);
		mEmptyView = findViewById(R.id.EmptyView);
		mListView = (XListView) findViewById(R.id.xlistview);
		mAdapter = new OrderAdapter();
		mListView.setAdapter(mAdapter);
		mListView.setPullLoadEnable(true);
		mListView.setXListViewListener(this);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taking the item through the parent lets the list map the tapped position to its
				// item. The null check skips positions that have no item.
				JSONObject o = (JSONObject) parent.getItemAtPosition(position);
				if (o != null) {
					openDetail(o);
				}
			}
		});
	}

	@Override
	public void initDatas() {
		loadData(0);
	}

	public void updateCurrentData() {
		loadData(0);
	}

	@Override
	public void onRefresh() {
		loadData(0);
	}

	@Override
	public void onLoadMore() {
		loadData(page + 1);
	}

	private void openDetail(JSONObject o) {
		Intent intent;
		// Booking rows open the booking detail by deskId. Other rows choose by MyApp.userType: 7
		// opens the integrated detail, while 6, 11 or 12 open the normal detail with the order's
		// module as a string.
		if (type == 6) {
			intent = AppIntent.getODDetailActivity(mContext);
			intent.putExtra(ODDetailActivity.KEY_ID, o.optInt("deskId"));
		} else if (MyApp.userType > 6 && MyApp.userType != 11 && MyApp.userType != 12) {
			// 融团
			intent = AppIntent.getIOrderDetailActivity(mContext);
			intent.putExtra(OrderDetailActivity.OID_KEY, o.optString("oid"));
		} else {
			intent = AppIntent.getOrderDetailActivity(mContext);
			intent.putExtra(OrderDetailActivity.OID_KEY, o.optString("oid"));
			intent.putExtra(OrderDetailActivity.ORDER_TYPE, String.valueOf(o.optInt("module")));
		}
		startActivity(intent);
	}

	private void loadData(final int pageIndex) {
		DefaultAsyncCallback callback = new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					int code = json.getInt("code");
					// 404：这一页没有数据
					if (code == 200 || code == 404) {
						JSONArray items = json.getJSONObject("data").getJSONArray("items");
						// Page 0 replaces the whole list, so a refresh drops rows loaded from
						// deeper pages; later pages append.
						if (pageIndex == 0) {
							mData.clear();
						}
						for (int i = 0; i < items.length(); i++) {
							mData.add(items.getJSONObject(i));
						}
						// Example: page is 2, so load-more asks for 3. If 3 returns 5 items, page
						// becomes 3. If it returns none, page stays 2 and the toast shows, so the
						// next load-more asks for 3 again.
						if (items.length() > 0) {
							page = pageIndex;
						} else if (pageIndex > 0) {
							Toast.makeText(mContext, "没有更多数据了", Toast.LENGTH_SHORT).show();
						}
						mAdapter.notifyDataSetChanged();
						// The empty view reflects the whole list, not just the last reply.
						mEmptyView.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
					} else {
						Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				// Stopping both refresh and load-more here covers whichever of them started this
				// request.
				mListView.stopRefresh();
				mListView.stopLoadMore();
				mListView.setRefreshTime(DateTimeUtil.getCurrentTime());
			}
		};
		if (type == 6) {
			AsyncHttpClientUtil.getInstance(mContext).getPreOrderList(pageIndex, callback);
		} else {
			AsyncHttpClientUtil.getInstance(mContext).loadOrderlist(type, pageIndex, callback);
		}
	}

	class OrderAdapter extends BaseAdapter {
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
			// Rows are reused through convertView, so every text view is set on each call to avoid
			// showing values left from another order.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.view_od_order_item, null);
			}
			JSONObject o = mData.get(position);
			TextView orderNumTxt = (TextView) convertView.findViewById(R.id.orderNumTxt);
			TextView statusTxt = (TextView) convertView.findViewById(R.id.statusTxt);
			TextView userNameTxt = (TextView) convertView.findViewById(R.id.userNameTxt);
			TextView createDateTxt = (TextView) convertView.findViewById(R.id.createDateTxt);
			TextView priceTxt = (TextView) convertView.findViewById(R.id.priceTxt);
			int status = o.optInt("status");
			if (type == 6) {
				orderNumTxt.setText(o.optString("title"));
				// For bookings, status indexes DESK_STATUS directly; for example, status 1 reads
				// DESK_STATUS[1].
				statusTxt.setText(ODDetailActivity.DESK_STATUS[status]);
				userNameTxt.setText("预订人：" + o.optString("contactor"));
				createDateTxt.setText("预订时间：" + o.optString("time"));
				priceTxt.setText("人数：" + o.optInt("num"));
			} else {
				orderNumTxt.setText("订单号：" + o.optString("orderNum"));
				// 融团订单用融团的状态
				boolean integrate = MyApp.userType > 6 && MyApp.userType != 11 && MyApp.userType != 12;
				// Each lookup returns an array whose element 1 is cast to the label text. The
				// normal lookup is passed status minus 1, so status 3 looks up entry 2.
				statusTxt.setText((CharSequence) (integrate ? AppConfig.getIStatus(status) : AppConfig
						.getOEStatus(status - 1))[1]);
				userNameTxt.setText("收货人：" + o.optString("userName"));
				createDateTxt.setText("下单时间：" + o.optString("createDate"));
				priceTxt.setText("￥" + o.optString("totalPrice"));
			}
			return convertView;
		}
	}
}
