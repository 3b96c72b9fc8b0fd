/*
 * Home screen that sizes three button rows to fill the screen and shows five order counters
 * fetched from the server. Each of the five buttons stores its own index in
 * MainActivity.orderIndex and switches the activity to fragment 1, so the order tab can open on
 * the matching page. The counts arrive asynchronously, and initNum writes them only if the view
 * still exists.
 */
package com.ellaza.zzsqs.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.ScreenUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Field;

public class ODHomeFragment extends BaseFragment {

    /**
     * Counter buttons; the array position is the page index passed on through orderIndex.
     */
    private View[] btns;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("ODHomeFragment=============");
        return inflater.inflate(R.layout.fragment_home_od, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Nav header setup runs before initViews and initDatas, which then fill the body.
        initNav(false, getResources().getString(R.string.app_name));
        initNavHeader();
        initViews();
        initDatas();
    }

    @Override
    public void initViews() {
        /**
         * 获取状态栏高度
         */

        int sbar = 0;
        // Reads the status bar height resource id by reflection on the platform's internal
        // dimension class; if any step throws, sbar stays 0 and the rows are sized without it.
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            sbar = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Half of the screen height left after a fixed 91-unit area and the status bar. For
        // example, a screen height of 1920, a value of 273 from getPixel and a status bar of 75
        // give (1920 - 273 - 75) / 2 = 786 pixels.
        int h = (ScreenUtil.getScreenHeight(mContext) - ScreenUtil.getPixel(mContext, 91) - sbar) / 2;

        LinearLayout firstCon = (LinearLayout) findViewById(R.id.firstCon);
        LinearLayout secondCon = (LinearLayout) findViewById(R.id.secondCon);
        LinearLayout thirdCon = (LinearLayout) findViewById(R.id.thirdCon);
        // One LayoutParams instance is taken from the first container and set on all three, so
        // they share the same height h.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) firstCon.getLayoutParams();
        lp.height = h;
        firstCon.setLayoutParams(lp);
        secondCon.setLayoutParams(lp);
        thirdCon.setLayoutParams(lp);

        // The order here is index 0 to 4, and clicking index i opens page i of the order tab.
        btns = new View[5];
        btns[0] = findViewById(R.id.no_single_Btn);
        btns[1] = findViewById(R.id.sent_single_Btn);
        btns[2] = findViewById(R.id.no_mysingle_Btn);
        btns[3] = findViewById(R.id.sent_mysingle_Btn);
        btns[4] = findViewById(R.id.no_desk_Btn);

        for (int i = 0; i < btns.length; i++) {
            final int index = i;
            btns[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MainActivity activity = (MainActivity) getActivity();
                    // orderIndex must be set before changeFragment, so the order fragment can read
                    // it when it selects its page.
                    activity.orderIndex = index;
                    activity.changeFragment(1);
                }
            });

        }
    }

    @Override
    public void initDatas() {
        loadData();
    }

    private void loadData() {
        AsyncHttpClientUtil.getInstance(mContext).loadUserNum(new DefaultAsyncCallback(mContext) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // Only code 200 carries counts; any other code shows the server's msg as a
                    // toast. A missing key throws JSONException, which is caught and printed, and
                    // the counters are left unchanged.
                    if (obj.getInt("code") == 200) {
                        JSONObject r = obj.getJSONObject("data");
                            initNum(r.getString("waitNum"), r.getString("succNum"), r.getString("myNum"), r.getString("okNum"),
                                    r.getString("deskNum"));
                    } else {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initNum(String waitNum, String succNum, String myNum, String okNum, String deskno) {
        if (getView() == null) {// 回复到达前界面已销毁（如旋转屏幕）
            return;
        }

        // The counter views are looked up on each call instead of being kept in fields, after the
        // getView check above.
        TextView singleTxt = (TextView) findViewById(R.id.no_single_Txt);
        TextView sentSingleTxt = (TextView) findViewById(R.id.sent_single_Txt);
        TextView noMysingleTxt = (TextView) findViewById(R.id.no_mysingle_Txt);
        TextView sentMysingleTxt = (TextView) findViewById(R.id.sent_mysingle_Txt);
        TextView noMydeskTxt = (TextView) findViewById(R.id.no_desk_Txt);

        singleTxt.setText(waitNum);
        sentSingleTxt.setText(succNum);
        noMysingleTxt.setText(myNum);
        sentMysingleTxt.setText(okNum);
        noMydeskTxt.setText(deskno);
    }

}
