/*
 * Shows the signed-in user's completed orders in a pull-to-refresh list, with a read-only row for
 * each order and a confirm-then-dial action on the phone area. initViews must run before loadData,
 * because loadData uses the dialog and adapter that initViews creates. Each load empties mData,
 * fetches the user's ordered list and fills mData from the Gson-parsed reply. On success the
 * adapter, empty view and refresh header are updated and the order count is stored in shared
 * preferences. MyOrderAdapter renders mData directly through ViewHolder-cached rows.
 */
package com.ellaza.zzsqs.app.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.bean.MyOrderingBean;
import com.ellaza.zzsqs.app.dialog.LoadingDialog;
import com.ellaza.zzsqs.app.dialog.MessageDialog;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;
import com.ellaza.zzsqs.app.widget.EmptyView;
import com.ellaza.zzsqs.app.widget.xlistview.XListView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class MyOrderItemFragment1 extends BaseFragment {
    
    public static final String KEY_CATE_TYPE = "KEY_CATE_TYPE";
    public static final String KEY_ORDER_TYPE = "KEY_ORDER_TYPE";
    private XListView xlistview;
    private MyOrderAdapter mAdapter;
    private List<MyOrderingBean> mData = new ArrayList<MyOrderingBean>();
    private EmptyView emptyView;
    private LoadingDialog dialog;
    /**
     * Flag that is 0 until the first load has shown the loading dialog and 1 after, so later
     * pull-to-refresh loads show only the list header's spinner.
     */
    private int firstLoad=0;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reset each time the view is recreated, so the first load into a fresh view shows the
        // dialog again.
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
        // Hidden until a reply arrives, so "no data" is not flashed while the first request is
        // still pending.
        emptyView.setVisibility(View.GONE);
        
        xlistview = (XListView) findViewById(R.id.xlistview);
        // Paging is off and onLoadMore is empty; a single request returns the whole list.
        xlistview.setPullLoadEnable(false);
        mAdapter = new MyOrderAdapter();
        xlistview.setAdapter(mAdapter);
        dialog = new LoadingDialog(getActivity());
        
        xlistview.setXListViewListener(new XListView.IXListViewListener() {
            
            @Override
            public void onRefresh() {
                // Posting defers the reload to a later pass of the main loop instead of running it
                // inside the list's refresh callback.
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
    
    private void loadData(){
        // Only the first call shows the dialog; it is dismissed in both onSuccess and onFail when
        // still showing.
        if(firstLoad == 0){
            dialog.show();
            firstLoad = 1;
        }
        // The list is emptied before the request, so the reply replaces the old rows rather than
        // adding to them.
        mData.clear();
        // Notify at once, because the adapter's count is read straight from mData and the ListView
        // must not see a changed size without a notification.
        mAdapter.notifyDataSetChanged();
        // Assumes the host activity is MainActivity; it is passed to the callback and used to read
        // the saved user's uid.
        MainActivity mac = (MainActivity) getActivity();
        String userId = SharedPreferencesUtil.getUserBean(mac).getUid();
        AsyncHttpClientUtil.getInstance(mContext).getOrderedList(userId, new DefaultAsyncCallback(mac) {
            
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                Gson g = new Gson();
                Type lt = new TypeToken<List<MyOrderingBean>>(){}.getType();
                List<MyOrderingBean> myOrderBeens = g.fromJson(s, lt); 
                // mData was cleared before the request, so inserting at index 0 gives the same
                // order as appending the parsed list.
                mData.addAll(0, myOrderBeens);
                
                mAdapter.notifyDataSetChanged();
                
                // An empty reply shows the empty view, and a non-empty one hides it.
                emptyView.setVisibility((mData.isEmpty() ? View.VISIBLE : View.GONE));
                
                if (dialog.isShowing()) dialog.dismiss();
                
                if (xlistview!=null) {
                    xlistview.stopRefresh();
                }
                // Saves the number of loaded orders as text under "ordered", for example "3" for
                // three orders.
                SharedPreferencesUtil.write(mContext, "ordered", ""+mData.size());
            }

            @Override
            public void onFail(int code, String s) {
                super.onFail(code, s);
                // On failure mData stays empty from the clear at the start of loadData, so the
                // empty view is shown and the dialog and refresh spinner are stopped.
                emptyView.setVisibility(View.VISIBLE);
                if (dialog.isShowing()) dialog.dismiss();
                xlistview.stopRefresh();
            }
        });
        
    }
    
    /**
     * Adapter over mData; getView reads rows by position directly from mData, not through getItem.
     */
    class MyOrderAdapter extends BaseAdapter{
        @Override
        public int getCount() {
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
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and looks up child views only for a new row; a recycled row takes its
            // cached holder from the tag.
            if(convertView == null){
                convertView = View.inflate(getActivity(), R.layout.order_item, null);
                holder = new ViewHolder();
                holder.tvOrderId = (TextView)convertView.findViewById(R.id.tv_order_id);
                holder.tvDateTime = (TextView)convertView.findViewById(R.id.tv_order_time);
                holder.tvStation = (TextView)convertView.findViewById(R.id.tv_station);
                holder.tvDistance = (TextView)convertView.findViewById(R.id.tv_distance);
                holder.tvLocal = (TextView)convertView.findViewById(R.id.tv_order_local);
                holder.tvName = (TextView)convertView.findViewById(R.id.tv_order_name);
                holder.tvPhone = (TextView)convertView.findViewById(R.id.tv_order_phone);
                holder.tvItem = (TextView)convertView.findViewById(R.id.tv_order_item);
                holder.rlPhone = (RelativeLayout)convertView.findViewById(R.id.rl_phone);
                holder.btnIsOrder = (Button)convertView.findViewById(R.id.btn_ordering);
                holder.btnScan = (Button)convertView.findViewById(R.id.btn_scan);
                holder.etNumber=(EditText) convertView.findViewById(R.id.et_number);
                holder.tvNumber=(TextView) convertView.findViewById(R.id.tv_number);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder)convertView.getTag();
            }
            final MyOrderingBean myOrderBean = mData.get(position);
            final String number = myOrderBean.getPhoneNumber();
            String name = myOrderBean.getNickName();
            String local = myOrderBean.getAddress();
            String time = myOrderBean.getTime();
            // Item name comes from the nested item-info object of the order.
            String itemName = myOrderBean.getItemInfo().getItemInfoName();
            String siteName = (String)myOrderBean.getSiteName();
            // Id, distance and count are turned into text by string concatenation, so a numeric
            // value such as 12 is shown as "12".
            final String orderId = ""+myOrderBean.getId();
            String distance = ""+myOrderBean.getDistance();
            String reNumber = ""+myOrderBean.getNumber();
            
            // The row layout is shared with other order states; for completed orders the ordering
            // button is hidden and the scan button carries a fixed label.
            holder.btnIsOrder.setVisibility(View.GONE);
            
            holder.btnScan.setText("已完成");
            
            holder.tvOrderId.setText("订单编号 "+orderId);
            holder.tvDateTime.setText(time);
            holder.tvStation.setText(siteName);
            holder.tvDistance.setText(distance);
            holder.tvLocal.setText(local);
            holder.tvName.setText("联系人 : "+name);
            holder.tvPhone.setText("联系电话 : "+number);
            holder.tvItem.setText("回收物品 : "+itemName);
            
            // The count is shown in a read-only TextView in place of the editable field used in
            // the same layout.
            holder.etNumber.setVisibility(View.GONE);
            holder.tvNumber.setVisibility(View.VISIBLE);
            holder.tvNumber.setText(reNumber);
            
            // The listener is set again on every getView so that a recycled row dials the number
            // of the order it now shows, captured in the final number.
            holder.rlPhone.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    
                    // The confirmation dialog names the number; only the submit button goes on to
                    // call(number), and cancel just dismisses.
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
    
    /**
     * Holds the child views of one row, so findViewById runs only when a row is first inflated.
     */
    public class ViewHolder{
        TextView tvOrderId;
        TextView tvDateTime;
        TextView tvStation;
        TextView tvLocal;
        TextView tvName;
        TextView tvPhone;
        TextView tvItem;
        TextView tvDistance;
        RelativeLayout rlPhone;
        Button btnIsOrder;
        Button btnScan;
        EditText etNumber;
        TextView tvNumber;
    }
    
    /**
     * Builds a tel: URI from the raw number, for example "tel:123456", and starts the call
     * activity from this fragment.
     */
    private void call(String phone){
        // Intent.ACTION_CALL系统会主动拨打号码，是一种无用户参与的操作，所以权限要作出相应配置
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        startActivity(intent);
    }
    
}
