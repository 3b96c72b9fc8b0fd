/*
 * Fetches the about-us content from the server once, on creation, and renders the "data" field of
 * the JSON reply as HTML in a WebView. initViews runs before initDatas so that the webView field
 * is already set when the reply arrives.
 */
package com.ellaza.zzsqs.app.activity.user;

import android.os.Bundle;
import android.webkit.WebView;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.activity.BaseActivity;
import com.ellaza.zzsqs.app.net.AsyncHttpClientUtil;
import com.ellaza.zzsqs.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutUsActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);

		initNavHeader();
		initNav("关于我们");

		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		webView = (WebView) findViewById(R.id.WebView);
	}

	@Override
	protected void initDatas() {
		AsyncHttpClientUtil.getInstance(mContext).loadAboutUs(new DefaultAsyncCallback(mContext) {
			@Override
			public void onSuccess(String s) {
				super.onSuccess(s);
				try {
					String data = new JSONObject(s).getString("data");
					// The text is rendered as UTF-8 HTML. A reply without a "data" string throws
					// JSONException, which is only logged, and the WebView stays empty.
					webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
