/*
 * Order tab that pairs five selector buttons with a five-page ViewPager of PreOrderItemFragment
 * pages, each set up with its own order type. preBtnIndex tracks the selected button and page.
 * Button clicks, page swipes and updateTableData all deselect the previous button, select the new
 * one and keep the pager in step. The page to open comes from MainActivity.orderIndex, which the
 * home screens set before switching to this fragment. A separate request fills five count badges,
 * and each badge is hidden while its count is "0".
 */
package com.ellaza.zzsqs.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.adapter.CommonPageAdapter;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ODOrderFragment extends BaseFragment {
	private TextView noTxt, yeTxt, myTxt, alTxt, deskTxt;
	/**
	 * Selector buttons, indexed the same way as the pager pages and mFragments.
	 */
	private View[] btns = new View[5];
	private ViewPager mViewPager;
	/**
	 * Index of the currently selected button and page; it must be deselected before another index
	 * is selected.
	 */
	private int preBtnIndex = 0;
	/**
	 * Order type for each page: page i gets orderNav[i], so page 0 gets type 2 and page 4 gets
	 * type 6.
	 */
	private int[] orderNav = { 2, 3, 4, 5, 6 };
	private Fragment[] mFragments = new Fragment[5];

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		System.out.println("ODOrderFragment=============");
		return inflater.inflate(R.layout.fragment_order_od, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		initNav(false, "订单");
		initNavHeader();
		initViews();
		initDatas();
	}

	@Override
	public void initDatas() {
		// The counts request is started first, then the page chosen by orderIndex is selected; the
		// two do not wait for each other.
		loadTableNum();
		updateTableData();
	}

	private void loadTableNum() {
		// This request is used here only for the count block in its reply.
		AsyncHttpClientUtil.getInstance(mContext).loadOrderlist(2, 0, new DefaultAsyncCallback(mContext) {

			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					JSONObject json = new JSONObject(s);
					int code = json.getInt("code");
					// Both 200 and 404 replies are read for counts. On any other code, or a JSON
					// error, the badges keep their previous values.
					if (code == 200 || code == 404) {
						JSONObject data = json.getJSONObject("data");
						setTextNum(data.getString("waitNum"), data.getString("succNum"), data.getString("myNum"), data
								.getString("okNum"), data.getString("deskNum"));
					}
				} catch (JSONException e) {

				}
			}
		});
	}

	/**
	 * Needs initViews to have run, because it uses btns and mViewPager; it reads orderIndex, which
	 * is 0 to 4 for the five buttons.
	 */
	public void updateTableData() {
		MainActivity mac = (MainActivity) getActivity();
		// Deselect before select, so the same index gives the same result and only one button
		// stays selected.
		btns[preBtnIndex].setSelected(false);
		btns[mac.orderIndex].setSelected(true);
		mViewPager.setCurrentItem(mac.orderIndex);
		preBtnIndex = mac.orderIndex;
	}

	@Override
	public void initViews() {

		noTxt = (TextView) findViewById(R.id.no_single_num_Txt);
		yeTxt = (TextView) findViewById(R.id.sent_single_num_Txt);
		myTxt = (TextView) findViewById(R.id.no_mysingle_num_Txt);
		alTxt = (TextView) findViewById(R.id.fulfill_num_Txt);
		deskTxt = (TextView) findViewById(R.id.preorder_num_Txt);
		// Starts with all badges at "0", so all are hidden until counts arrive.
		setTextNum("0", "0", "0", "0", "0");

		btns[0] = findViewById(R.id.no_single_Btn);
		btns[1] = findViewById(R.id.sent_single_Btn);
		btns[2] = findViewById(R.id.sent_mysingle_Btn);
		btns[3] = findViewById(R.id.fulfill_Btn);
		btns[4] = findViewById(R.id.preorder_Btn);
		btns[preBtnIndex].setSelected(true);
		for (int i = 0; i < btns.length; i++) {
			final int index = i;
			btns[i].setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					// A click on the selected button does nothing; any other index moves the
					// selection and the pager and asks that page to refresh its data.
					if (index != preBtnIndex) {
						btns[preBtnIndex].setSelected(false);
						btns[index].setSelected(true);
						// Changing the page also fires the onPageSelected listener below, which
						// does the same selection bookkeeping.
						mViewPager.setCurrentItem(index);
						preBtnIndex = index;
						((PreOrderItemFragment) mFragments[index]).updateCurrentData();
					}
				}
			});
		}

		// One page fragment for each button, created before the adapter so mFragments is full when
		// the pager reads it.
		for (int i = 0; i < btns.length; i++) {
			PreOrderItemFragment fragment = new PreOrderItemFragment();
			Bundle args = new Bundle();
			// The type is passed as an argument; for example, page 2 gets KEY_ORDER_TYPE 4.
			args.putInt("KEY_ORDER_TYPE", orderNav[i]);
			fragment.setArguments(args);
			mFragments[i] = fragment;
		}

		mViewPager = (ViewPager) findViewById(R.id.onceViewpager);

		// The adapter is given the activity's support fragment manager and the five prebuilt
		// pages.
		CommonPageAdapter adapter = new CommonPageAdapter(mFragments, getActivity()
				.getSupportFragmentManager());
		mViewPager.setAdapter(adapter);
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int pos) {
				// Keeps the buttons in step when the user swipes between pages.
				btns[preBtnIndex].setSelected(false);
				btns[pos].setSelected(true);
				preBtnIndex = pos;

				PreOrderItemFragment frame = (PreOrderItemFragment) mFragments[preBtnIndex];
				// The page's data is refreshed only once the pager has added the fragment; a page
				// not yet created is skipped.
				if (frame.isAdded()) {
					frame.updateCurrentData();
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Each badge shows its count and is hidden only when the text is exactly "0"; for example "3"
	 * is shown, and "0" hides the badge.
	 */
	private void setTextNum(String noStr, String yeStr, String myStr, String alStr, String deskStr) {
		noTxt.setText(noStr);
		noTxt.setVisibility(("0".equals(noStr) ? View.GONE : View.VISIBLE));
		yeTxt.setText(yeStr);
		yeTxt.setVisibility(("0".equals(yeStr) ? View.GONE : View.VISIBLE));
		myTxt.setText(myStr);
		myTxt.setVisibility(("0".equals(myStr) ? View.GONE : View.VISIBLE));
		alTxt.setText(alStr);
		alTxt.setVisibility(("0".equals(alStr) ? View.GONE : View.VISIBLE));
		deskTxt.setText(deskStr);
		deskTxt.setVisibility(("0".equals(deskStr) ? View.GONE : View.VISIBLE));

	}

}
