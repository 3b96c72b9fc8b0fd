/*
 * Adapts the async HTTP library's text handler to simpler hooks that subclasses override:
 * onSuccess(String) and, if needed, onFail. An optional loading dialog is shown on start and
 * dismissed on finish. With the one-argument constructor there is no dialog, and requests show no
 * indicator.
 */
package com.ellaza.zzsqs.app.net;

import android.content.Context;
import android.widget.Toast;

import com.ellaza.zzsqs.app.dialog.LoadingDialog;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

/**
 * 网络请求回调：请求期间显示加载框，结束后关闭；失败时提示用户
 */
public class DefaultAsyncCallback extends TextHttpResponseHandler {
	protected Context mContext;
	private LoadingDialog mLoadingDialog;

	public DefaultAsyncCallback(Context context) {
		this(context, null);
	}

	public DefaultAsyncCallback(Context context, LoadingDialog loadingDialog) {
		mContext = context;
		mLoadingDialog = loadingDialog;
	}

	@Override
	public void onStart() {
		// The isShowing check avoids showing a dialog that is already visible when several
		// callbacks share it, as OSDetailActivity's callbacks do.
		if (mLoadingDialog != null && !mLoadingDialog.isShowing()) {
			mLoadingDialog.show();
		}
	}

	@Override
	public void onFinish() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		onSuccess(responseString);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString,
			Throwable throwable) {
		onFail(statusCode, responseString);
	}

	/**
	 * Empty by default; subclasses call super and then parse the body.
	 */
	public void onSuccess(String result) {
	}

	public void onFail(int code, String result) {
		// Every failure shows the same message; the status code and body are not shown to the
		// user.
		Toast.makeText(mContext, "网络请求失败，请稍后重试", Toast.LENGTH_SHORT).show();
	}
}
