/*
 * Reduced home screen with two buttons and two counters, for the user's own orders. Each button
 * puts its index into MainActivity.orderIndex and switches to fragment 1. loadUserNum is called as
 * in the full home screen, but only myNum and okNum are read from its data.
 */
package com.ellaza.zzsqs.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.MainActivity;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class ODHomeNormalFragment extends BaseFragment {

    /**
     * Two buttons; index 0 and 1 are passed as orderIndex.
     */
    private View[] btns;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        System.out.println("ODHomeNormalFragment=============");
        return inflater.inflate(R.layout.fragment_home_od_normal, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initNav(false, getResources().getString(R.string.app_name));
        initNavHeader();
        initViews();
        initDatas();
    }

    @Override
    public void initViews() {

        btns = new View[2];
        btns[0] = findViewById(R.id.no_mysingle_Btn);
        btns[1] = findViewById(R.id.sent_mysingle_Btn);

        for (int i = 0; i < btns.length; i++) {
            final int index = i;
            btns[i].setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MainActivity activity = (MainActivity) getActivity();
                    // Index 0 or 1 becomes orderIndex, the page index of the order tab that this
                    // home is paired with (ThirdDistributionOrderFragment): its pages 0 and 1 are
                    // the two "my order" categories.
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
        // Same counts request as the full home screen; the other counts in the reply are ignored.
        AsyncHttpClientUtil.getInstance(mContext).loadUserNum(new DefaultAsyncCallback(mContext) {

            @Override
            public void onSuccess(String result) {
                super.onSuccess(result);
                try {
                    JSONObject obj = new JSONObject(result);
                    // On any code other than 200 the server's msg is shown as a toast, and the
                    // counters keep their layout text.
                    if (obj.getInt("code") == 200) {
                        JSONObject r = obj.getJSONObject("data");
                            // getString throws JSONException if either key is missing; it is
                            // caught below, so no counter is updated.
                            initNum(r.getString("myNum"), r.getString("okNum"));
                    } else {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * The counters are looked up each time because this runs asynchronously; by then the views may
     * be gone.
     */
    private void initNum(String myNum, String okNum) {
        if (getView() == null) {// 回复到达前界面已销毁（如旋转屏幕）
            return;
        }

        TextView noMysingleTxt = (TextView) findViewById(R.id.no_mysingle_Txt);
        TextView sentMysingleTxt = (TextView) findViewById(R.id.sent_mysingle_Txt);

        noMysingleTxt.setText(myNum);
        sentMysingleTxt.setText(okNum);
    }

}
