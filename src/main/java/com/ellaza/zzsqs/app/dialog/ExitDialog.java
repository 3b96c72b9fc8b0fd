/*
 * A message dialog that the user cannot dismiss with back or an outside touch, built from the
 * view_dialog_exit layout. The caller sets the text through setMessageTxt, which also sizes the
 * dialog, and wires the single button through setBtnClick.
 */
package com.ellaza.zzsqs.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ellaza.zzsqs.app.R;
import com.ellaza.zzsqs.app.util.ScreenUtil;
import com.ellaza.zzsqs.app.util.TextUtil;

public class ExitDialog extends Dialog{

		private View v;
		private View ExitBtn;
		private TextView MessageTxt;
	    
	    private Context mContext;
	    
		public ExitDialog(Context context) {
			super(context, R.style.UpdateDialog);

			mContext=context;
		    v=LayoutInflater.from(mContext).inflate(R.layout.view_dialog_exit, null);
		    setContentView(v);
		    
		    MessageTxt=(TextView) findViewById(R.id.MessageTxt);
		    ExitBtn=findViewById(R.id.ExitBtn);
		    
		    setCancelable(false);
		}

		public void setMessageTxt(String lockString){
			MessageTxt.setText(lockString);
			int width=ScreenUtil.getScreenWidth(mContext)-ScreenUtil.getPixel(mContext, 50)*2;
			// Width is the screen width less twice ScreenUtil.getPixel(50). With a width of 780,
			// empty text gives 780/3 = 260 high, and other text gives 78000/97 = 804 high after
			// integer division.
			int height=TextUtil.isEmpty(lockString)?width/3:width*100/97;
			v.setLayoutParams(new FrameLayout.LayoutParams(width, height));
		}
		
		public void setBtnClick(View.OnClickListener listener){
			
			// A null listener installs a default that only dismisses the dialog.
			ExitBtn.setOnClickListener(listener==null?new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					dismiss();
				}
			}:listener);
		}
}
