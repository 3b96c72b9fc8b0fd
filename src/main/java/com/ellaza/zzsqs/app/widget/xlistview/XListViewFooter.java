/*
 * Shows one of three load-more states through a hint text and a progress bar. XListView reads and
 * writes the content view's bottom margin while dragging and animating, and uses hide and show to
 * collapse the content to zero height or restore WRAP_CONTENT.
 */
package com.ellaza.zzsqs.app.widget.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.zzsqs.app.R;

/**
 * 上拉加载更多的底部：上拉距离体现为内容区的bottomMargin
 */
public class XListViewFooter extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_LOADING = 2;

	private View mContentView;
	private View mProgressBar;
	private TextView mHintView;

	public XListViewFooter(Context context) {
		super(context);
		// Inflating with a null parent drops the layout root's own params, so the LayoutParams
		// passed to addView are the ones that apply.
		View moreView = LayoutInflater.from(context).inflate(
				R.layout.xlistview_footer, null);
		addView(moreView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		mContentView = moreView.findViewById(R.id.xlistview_footer_content);
		mProgressBar = moreView.findViewById(R.id.xlistview_footer_progressbar);
		mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
	}

	public void setState(int state) {
		// Loading swaps the hint for the progress bar; INVISIBLE keeps both slots sized, so the
		// footer does not change height between states.
		mHintView.setVisibility(state == STATE_LOADING ? View.INVISIBLE : View.VISIBLE);
		mProgressBar.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.INVISIBLE);
		// Every state other than READY, LOADING included, sets the normal hint, which stays hidden
		// while loading.
		mHintView.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
				: R.string.xlistview_footer_hint_normal);
	}

	public void setBottomMargin(int height) {
		// Negative values are ignored and leave the previous margin; XListView clamps to 0 before
		// calling.
		if (height < 0)
			return;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView
				.getLayoutParams();
		lp.bottomMargin = height;
		mContentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		return ((LinearLayout.LayoutParams) mContentView.getLayoutParams()).bottomMargin;
	}

	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView
				.getLayoutParams();
		// Only the content height is zeroed; the footer itself stays attached to the list.
		lp.height = 0;
		mContentView.setLayoutParams(lp);
	}

	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView
				.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		mContentView.setLayoutParams(lp);
	}
}
