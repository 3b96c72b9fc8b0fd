/*
 * A ListView with a pull-down header and a pull-up footer. onTouchEvent turns finger moves into
 * the header's visible height or the footer's bottom margin, scaled down by OFFSET_RADIO; on
 * release it calls IXListViewListener when the pull passed its threshold, then starts the Scroller
 * that computeScroll uses to animate header or footer back. The caller ends a round with
 * stopRefresh or stopLoadMore; until then a further pull does not start another refresh or load.
 */
package com.ellaza.zzsqs.app.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 下拉刷新、上拉加载更多的ListView
 */
public class XListView extends ListView {
	private final static int SCROLLBACK_HEADER = 0;
	private final static int SCROLLBACK_FOOTER = 1;
	private final static int SCROLL_DURATION = 400;
	private final static int PULL_LOAD_MORE_DELTA = 50;// 上拉超过该距离松开加载更多
	private final static float OFFSET_RADIO = 1.8f;// 手指移动距离与头部变化的比例

	/**
	 * -1 means no position is recorded; every non-move event resets it, and the next event seeds
	 * it again.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	/**
	 * One Scroller serves both ends, so this is set just before each startScroll to tell
	 * computeScroll whether to apply the value to the header or the footer.
	 */
	private int mScrollBack;
	private IXListViewListener mListViewListener;

	private XListViewHeader mHeaderView;
	/**
	 * True from a release past the threshold until updateBack; while true the header keeps its
	 * refreshing state and springs back to its content height instead of 0.
	 */
	private boolean mPullRefreshing = false;

	private XListViewFooter mFooterView;
	private boolean mEnablePullLoad;
	/**
	 * True from startLoadMore until stopLoadMore or a call to setPullLoadEnable(true).
	 */
	private boolean mPullLoading;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		mScroller = new Scroller(context);
		mHeaderView = new XListViewHeader(context);
		addHeaderView(mHeaderView);
		mFooterView = new XListViewFooter(context);
		addFooterView(mFooterView);
		// The footer starts hidden, so load-more stays off until the caller enables it.
		setPullLoadEnable(false);
	}

	/**
	 * 开启或关闭上拉加载更多
	 */
	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterView.hide();
			mFooterView.setOnClickListener(null);
		} else {
			// Enabling clears a load in progress, so the footer can trigger a load again.
			mPullLoading = false;
			mFooterView.show();
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
			mFooterView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/**
	 * 停止刷新，收起头部
	 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			updateBack();
		}
	}

	/**
	 * 第一次加载完成时调用，头部恢复到初始状态
	 */
	public void updateBack() {
		// Unlike stopRefresh this runs whether or not a refresh is in progress, so the header is
		// always reset to normal and collapsed.
		mPullRefreshing = false;
		mHeaderView.setState(XListViewHeader.STATE_NORMAL);
		resetHeaderHeight();
	}

	/**
	 * 停止加载更多，底部恢复
	 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			mFooterView.setState(XListViewFooter.STATE_NORMAL);
		}
	}

	public void setRefreshTime(String time) {
		mHeaderView.setRefreshTime(time);
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	private void updateHeaderHeight(float delta) {
		// The scaled delta is cast to int before adding, so small moves are dropped: a 1 px finger
		// move becomes 0.55 and adds nothing.
		mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
		if (!mPullRefreshing) {
			mHeaderView.setState(mHeaderView.getVisiableHeight() > mHeaderView
					.getContentHeight() ? XListViewHeader.STATE_READY
					: XListViewHeader.STATE_NORMAL);
		}
		// Keeps the list at its first row, the header, while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		int contentHeight = mHeaderView.getContentHeight();
		if (height == 0)
			return;
		// 正在刷新且头部没有完全露出时不处理
		if (mPullRefreshing && height <= contentHeight)
			return;
		// Traced: height 120 with content 80 while refreshing scrolls back to 80; not refreshing
		// it scrolls to 0; height 60 while refreshing returns early and stays at 60.
		int finalHeight = mPullRefreshing ? contentHeight : 0;
		mScrollBack = SCROLLBACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		int height = mFooterView.getBottomMargin() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			mFooterView.setState(height > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY
					: XListViewFooter.STATE_NORMAL);
		}
		// Clamped here because setBottomMargin ignores negative values, which would leave the old
		// margin in place.
		mFooterView.setBottomMargin(height < 0 ? 0 : height);
	}

	private void resetFooterHeight() {
		int bottomMargin = mFooterView.getBottomMargin();
		if (bottomMargin > 0) {
			mScrollBack = SCROLLBACK_FOOTER;
			// Animates the margin from its current value down to 0.
			mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startLoadMore() {
		mPullLoading = true;
		mFooterView.setState(XListViewFooter.STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Seeding from the current event makes the first move after a reset give a zero delta
		// instead of a jump measured from -1.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}

		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes priority; once it is partly shown, upward moves shrink it instead
			// of reaching the footer branch.
			if (getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// 在顶部下拉，头部跟随拉伸
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == getCount() - 1
					&& (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
				// 在底部上拉
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any non-move event ends the gesture here, ACTION_CANCEL included, so it is handled
			// like a release.
			mLastY = -1;
			if (mHeaderView.getVisiableHeight() > 0) {
				// 下拉超过头部内容高度，松开即刷新
				if (!mPullRefreshing
						&& mHeaderView.getVisiableHeight() > mHeaderView.getContentHeight()) {
					// The flag is set before onRefresh so a listener that calls stopRefresh at
					// once finds it set and collapses the header.
					mPullRefreshing = true;
					mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				// Runs on every release with a visible header, so a short pull below the threshold
				// collapses back to 0.
				resetHeaderHeight();
			}
			if (mFooterView.getBottomMargin() > 0) {
				if (mEnablePullLoad && !mPullLoading
						&& mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
					// Example: a 100 px upward finger move gives a margin of about 55, above
					// PULL_LOAD_MORE_DELTA, so the release starts a load.
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// The event always reaches ListView as well, so the list still scrolls and handles taps
		// alongside the pull handling.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// Each frame applies the Scroller's current value to the view chosen by mScrollBack, and
		// postInvalidate asks for another frame until the Scroller finishes.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			} else {
				mFooterView.setBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	/**
	 * 下拉刷新、上拉加载更多的回调
	 */
	public interface IXListViewListener {
		/**
		 * Called on the UI thread from a release past the header threshold; the header stays
		 * refreshing until stopRefresh or updateBack.
		 */
		void onRefresh();

		/**
		 * Called from a footer tap or a release past PULL_LOAD_MORE_DELTA; the footer shows
		 * loading until stopLoadMore.
		 */
		void onLoadMore();
	}
}
