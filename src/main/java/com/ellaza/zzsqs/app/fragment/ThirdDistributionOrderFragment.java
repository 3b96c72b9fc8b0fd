/*
 * Shows a two-tab order screen: two buttons and a ViewPager hold one PreOrderItemFragment per
 * order type in orderNav (4 and 5). A button click, a page swipe or updateTableData each keep the
 * selected button, the visible page and preBtnIndex in step. onActivityCreated must call initViews
 * before initDatas, because updateTableData uses the buttons and pager built there. loadTableNum
 * fetches the two badge counts on creation and again on every resume, and shows them through
 * setTextNum.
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

/**
 * 第三方配送人员
 */
public class ThirdDistributionOrderFragment extends BaseFragment {
    private TextView myTxt, alTxt;
    private View[] btns = new View[2];
    /**
     * Index of the selected button and page. Every selection path clears btns[preBtnIndex] before
     * marking the new one, so this must always match the view that is currently selected.
     */
    private int preBtnIndex = 0;
    private ViewPager mViewPager;
    /**
     * Order type handed to each page fragment by position: page 0 gets type 4 and page 1 gets type
     * 5.
     */
    private int[] orderNav = new int[] { 4, 5 };
    private Fragment[] mFragments = new Fragment[2];

    // ////////////////////////////////////基类继承的方法///////////////////////////////////////////
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        System.out.println("ThirdDistributionOrderFragment=============");
        return inflater.inflate(R.layout.fragment_order_thirdistrubution,
                null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initNav(false, "订单");
        initNavHeader();
        // Runs before initDatas because updateTableData reads btns and mViewPager, which are only
        // assigned here.
        initViews();
        initDatas();
    }

    @Override
    public void initDatas() {
        loadTableNum();
        updateTableData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the counts are refreshed on resume; the selected tab is left as it is.
        loadTableNum();
    }

    /**
     * 加载简单的数据，显示标签数据
     */
    private void loadTableNum() {
        AsyncHttpClientUtil.getInstance(mContext).loadOrderlist(4, 0,
                new DefaultAsyncCallback(mContext) {
                    @Override
                    public void onSuccess(String result) {
                        super.onSuccess(result);
                        try {
                            JSONObject json = new JSONObject(result);
                            int code = json.getInt("code");
                            // Codes 200 and 404 are both read as carrying "data". Any other code,
                            // or a JSONException from a missing key, is ignored and leaves the
                            // shown counts unchanged.
                            if (code == 200 || code == 404) {
                                JSONObject data = json.getJSONObject("data");
                                setTextNum(data.getString("myNum"),
                                        data.getString("okNum"));
                            }
                        } catch (JSONException e) {
                        }
                    }
                });
    }

    /**
     * Selects the tab given by MainActivity.orderIndex, which must be 0 or 1 because btns has two
     * entries; the cast needs MainActivity as host. Example: preBtnIndex 0 and orderIndex 1 clears
     * button 0, selects button 1, shows page 1 and stores 1.
     */
    public void updateTableData() {
        MainActivity mac = (MainActivity) getActivity();
        btns[preBtnIndex].setSelected(false);
        btns[mac.orderIndex].setSelected(true);
        mViewPager.setCurrentItem(mac.orderIndex);
        preBtnIndex = mac.orderIndex;
    }

    /**
     * 控件初始化
     */
    @Override
    public void initViews() {
        myTxt = (TextView) findViewById(R.id.no_mysingle_num_Txt);
        alTxt = (TextView) findViewById(R.id.fulfill_num_Txt);
        // Zero counts hide both badges until loadTableNum answers.
        setTextNum("0", "0");
        btns[0] = findViewById(R.id.sent_mysingle_Btn);
        btns[1] = findViewById(R.id.fulfill_Btn);
        // On first creation preBtnIndex is 0, so the first button starts selected.
        btns[preBtnIndex].setSelected(true);
        for (int i = 0; i < btns.length; i++) {
            final int index = i;
            btns[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click on the tab that is already selected does nothing.
                    if (index != preBtnIndex) {
                        btns[preBtnIndex].setSelected(false);
                        btns[index].setSelected(true);
                        mViewPager.setCurrentItem(index);
                        preBtnIndex = index;
                        ((PreOrderItemFragment) mFragments[index])
                                .updateCurrentData();
                    }
                }
            });
        }
        // The loop runs over btns.length, so orderNav and mFragments need at least as many entries
        // as btns.
        for (int i = 0; i < btns.length; i++) {
            PreOrderItemFragment fragment = new PreOrderItemFragment();
            Bundle args = new Bundle();
            args.putInt("KEY_ORDER_TYPE", orderNav[i]);
            fragment.setArguments(args);
            mFragments[i] = fragment;

        }
        mViewPager = (ViewPager) findViewById(R.id.onceViewpager);
        CommonPageAdapter adapter = new CommonPageAdapter(mFragments,
                getActivity().getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                btns[preBtnIndex].setSelected(false);
                btns[pos].setSelected(true);
                preBtnIndex = pos;
                PreOrderItemFragment frame = (PreOrderItemFragment) mFragments[preBtnIndex];
                // Skips the refresh when the page fragment is not yet attached.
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
     * Only a value of exactly "0" hides its badge; every other string is shown.
     */
    private void setTextNum(String myStr, String alStr) {
        myTxt.setText(myStr);
        myTxt.setVisibility("0".equals(myStr) ? View.GONE : View.VISIBLE);
        alTxt.setText(alStr);
        alTxt.setVisibility("0".equals(alStr) ? View.GONE : View.VISIBLE);
    }

}
