/*
 * Shared base for the app's screens. onCreate stores the activity as mContext and registers it
 * with the ActivityManager singleton, and onDestroy removes it again, so subclasses that override
 * either must call super. A subclass sets its layout first, then calls initNavHeader and one of
 * the initNav overloads, because these look up header views by id in that layout. initViews and
 * initDatas are hooks that each subclass calls itself. onComplete ends an XListView's refresh or
 * load-more state once a request has finished.
 */
package com.ellaza.zzsqs.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.constants.AppConfig;
import com.ellaza.zzsqs.app.manager.ActivityManager;
import com.ellaza.zzsqs.app.util.DateTimeUtil;
import com.ellaza.zzsqs.app.util.ScreenUtil;
import com.ellaza.zzsqs.app.widget.xlistview.XListView;

public abstract class BaseActivity extends Activity {
	protected ActivityManager mActivityManger;
	protected LinearLayout navHeader;// 导航条
	protected Context mContext;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mContext = this;
		mActivityManger = ActivityManager.getInstance();
		mActivityManger.addActivity(this);
	}

	/**
	 * 初始化标题栏
	 */
	protected void initNavHeader() {
		navHeader = (LinearLayout) findViewById(R.id.navHeader);
		navHeader.setBackgroundResource(R.color.background_navcolor);
		navHeader.setGravity(Gravity.CENTER_HORIZONTAL);
		final int width = ScreenUtil.getScreenWidth(mContext);
		// The header is one eighth of the screen width, using integer division. For example, a
		// width of 1080 gives 1080 * 100 / 800 = 135 px, and a width of 720 gives 90 px.
		final LayoutParams params = new LayoutParams(width, width * 100 / 800);
		int padding = ScreenUtil.getPixel(mContext, 10);
		navHeader.setPadding(padding, padding, padding, padding);
		navHeader.setLayoutParams(params);
	}

	/**
	 * Shorthand that always shows the back button.
	 */
	protected void initNav(String title) {
		initNav(true, title);
	}

	/**
	 * 初始化meun
	 * 
	 * @param title
	 *            标题
	 */
	protected void initNav(boolean leftBtnIsShow, String title) {
		TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
		titleTxt.setText(title);

		// The finish listener is only attached when the button is shown. When hidden, INVISIBLE
		// keeps the button's space in the layout, unlike GONE.
		if (leftBtnIsShow) {
			findViewById(R.id.Nav_left).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							finish();
						}
					});
		}
		findViewById(R.id.Nav_left).setVisibility(
				leftBtnIsShow ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 初始化标题
	 * 
	 * @param title
	 */
	protected void initNav(String title, boolean rightBtnShow) {
		// The right button is handled as a TextView. GONE removes it from the layout entirely, and
		// the title is then set with the back button shown.
		TextView titleTxt = (TextView) findViewById(R.id.rightBtn);
		titleTxt.setVisibility(rightBtnShow ? View.VISIBLE : View.GONE);

		initNav(true, title);
	}

	protected void setNavTitle(String title) {
		TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
		titleTxt.setText(title);
	}

	/**
	 * 初始化控件
	 */
	protected abstract void initViews();

	/**
	 * 初始化数据
	 */
	protected abstract void initDatas();

	/**
	 * 封装的StartActive
	 * 
	 * @param intent
	 */
	protected void BaseStartActivity(Intent intent) {
		startActivity(intent);
	}

	protected void toggleEmptyView(View emptyContanier, boolean isShow) {
		emptyContanier.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	/**
	 * 加载完成回调执行下拉刷新时间戳
	 * 
	 * @param listview
	 */
	public void onComplete(XListView listview, int state) {
		// ON_REFRESH and ON_FIRST_REFRESH both stamp the current time on the list, but only the
		// first calls stopRefresh. Any other state value is treated as the end of a load-more.
		if (state == AppConfig.ON_REFRESH) {
			listview.stopRefresh();
			listview.setRefreshTime(DateTimeUtil.getCurrentTime());
		} else if (state == AppConfig.ON_FIRST_REFRESH) {
			listview.updateBack();
			listview.setRefreshTime(DateTimeUtil.getCurrentTime());
		} else {
			listview.stopLoadMore();
		}
	}

	/**
	 * 收起软键盘
	 * 
	 * @param inputText
	 */
	protected void collapseSoftInputMethod(EditText inputText) {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Works through the given field's window token, so it only hides the keyboard while that
		// field is attached to a window.
		imm.hideSoftInputFromWindow(inputText.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		// Pairs with the addActivity call in onCreate, so the manager holds only live activities.
		super.onDestroy();
		// 将当前的acitivity 从管理中移除
		ActivityManager.getInstance().deleteActivity(this);
	}

}
