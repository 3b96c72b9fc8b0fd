/*
 * Confirm dialog with a message and two buttons. The constructor gives cancel a dismiss-only
 * handler through setCancleBtnClick(null). Submit has no handler until setSubmitBtnClick is
 * called, so until then it neither acts nor dismisses.
 */
package com.ellaza.zzsqs.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ellaza.zzsqs.app.R;

/**
 * 带“确定”“取消”两个按钮的提示框
 */
public class MessageDialog extends Dialog {

	private TextView messageTxt;
	private View submitBtn;
	private View cancleBtn;

	public MessageDialog(Context context) {
		super(context, R.style.UpdateDialog);
		setContentView(R.layout.view_dialog_message);

		messageTxt = (TextView) findViewById(R.id.messageTxt);
		submitBtn = findViewById(R.id.submitBtn);
		cancleBtn = findViewById(R.id.cancleBtn);
		setCancleBtnClick(null);
	}

	public void setMessage(String message) {
		messageTxt.setText(message);
	}

	public void setSubmitBtnClick(View.OnClickListener listener) {
		// The listener passed in must dismiss the dialog itself if the dialog should close.
		submitBtn.setOnClickListener(listener);
	}

	public void setCancleBtnClick(View.OnClickListener listener) {
		// 没有设置监听时，取消按钮只关闭对话框
		cancleBtn.setOnClickListener(listener == null ? new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		} : listener);
	}
}
