/*
 * Pull-to-refresh header whose outer container starts at zero height; XListView changes that
 * height while the user drags and animates it back, and the inner content's measured height serves
 * as the refresh threshold. setState switches the arrow, progress bar and hint for the normal,
 * ready and refreshing states and skips a state that is already shown.
 */
package com.ellaza.zzsqs.app.widget.xlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellaza.zzsqs.app.R;

/**
 * 下拉刷新的头部：可见高度由容器的LayoutParams控制，内容区高度固定
 */
public class XListViewHeader extends LinearLayout {
	public final static int STATE_NORMAL = 0;
	public final static int STATE_READY = 1;
	public final static int STATE_REFRESHING = 2;

	private LinearLayout mContainer;
	private View mContent;
	private ImageView mArrowImageView;
	private View mProgressBar;
	private TextView mHintTextView;
	private TextView mTimeTextView;
	/**
	 * Starting at NORMAL means a setState(STATE_NORMAL) before any other state does nothing.
	 */
	private int mState = STATE_NORMAL;

	public XListViewHeader(Context context) {
		super(context);
		mContainer = (LinearLayout) LayoutInflater.from(context).inflate(
				R.layout.xlistview_header, null);
		// Zero height keeps the header out of sight until a pull gives it a visible height.
		addView(mContainer, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0));

		mContent = findViewById(R.id.xlistview_header_content);
		mArrowImageView = (ImageView) findViewById(R.id.xlistview_header_arrow);
		mHintTextView = (TextView) findViewById(R.id.xlistview_header_hint_textview);
		mTimeTextView = (TextView) findViewById(R.id.xlistview_header_time);
		mProgressBar = findViewById(R.id.xlistview_header_progressbar);

		// 未布局时也要有内容高度，用于判断是否达到刷新的下拉距离
		int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		mContent.measure(spec, spec);
	}

	public void setState(int state) {
		// Repeats are skipped, so XListView can call setState on every move without resetting the
		// texts.
		if (state == mState)
			return;
		if (state == STATE_REFRESHING) {
			mArrowImageView.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			mHintTextView.setText(R.string.xlistview_header_hint_loading);
		} else {
			mArrowImageView.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			// The arrow turns half round once the pull passes the threshold and back to 0 in the
			// normal state.
			mArrowImageView.setRotation(state == STATE_READY ? 180 : 0);
			mHintTextView.setText(state == STATE_READY ? R.string.xlistview_header_hint_ready
					: R.string.xlistview_header_hint_normal);
		}
		mState = state;
	}

	public void setRefreshTime(String time) {
		mTimeTextView.setText(time);
	}

	/**
	 * 内容区的高度，下拉超过该高度即可松开刷新
	 */
	public int getContentHeight() {
		// Comes from the measure in the constructor or a later layout pass, so it is non-zero
		// before the header is first shown.
		return mContent.getMeasuredHeight();
	}

	public void setVisiableHeight(int height) {
		// Negative heights become 0, as when an upward drag shrinks the header past closed.
		if (height < 0)
			height = 0;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContainer
				.getLayoutParams();
		lp.height = height;
		mContainer.setLayoutParams(lp);
	}

	public int getVisiableHeight() {
		// Stays a pixel count, since only the constructor's 0 and setVisiableHeight set it.
		return mContainer.getLayoutParams().height;
	}
}
