/*
 * Order-centre screen with two tab buttons that swap two child fragments inside fl_container.
 * initViews binds the buttons, the background strip and the click listeners. initDatas then
 * selects the first tab and shows MyOrderItemFragment. Each tab click and the initial selection go
 * through switchContent, which hides every fragment in the array and then adds or reveals the
 * chosen one in one transaction. The two child instances are created once with this fragment and
 * reused, so each one keeps its state across tab switches.
 */
package com.ellaza.zzsqs.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.zzsqs.app.R;

public class MyOSOrderCircFragment extends BaseFragment{
	   public static final String KEY_TYPE = "KEY_TYPE";
	   private View[] btns  = new View[2];
	   private int preBtnIndex = 0;// 上次选中的空间

	   private FragmentTransaction transaction;
	   private MyOrderItemFragment orderItemFragment;//订单
	   private MyOrderItemFragment1 fragment1;
	   
	   private TextView tvOrdered;
	   private TextView tvOrding;
	   private LinearLayout llChange;
	   
	   /**
	    * switchContent hides every entry here, and initDatas copies both entries into the typed
	    * fields that the tab listeners pass to switchContent.
	    */
	   private Fragment[] fragments = new Fragment[]{// 页面数组
	         new MyOrderItemFragment(),
	         new MyOrderItemFragment1() };
	   
	   @Override
	   public View onCreateView(LayoutInflater inflater, ViewGroup container,
	         Bundle savedInstanceState) {
	      return inflater.inflate(R.layout.fragment_order_os_circle, null);
	   }
	  
	   @Override
	   public void onActivityCreated(Bundle savedInstanceState) {
	      super.onActivityCreated(savedInstanceState);
	      initNav(false, "订单中心");
	      initNavHeader();
	      initViews();
	      // initDatas must run after initViews, because it reads btns and llChange, which
	      // initViews fills.
	      initDatas();
	   }

	@Override
	public void initDatas() {
		  orderItemFragment = (MyOrderItemFragment) fragments[0];
		  fragment1 = (MyOrderItemFragment1) fragments[1];
		  // The strip's background image shows which tab is active: ordering for the first tab,
		  // ordered for the second.
		  llChange.setBackgroundResource(R.drawable.ordering);
		  btns[1].setSelected(false);
		  btns[0].setSelected(true);
		   switchContent(orderItemFragment);
	      
	   }

	   @Override
	   public void initViews() {
		  //设置切换按钮的监听事件
		   btns[0] = findViewById(R.id.sent_mysingle_Btn);
		   btns[1] = findViewById(R.id.fulfill_Btn);
		   llChange = (LinearLayout)findViewById(R.id.ll_change);
		   tvOrdered = (TextView) findViewById(R.id.fulfill_Txt);
		   tvOrding = (TextView) findViewById(R.id.no_mysingle_Txt);
		   btns[0].setSelected(true);
		   // Both listeners repeat the same steps: deselect the other button, select this one, set
		   // the matching background and show the matching fragment.
		   btns[0].setOnClickListener(new View.OnClickListener() {
	         
	         @Override
	         public void onClick(View v) {
	            preBtnIndex = 0;
	                btns[1].setSelected(false);
	                btns[0].setSelected(true);
	                llChange.setBackgroundResource(R.drawable.ordering);
	                switchContent(orderItemFragment);
	         }
	      });
		   btns[1].setOnClickListener(new View.OnClickListener() {
	         
	         @Override
	         public void onClick(View v) {
	            preBtnIndex = 1;
	                btns[0].setSelected(false);
	                btns[1].setSelected(true);
	                llChange.setBackgroundResource(R.drawable.ordered);
	                switchContent(fragment1);
	         }
	      });
	      } 
	   /** 切换Fragment方法 */
	   public void switchContent(Fragment fragment) {
	       
	    // A new transaction is begun on every call, because a FragmentTransaction can be committed
	    // only once.
	    transaction = getActivity().getSupportFragmentManager()
	          .beginTransaction();
	    for (int i = 0; i < fragments.length; i++) {
	       // The target fragment is hidden here too if it is visible. The show later in the same
	       // transaction makes it visible again, so the net result is that only the target is
	       // shown.
	       if (!fragments[i].isHidden() && transaction != null) {
	          transaction.hide(fragments[i]); // 隐藏其他Fragment
	       }
	    }
	    // On the first call for a fragment it is added to fl_container. Later calls only show it,
	    // so its view is not rebuilt.
	    if (!fragment.isAdded()) {// 该Fragment没加载过
	       if (transaction != null) {
	          transaction.add(R.id.fl_container, fragment) // 添加Fragment
	          .show(fragment) // 显示Fragment
	          .commit(); // 提交事务
	       }
	    } else { // Fragment已经创建过了
	       if (transaction != null) {
	          transaction.show(fragment).commit(); // 显示Fragment
	       }
	    }
	    
	    
	   }
}
