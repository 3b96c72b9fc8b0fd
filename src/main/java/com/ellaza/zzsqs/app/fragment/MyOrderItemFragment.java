/*
 * Shows the current user's in-progress recycling orders in a pull-to-refresh XListView. loadData
 * clears mData, calls getOrderingList, parses the JSON reply with Gson into MyOrderingBean items,
 * sorts them, and updates the adapter and the empty view. Each row lets the collector type a
 * quantity and start a scan. Starting a scan stores the row's customer id and quantity in fields,
 * then opens QuickMarkActivity for a result. onActivityResult compares the scanned userId with
 * that stored id before opening TransferActivity. Tapping a row's phone area asks for confirmation
 * and then places a call.
 */
package com.ellaza.zzsqs.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.activity.TransferActivity;
import com.ellaza.zzsqs.app.bean.MyOrderingBean;
import com.ellaza.zzsqs.app.dialog.LoadingDialog;
import com.ellaza.zzsqs.app.dialog.MessageDialog;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.quickmark.QuickMarkActivity;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;
import com.ellaza.zzsqs.app.util.TextUtil;
import com.ellaza.zzsqs.app.widget.EmptyView;
import com.ellaza.zzsqs.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderItemFragment extends BaseFragment{
	 public static final String KEY_ORDER_TYPE = "KEY_ORDER_TYPE";
	    public static final String KEY_CATE_TYPE = "KEY_CATE_TYPE";

	    private XListView xlistview;
	    private MyOrderAdapter mAdapter;
	    private List<MyOrderingBean> mData = new ArrayList<MyOrderingBean>();
	    private EmptyView emptyView;
	    private LoadingDialog dialog;//数据加载提示框
	    /**
	     * onCreateView resets this to 0, so the loading dialog appears only on the first load
	     * after each view creation. Pull-to-refresh loads skip it.
	     */
	    private int firstLoad;//第一次加载数据的标记，0：第一次加载，1：非第一次加载
	    /**
	     * Holds the customer id of the row whose scan button was tapped last. The local userId
	     * inside loadData is a different value: the logged-in user's uid.
	     */
	    private String userId;
	    private String renumber;
	    /**
	     * onActivityResult matches this code to recognise the scanner's reply.
	     */
	    private static final int SCANNING_REQUEST_CODE = 1;
	    @Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container,
	          Bundle savedInstanceState) {
	       firstLoad = 0;
	       return inflater.inflate(R.layout.fragment_order_item, null);
	    }

	    @Override
	    public void onActivityCreated(Bundle savedInstanceState) {
	       super.onActivityCreated(savedInstanceState);
	       initViews();
	       initDatas();
	    }

	    @Override
	    public void initDatas() {
	    	loadData();
	    }

	    @Override
	    public void initViews() {
	       emptyView = (EmptyView) findViewById(R.id.EmptyView);
	       emptyView.setVisibility(View.GONE);
	       xlistview = (XListView) findViewById(R.id.xlistview);
	       // Load-more is off, so every refresh reloads the whole list.
	       xlistview.setPullLoadEnable(false);
	       mAdapter = new MyOrderAdapter();
	       xlistview.setAdapter(mAdapter);
	       dialog = new LoadingDialog(getActivity());
	       xlistview.setXListViewListener(new XListView.IXListViewListener() {

	          @Override
	          public void onRefresh() {
	             // loadData is posted to the current thread's message queue instead of running
	             // inside the refresh callback itself.
	             new Handler().post(new Runnable() {

	                @Override
	                public void run() {
	                   loadData();
	                }
	             });
	          }

	          @Override
	          public void onLoadMore() {
	        	  
	          }
	       });
	    }
	    
	    /**
	     * 加载数据
	     */
	    private void loadData() {
			if (firstLoad == 0) {
				dialog.show();
				firstLoad = 1;// 修改标记为非第一次加载
			}
			// The list is emptied and redrawn before the request goes out. If the request fails,
			// the list stays empty and onFail shows the empty view.
			mData.clear();
			mAdapter.notifyDataSetChanged();
			// The cast requires the host activity to be MainActivity. The activity is used both
			// for the stored user bean and for the callback.
			final MainActivity mac = (MainActivity) getActivity();
			String userId = SharedPreferencesUtil.getUserBean(mac).getUid();
			AsyncHttpClientUtil.getInstance(mContext).getOrderingList(userId,
					new DefaultAsyncCallback(mac) {
						@Override
						public void onSuccess(String s) {
							super.onSuccess(s);
							Gson g = new Gson();
							Type lt = new TypeToken<List<MyOrderingBean>>() {}.getType();
							List<MyOrderingBean> myOrderBeens = g.fromJson(s, lt);
							// Each reply item is appended, and mData ends up in MyOrderingBean's
							// natural (Comparable) order.
							for (int i = 0; i < myOrderBeens.size(); i++) {
								mData.add(myOrderBeens.get(i));
								Collections.sort(mData);
							}
							if(xlistview!=null){
								xlistview.stopRefresh();
							}
							//通知数据发生了变化
							mAdapter.notifyDataSetChanged();
							// The empty view is shown only when the reply parsed to no orders.
							if (mData.isEmpty())
								emptyView.setVisibility(View.VISIBLE);
							else {
								emptyView.setVisibility(View.GONE);
							}
							// Closes the first-load dialog; onFail closes it too.
							if(dialog.isShowing()){
					        	 dialog.dismiss();
					         }
						}

						@Override
						public void onFail(int code, String s) {
							super.onFail(code, s);
							// A failed request ends the pull header and shows the empty view over
							// the already-cleared list.
							xlistview.stopRefresh();
							emptyView.setVisibility(View.VISIBLE);
							if(dialog.isShowing()){
								dialog.dismiss();
							}
						}
					});

		}
    
    class MyOrderAdapter extends BaseAdapter {

        @Override
       
        public int getCount() {
           // The adapter reads mData directly, so any change to mData needs notifyDataSetChanged
           // before the list shows it.
           return mData.size();
        }

        @Override
        public Object getItem(int position) {
           return null;
        }

        @Override
        public long getItemId(int position) {
           return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
           final ViewHolder holder;

           // A row is inflated and its views are looked up only when no recycled view is offered.
           // Otherwise the cached holder comes from the tag.
           if (convertView == null) {
              convertView = View.inflate(getActivity(), R.layout.order_item, null);
              holder = new ViewHolder();
              holder.tvOrderId = (TextView) convertView.findViewById(R.id.tv_order_id);
              holder.tvDateTime = (TextView) convertView.findViewById(R.id.tv_order_time);
              holder.tvStation = (TextView) convertView.findViewById(R.id.tv_station);
              holder.tvDistance = (TextView) convertView.findViewById(R.id.tv_distance);
              holder.tvLocal = (TextView) convertView.findViewById(R.id.tv_order_local);
              holder.tvName = (TextView) convertView.findViewById(R.id.tv_order_name);
              holder.tvPhone = (TextView) convertView.findViewById(R.id.tv_order_phone);
              holder.tvItem = (TextView) convertView.findViewById(R.id.tv_order_item);
              holder.rlPhone = (RelativeLayout) convertView
                    .findViewById(R.id.rl_phone);
              holder.btnIsOrder = (Button) convertView
                    .findViewById(R.id.btn_ordering);
              holder.btnScan = (Button) convertView.findViewById(R.id.btn_scan);
              holder.etNumber = (EditText) convertView.findViewById(R.id.et_number);
              holder.tvNumber = (TextView) convertView.findViewById(R.id.tv_number);
              convertView.setTag(holder);

           } else {
              holder = (ViewHolder) convertView.getTag();
           }
           
           final MyOrderingBean myOrderBean = mData.get(position);
           final String number = myOrderBean.getPhoneNumber();//客户电话
           final String name = myOrderBean.getNickName();//客户的名字
           final String local = myOrderBean.getAddress();//客户的回收地点
           final String time = myOrderBean.getTime();//下单时间
           final String itemName = myOrderBean.getItemInfo().getItemInfoName();//回收的物品信息
           final String siteName = (String) myOrderBean.getSiteName();//站点的名字
           // Concatenating with "" turns the numeric id and distance into text for setText.
           final String orderId = "" + myOrderBean.getId();
           final String distance = "" + myOrderBean.getDistance();
           
           holder.btnIsOrder.setText("正在回收");// 正在回收
           holder.btnScan.setText("扫码");
           holder.tvOrderId.setText("订单编号 "+orderId);
           holder.tvDateTime.setText(time);
           holder.tvStation.setText(siteName);
           holder.tvDistance.setText(distance);
           holder.tvLocal.setText(local);
           holder.tvName.setText("联系人 : "+name);
           holder.tvPhone.setText("联系电话 : "+number);
           holder.tvItem.setText("回收物品 : "+itemName);
           // The quantity field is cleared on every bind so a recycled row does not show a number
           // typed for another order. Text typed into a row is therefore lost once that row is
           // rebound.
           holder.etNumber.setText("");
           holder.etNumber.setVisibility(View.VISIBLE);
           holder.tvNumber.setVisibility(View.GONE);
           holder.btnScan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// renumber and userId are kept in fields because onActivityResult receives only
				// the scanner's intent. If several rows are tapped, the last tap wins.
				renumber = holder.etNumber.getText().toString();
				if(TextUtils.isEmpty(renumber)){
					Toast.makeText(getActivity(), "请确认实际回收数量!!!", Toast.LENGTH_SHORT).show();
				}else{
		        	userId = ""+myOrderBean.getUserInfoId();
					// The tapped row's order id is persisted under the key "orderId" before the
					// scanner starts.
					SharedPreferencesUtil.write(getActivity(), "orderId", ""+myOrderBean.getId());
					Intent intent = new Intent();
					intent.setClass(getActivity(), QuickMarkActivity.class);
					// If a QuickMarkActivity is already on the task stack, CLEAR_TOP removes the
					// activities above it instead of stacking another copy.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);//打开同一个Activity
					startActivityForResult(intent, SCANNING_REQUEST_CODE);
				}
			}
		});
           holder.rlPhone.setOnClickListener(new View.OnClickListener() {
              
              @Override
              public void onClick(View v) {
                 // A fresh confirmation dialog is built on each tap. Only the cancel button
                 // dismisses it; the submit button places the call.
                 final MessageDialog dialog = new MessageDialog(getActivity());
                 dialog.setMessage("要拨打"+number+"这个号码吗?");
                 dialog.show();
                 dialog.setSubmitBtnClick(new View.OnClickListener() {
                    
                    @Override
                    public void onClick(View v) {
                       call(number);
                    }
                 });
                 dialog.setCancleBtnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       dialog.dismiss();
                    }
                 });
              }
           });
           
           return convertView;
        }

        
    	
     }
    
    public class ViewHolder {
       TextView tvOrderId;
       TextView tvDateTime;
       TextView tvStation;
       TextView tvDistance;
       TextView tvLocal;
       TextView tvName;
       TextView tvPhone;
       TextView tvItem;
       RelativeLayout rlPhone;
       TextView tvNumber;//显示回收数量，不可以修改
       EditText etNumber;//输入真实的回收数量
       Button btnIsOrder;//已下单或完成回收
       Button btnScan;//扫描回收商二维码
    }
    
  //打电话给客户
    private void call(String phone){
		// ACTION_CALL dials straight away rather than opening the dialer, which requires the
		// CALL_PHONE permission.
		Intent intent =new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+phone));
		startActivity(intent);
   }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) { 	
		case SCANNING_REQUEST_CODE:
			if(resultCode == Activity.RESULT_OK){
				// The scanner returns its text under "result" and is expected to hold a JSON
				// object with a "userId" field. If parsing fails, items stays null and the toast
				// branch runs.
				Bundle bundle = data.getExtras();
				//显示扫描到的内容
				String result = bundle.getString("result");
				String items = null;
				try {
					items = new JSONObject(result).getString("userId");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The transfer opens only when the scanned id matches the row's customer id. For
				// example, if userId is "42", a scan of {"userId":"42"} opens TransferActivity
				// with transferto "42" and the typed quantity, while {"userId":"43"} shows the
				// toast.
				if(!TextUtil.isEmpty(items) && userId.equals(items)){
					Intent intent = new Intent(getActivity(), TransferActivity.class);
					intent.putExtra("transferto", items);
					intent.putExtra("renumber", renumber);
					startActivity(intent);
				}else{
					Toast.makeText(getActivity(), "没有结果", Toast.LENGTH_SHORT).show();
				}
			}
			break;
		}
	}
}
