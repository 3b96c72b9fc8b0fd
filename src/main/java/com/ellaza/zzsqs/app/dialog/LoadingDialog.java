/*
 * Styled loading dialog whose only configurable part is its message text. Callers set the message
 * once and hand the dialog to DefaultAsyncCallback.
 */
package com.ellaza.zzsqs.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ellaza.zzsqs.app.R;

/**
 * 数据加载提示框
 */
public class LoadingDialog extends Dialog {

	private TextView msgTxt;

	public LoadingDialog(Context context) {
		super(context, R.style.LoadingDialog);
		setContentView(R.layout.dialog_loading);
		msgTxt = (TextView) findViewById(R.id.TextView_dlg_loading_msg);
	}

	public void setMessage(String message) {
		msgTxt.setText(message);
	}
}
