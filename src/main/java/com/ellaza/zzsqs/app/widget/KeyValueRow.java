/*
 * A row view that inflates row_key_value into itself and keeps the icon, key text, value text and
 * arrow found there, so callers fill the row through the setters instead of looking up its ids.
 */
package com.ellaza.zzsqs.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.zzsqs.app.R;

/**
 * 图标 + 名称 + 值 + 箭头 的一行
 */
public class KeyValueRow extends LinearLayout {
	private ImageView imgView;
	private TextView keyTxt;
	private TextView valueTxt;
	private ImageView arrowView;

	public KeyValueRow(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The four ids are looked up right after inflation; if the layout lacks one, the matching
		// setter fails with a NullPointerException.
		LayoutInflater.from(context).inflate(R.layout.row_key_value, this);
		imgView = (ImageView) findViewById(R.id.ImageView_row_img);
		keyTxt = (TextView) findViewById(R.id.TextView_row_key);
		valueTxt = (TextView) findViewById(R.id.TextView_row_value);
		arrowView = (ImageView) findViewById(R.id.ImageView_row_arrow);
	}

	public void setImg(int resId) {
		imgView.setImageResource(resId);
	}

	public void setKey(String key) {
		keyTxt.setText(key);
	}

	public void setValue(String value) {
		valueTxt.setText(value);
	}

	/**
	 * 是否显示右侧箭头
	 */
	public void setArrow(boolean show) {
		// GONE rather than INVISIBLE, so a hidden arrow takes no space in the row.
		arrowView.setVisibility(show ? View.VISIBLE : View.GONE);
	}
}
