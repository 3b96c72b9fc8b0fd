/*
 * Inflates view_empty2 into itself; with only the attribute-set constructor it is meant to be
 * created from XML layouts.
 */
package com.ellaza.zzsqs.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ellaza.zzsqs.app.R;

/**
 * 列表无数据时显示的空视图
 */
public class EmptyView extends LinearLayout {

	public EmptyView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.view_empty2, this);
	}
}
