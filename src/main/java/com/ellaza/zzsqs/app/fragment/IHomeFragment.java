/*
 * Home page for one user group. Two buttons jump to the order tab preset to the unspent or spent
 * page, and a third opens the code-check screen. Views are wired once in onActivityCreated.
 * onResume fetches myNum and okNum each time the fragment resumes and writes them into the two
 * counters.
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
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 融团首页：未消费、已消费两个计数，消费码验证
 */
public class IHomeFragment extends BaseFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_home_i, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNav(false, getResources().getString(R.string.app_name));
		initNavHeader();
		initViews();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 核销后回到首页时刷新计数
		initDatas();
	}

	@Override
	public void initViews() {
		View[] btns = { findViewById(R.id.not_spending_Btn), findViewById(R.id.spending_Btn) };
		for (int i = 0; i < btns.length; i++) {
			// Copying i into a final local gives each listener its own index, 0 or 1.
			final int index = i;
			btns[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// IOrderFragment 的两页：0 未消费，1 已消费
					MainActivity activity = (MainActivity) getActivity();
					// The index is stored on MainActivity before changeFragment(1), so it is
					// already in place when that tab is shown.
					activity.orderIndex = index;
					activity.changeFragment(1);
				}
			});
		}
		findViewById(R.id.active_Btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(AppIntent.getQueryCodeActivity(mContext));
			}
		});
	}

	@Override
	public void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadUserNum(new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				try {
					JSONObject obj = new JSONObject(result);
					if (obj.getInt("code") == 200) {
						JSONObject r = obj.getJSONObject("data");
						if (getView() == null) {// 回复到达前界面已销毁（如旋转屏幕）
							return;
						}
						((TextView) findViewById(R.id.not_spending_Txt)).setText(r.getString("myNum"));
						((TextView) findViewById(R.id.spending_Txt)).setText(r.getString("okNum"));
					} else {
						// Any code other than 200 shows the server's msg and leaves the counters
						// unchanged.
						Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
