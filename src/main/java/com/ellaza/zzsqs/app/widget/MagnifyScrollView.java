/*
 * A ScrollView that, while scrolled to the very top, stretches a header view as the finger drags
 * down and animates it back on release. onInterceptTouchEvent takes a downward drag beyond the
 * touch slop away from the children, onTouchEvent grows the header by half the drag distance, and
 * springBack restores it. Nothing changes until initScro supplies the header; until then every
 * event goes to ScrollView unchanged.
 */
package com.ellaza.zzsqs.app.widget;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 在顶部下拉时头部随手指拉高，松开后回弹到原来的高度
 */
public class MagnifyScrollView extends ScrollView {
	private View mHeader;
	private int mHeaderHeight;// 下拉开始时头部的高度
	/**
	 * Kept so the header ends with its declared height, which may be WRAP_CONTENT or MATCH_PARENT
	 * rather than a pixel count.
	 */
	private int mHeaderLpHeight;// 头部原来的LayoutParams高度
	private float mDownY;
	private float mStartY;
	private boolean mPulling;
	private int mTouchSlop;

	public MagnifyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void initScro(Activity activity, View header) {
		mHeader = header;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mHeader != null) {
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				mDownY = ev.getRawY();
			} else if (ev.getAction() == MotionEvent.ACTION_MOVE && getScrollY() == 0
					&& ev.getRawY() - mDownY > mTouchSlop) {
				// Returning true routes the following moves to this view's onTouchEvent instead of
				// the child under the finger.
				return true;
			}
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mHeader == null)
			return super.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// The first move of a pull records the start point and both header heights, and only
			// when the view is at scroll position 0.
			if (!mPulling) {
				if (getScrollY() != 0)
					break;
				mPulling = true;
				mStartY = ev.getRawY();
				mHeaderHeight = mHeader.getHeight();
				mHeaderLpHeight = mHeader.getLayoutParams().height;
			}
			// Half the finger travel: dragging 200 px down makes the header 100 px taller than
			// when the pull began.
			int distance = (int) ((ev.getRawY() - mStartY) / 2);
			if (distance < 0) {
				// 往上推回原位后交给ScrollView正常滚动
				mPulling = false;
				// Pushing back above the start point restores the header and falls through to
				// ScrollView, so the same gesture can scroll the content.
				setHeaderHeight(mHeaderLpHeight);
				break;
			}
			setHeaderHeight(mHeaderHeight + distance);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (mPulling) {
				mPulling = false;
				springBack();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void setHeaderHeight(int height) {
		ViewGroup.LayoutParams lp = mHeader.getLayoutParams();
		lp.height = height;
		mHeader.setLayoutParams(lp);
	}

	/**
	 * 回弹到原来的高度
	 */
	private void springBack() {
		ValueAnimator animator = ValueAnimator.ofInt(mHeader.getLayoutParams().height,
				mHeaderHeight);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// The last frame sets the saved LayoutParams height instead of the measured pixel
				// height, so a WRAP_CONTENT header keeps following its content afterwards.
				setHeaderHeight(animation.getAnimatedFraction() >= 1f ? mHeaderLpHeight
						: (Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}
}
