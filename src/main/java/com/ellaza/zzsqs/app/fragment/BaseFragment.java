/*
 * Shared base for the app's fragments. It keeps the attaching activity as mContext and offers
 * helpers that style the nav header and title inside the fragment's own view. Because findViewById
 * goes through getView(), the helpers only work once onCreateView has returned a view. That is why
 * subclasses call them from onActivityCreated or later.
 */
package com.ellaza.zzsqs.app.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.util.ScreenUtil;

public abstract class BaseFragment extends Fragment {
	protected Context mContext;
	protected LinearLayout navHeader;// 导航条

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	public View findViewById(int id) {
		// getView() is null before onCreateView returns and after the view is destroyed, so
		// lookups only succeed while the view exists.
		return getView().findViewById(id);
	}

	/**
	 * 初始化标题栏
	 */
	protected void initNavHeader() {
		navHeader = (LinearLayout) findViewById(R.id.navHeader);
		navHeader.setBackgroundResource(R.color.background_navcolor);
		navHeader.setGravity(Gravity.CENTER_HORIZONTAL);
		final int width = ScreenUtil.getScreenWidth(mContext);
		// The header height is one eighth of the screen width. For example, a 1080 px wide screen
		// gives 1080*100/800 = 135 px, and integer division rounds down.
		final LayoutParams params = new LayoutParams(width, width * 100 / 800);
		int padding = ScreenUtil.getPixel(mContext, 10);
		navHeader.setPadding(padding, padding, padding, padding);
		navHeader.setLayoutParams(params);
	}

	/**
	 * 初始化标题
	 */
	protected void initNav(boolean leftBtnIsShow, String title) {
		TextView titleTxt = (TextView) findViewById(R.id.Nav_title);
		titleTxt.setText(title);

		if (leftBtnIsShow) {
			findViewById(R.id.Nav_left).setOnClickListener(
					new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							getActivity().finish();
						}
					});
		}
		// INVISIBLE rather than GONE keeps the left button's space, so the views around it do not
		// shift.
		findViewById(R.id.Nav_left).setVisibility(
				leftBtnIsShow ? View.VISIBLE : View.INVISIBLE);
	}

	/**
	 * 初始化控件
	 */
	public abstract void initViews();

	/**
	 * 初始化数据
	 */
	public abstract void initDatas();
}
