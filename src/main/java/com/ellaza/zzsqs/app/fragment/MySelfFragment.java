/*
 * On-site recycling home with a start-work button and a box-clearing button. The employee state is
 * fetched once when the activity is created, and tapping start-work asks the server to change it.
 * Both replies go through showState, which updates the button and records the state in
 * preferences. Without a logged-in uid, no request is made and either button opens the login
 * screen.
 */
package com.ellaza.zzsqs.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ellaza.zzsqs.app.MyApp;
import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.constants.AppIntent;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;
import com.ellaza.zzsqs.app.util.SharedPreferencesUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现场回收首页：开工、箱体清运
 */
public class MySelfFragment extends BaseFragment implements View.OnClickListener {
	private Button btnStartWork;// 开工

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_myself, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initNavHeader();
		initNav(false, "首页");
		initViews();
		initDatas();
	}

	@Override
	public void initViews() {
		btnStartWork = (Button) findViewById(R.id.btn_start_work);
		btnStartWork.setOnClickListener(this);
		findViewById(R.id.btn_clean_box).setOnClickListener(this);
	}

	@Override
	public void initDatas() {
		// Skipped when nobody is logged in, so the button keeps its layout state.
		if (MyApp.uid != null) {
			AsyncHttpClientUtil.getInstance(mContext).getEmployeeState(MyApp.uid,
					new DefaultAsyncCallback(mContext) {
						@Override
						public void onSuccess(String result) {
							super.onSuccess(result);
							showState(result);
						}
					});
		}
	}

	@Override
	public void onClick(View view) {
		if (MyApp.uid == null) {
			startActivity(AppIntent.getLoginActivity(mContext));
		} else if (view.getId() == R.id.btn_clean_box) {
			startActivity(AppIntent.CleanBoxActivity(mContext));
		} else {
			AsyncHttpClientUtil.getInstance(mContext).changeEmployeeState(MyApp.uid,
					new DefaultAsyncCallback(mContext) {
						@Override
						public void onSuccess(String result) {
							super.onSuccess(result);
							showState(result);
						}
					});
		}
	}

	/**
	 * 显示员工状态，并按 UserFragment 读取的方式记下 "iswork"
	 */
	private void showState(String result) {
		try {
			JSONObject json = new JSONObject(result);
			// isAdded() keeps a reply that arrives after the fragment is detached from touching
			// the button or mContext.
			if ("0000".equals(json.getString("state")) && isAdded()) {
				boolean working = json.getInt("employeeStatus") == 1;
				btnStartWork.setText(working ? "工作中" : "开工");
				btnStartWork.setBackgroundResource(working ? R.drawable.no_click_shape
						: R.drawable.btn_selector);
				// The button is disabled while working, so start-work can only be pressed from the
				// not-working state. For example, employeeStatus 1 shows 工作中 and stores T, while
				// any other value shows 开工 and stores F.
				btnStartWork.setClickable(!working);
				SharedPreferencesUtil.write(mContext, "iswork", working ? "T" : "F");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
