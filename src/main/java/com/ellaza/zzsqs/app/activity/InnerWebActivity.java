/*
 * Shows a web page inside the app: the URL passed in the KEY_URL extra is loaded into a WebView
 * with JavaScript turned on.
 */
package com.ellaza.zzsqs.app.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ellaza.zzsqs.app.R;

/**
 * 内部网页：打开推送消息带来的地址 KEY_URL
 */
public class InnerWebActivity extends BaseActivity {
	public static final String KEY_URL = "KEY_URL";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_inner_web);
		initNavHeader();
		initNav("消息详情");
		initViews();
		initDatas();
	}

	@Override
	protected void initViews() {
		WebView webView = (WebView) findViewById(R.id.WebView);
		webView.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
		// an external browser.
		webView.setWebViewClient(new WebViewClient());
	}

	@Override
	protected void initDatas() {
		((WebView) findViewById(R.id.WebView)).loadUrl(getIntent().getStringExtra(KEY_URL));
	}
}
