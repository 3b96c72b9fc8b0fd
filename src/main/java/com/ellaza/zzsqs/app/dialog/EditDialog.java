/*
 * Dialog with two text fields and submit and cancel buttons; cancel always dismisses it. Submit
 * does nothing until setSubmitBtnClick is called. Passing null installs a handler that sends both
 * fields to the EditDialogListener and then dismisses, so set the listener first in that case.
 */
package com.ellaza.zzsqs.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ellaza.zzsqs.app.R;

/**
 * 填写物流公司和物流单号的对话框
 */
public class EditDialog extends Dialog {

	private EditText NameTxt;// 物流公司
	private EditText CodeTxt;// 物流单号
	private View submitBtn;
	private EditDialogListener mListener;

	public EditDialog(Context context) {
		super(context, R.style.UpdateDialog);
		setContentView(R.layout.view_dialog_edit);

		NameTxt = (EditText) findViewById(R.id.NameTxt);
		CodeTxt = (EditText) findViewById(R.id.CodeTxt);
		submitBtn = findViewById(R.id.submitBtn);
		findViewById(R.id.cancleBtn).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void setOnEditDialogListener(EditDialogListener listener) {
		mListener = listener;
	}

	/**
	 * A non-null listener replaces that behaviour completely, so the dialog then neither calls
	 * mListener nor dismisses itself.
	 */
	public void setSubmitBtnClick(View.OnClickListener listener) {
		// 传入null时，把填写的内容交给EditDialogListener后关闭
		submitBtn.setOnClickListener(listener == null ? new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onClickInfo(NameTxt.getText().toString(), CodeTxt
							.getText().toString());
				}
				dismiss();
			}
		} : listener);
	}

	public interface EditDialogListener {
		void onClickInfo(String mName, String mCode);
	}
}
