/*
 * Adds pull-to-refresh and pull-up load-more to a ListView by growing a header's height and a
 * footer's bottom padding with the finger. onTouchEvent feeds move deltas into updateHeaderHeight
 * or updateFooterHeight, which switch the hint states. On release it may call startRefresh or
 * startLoadMore, which notify the IXListViewListener, and then animates back through mScroller and
 * computeScroll. The caller must end each cycle with stopRefresh or stopLoadMore; these clear the
 * busy flags that block repeat triggers.
 */
package com.bigdata.doctor.view.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.bigdata.doctor.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 下拉刷新、上拉加载更多的列表。
 * 列表自带一个头部（下拉刷新），所以 onItemClick 的 position 比数据下标大 1；
 * addHeader 再加的头部同样各占一行。
 * 它是可滚动的 NoScrollListView，布局里的 XListView 也能绑定到 NoScrollListView 字段。
 */
public class XListView extends NoScrollListView implements AbsListView.OnScrollListener {
	private static final int SCROLL_BACK_HEADER = 0;
	private static final int SCROLL_BACK_FOOTER = 1;
	/**
	 * Duration in ms of the snap-back animation.
	 */
	private static final int SCROLL_DURATION = 400;
	/**
	 * Footer bottom padding, in pixels, above which a release starts loading more.
	 */
	private static final int PULL_LOAD_MORE_DELTA = 50;
	/**
	 * Finger movement is divided by this, so a 90 px drag changes the header by 50 px.
	 */
	private static final float OFFSET_RADIO = 1.8f;

	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;

	/**
	 * -1 marks that no touch position has been recorded yet.
	 */
	private float mLastY = -1;
	private Scroller mScroller;
	private OnScrollListener mScrollListener;
	private IXListViewListener mListViewListener;

	// 头部
	private LinearLayout mHeaderContainer;
	private View mHeaderContent;
	private ImageView mHeaderArrow;
	private ProgressBar mHeaderProgress;
	private TextView mHeaderHint;
	private TextView mHeaderTime;
	/**
	 * Declared height of the header content, read once before collapsing it. It is both the pull
	 * threshold for refresh and the height held while refreshing.
	 */
	private int mHeaderHeight;
	private int mHeaderState = STATE_NORMAL;
	private boolean mEnablePullRefresh = true;
	private boolean mPullRefreshing = false;
	private RotateAnimation mRotateUp;
	private RotateAnimation mRotateDown;

	// 底部
	private LinearLayout mFooterView;
	private View mFooterContent;
	private ProgressBar mFooterProgress;
	private TextView mFooterHint;
	private boolean mEnablePullLoad;
	private boolean mPullLoading;
	private boolean mIsFooterReady = false;

	/**
	 * Row count from the last onScroll, used to tell whether the last row is visible.
	 */
	private int mTotalItemCount;
	/**
	 * Tells computeScroll whether mScroller is animating the header height or the footer padding.
	 */
	private int mScrollBack;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	private void initWithContext(Context context) {
		// Turns off NoScrollListView's full-height measuring so this list scrolls.
		setExpand(false);
		mScroller = new Scroller(context);
		// Registers with super directly because the override below only stores the caller's
		// listener. This keeps the list receiving its own scroll callbacks, which it then
		// forwards.
		super.setOnScrollListener(this);
		LayoutInflater inflater = LayoutInflater.from(context);

		mHeaderContainer = (LinearLayout) inflater.inflate(R.layout.xlistview_header, null);
		mHeaderContent = mHeaderContainer.findViewById(R.id.xlistview_header_content);
		mHeaderArrow = (ImageView) mHeaderContainer.findViewById(R.id.xlistview_header_arrow);
		mHeaderProgress = (ProgressBar) mHeaderContainer.findViewById(R.id.xlistview_header_progressbar);
		mHeaderHint = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_hint_textview);
		mHeaderTime = (TextView) mHeaderContainer.findViewById(R.id.xlistview_header_time);
		// Must be read before setHeaderVisibleHeight(0) replaces the layout params.
		mHeaderHeight = mHeaderContent.getLayoutParams().height;
		setHeaderVisibleHeight(0);
		// The header is not selectable and counts as row 0, shifting adapter positions by one.
		addHeaderView(mHeaderContainer, null, false);

		mRotateUp = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateUp.setDuration(180);
		// fillAfter keeps the arrow at its rotated angle after the animation ends.
		mRotateUp.setFillAfter(true);
		mRotateDown = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		mRotateDown.setDuration(180);
		mRotateDown.setFillAfter(true);

		mFooterView = (LinearLayout) inflater.inflate(R.layout.xlistview_footer, null);
		mFooterContent = mFooterView.findViewById(R.id.xlistview_footer_content);
		mFooterProgress = (ProgressBar) mFooterView.findViewById(R.id.xlistview_footer_progressbar);
		mFooterHint = (TextView) mFooterView.findViewById(R.id.xlistview_footer_hint_textview);
		// Footer content stays hidden until setPullLoadEnable(true) is called.
		mFooterContent.setVisibility(View.GONE);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// 底部只加一次，且在头部之后
		if (!mIsFooterReady) {
			mIsFooterReady = true;
			addFooterView(mFooterView, null, false);
		}
		super.setAdapter(adapter);
	}

	/** 再加一个头部（占一行） */
	public void addHeader(View view) {
		addHeaderView(view);
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		// INVISIBLE keeps the content's space. While disabled, the header can still be pulled
		// open, but no state change or refresh happens.
		mHeaderContent.setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!mEnablePullLoad) {
			mFooterContent.setVisibility(View.GONE);
			mFooterView.setOnClickListener(null);
		} else {
			// Re-enabling clears any pending load flag and resets the footer to its normal hint.
			mPullLoading = false;
			mFooterContent.setVisibility(View.VISIBLE);
			setFooterState(STATE_NORMAL);
			mFooterView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					startLoadMore();
				}
			});
		}
	}

	/** 刷新结束 */
	public void stopRefresh() {
		if (mPullRefreshing) {
			mPullRefreshing = false;
			// Stamps the header's time text with the moment refreshing finished, as month-day
			// hour:minute.
			mHeaderTime.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
			// With mPullRefreshing now false, this animates the header fully closed.
			resetHeaderHeight();
		}
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
		if (mPullLoading) {
			mPullLoading = false;
			setFooterState(STATE_NORMAL);
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		mScrollListener = l;
	}

	private void setHeaderVisibleHeight(int height) {
		// Negative heights from upward drags are clamped, so the header never gets a negative
		// layout height.
		if (height < 0) {
			height = 0;
		}
		ViewGroup.LayoutParams lp = mHeaderContent.getLayoutParams();
		// Uses new LinearLayout params because the header content sits inside the LinearLayout
		// header container.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(lp.width, height);
		mHeaderContent.setLayoutParams(params);
	}

	private int getHeaderVisibleHeight() {
		return mHeaderContent.getLayoutParams().height;
	}

	private void setHeaderState(int state) {
		// Same-state calls return early, so the arrow animation is not restarted on every move
		// event.
		if (state == mHeaderState) {
			return;
		}
		if (state == STATE_LOADING) {
			mHeaderArrow.clearAnimation();
			mHeaderArrow.setVisibility(View.INVISIBLE);
			mHeaderProgress.setVisibility(View.VISIBLE);
			mHeaderHint.setText(R.string.xlistview_header_hint_loading);
		} else {
			mHeaderArrow.setVisibility(View.VISIBLE);
			mHeaderProgress.setVisibility(View.INVISIBLE);
			if (state == STATE_READY) {
				mHeaderArrow.clearAnimation();
				mHeaderArrow.startAnimation(mRotateUp);
				mHeaderHint.setText(R.string.xlistview_header_hint_ready);
			} else {
				// The arrow rotates back down only when leaving READY. Coming from LOADING, its
				// rotation is just cleared.
				if (mHeaderState == STATE_READY) {
					mHeaderArrow.startAnimation(mRotateDown);
				} else {
					mHeaderArrow.clearAnimation();
				}
				mHeaderHint.setText(R.string.xlistview_header_hint_normal);
			}
		}
		mHeaderState = state;
	}

	private void setFooterState(int state) {
		if (state == STATE_LOADING) {
			mFooterHint.setVisibility(View.INVISIBLE);
			mFooterProgress.setVisibility(View.VISIBLE);
		} else {
			mFooterProgress.setVisibility(View.INVISIBLE);
			mFooterHint.setVisibility(View.VISIBLE);
			mFooterHint.setText(state == STATE_READY ? R.string.xlistview_footer_hint_ready
					: R.string.xlistview_footer_hint_normal);
		}
	}

	private void updateHeaderHeight(float delta) {
		// The delta may be negative, which shrinks the header; the result is clamped at 0.
		setHeaderVisibleHeight((int) delta + getHeaderVisibleHeight());
		if (mEnablePullRefresh && !mPullRefreshing) {
			// The state becomes READY once the visible height passes mHeaderHeight, and NORMAL
			// otherwise. While refreshing, the hint stays at LOADING.
			setHeaderState(getHeaderVisibleHeight() > mHeaderHeight ? STATE_READY : STATE_NORMAL);
		}
		// Keeps the list pinned at its first row while the header grows.
		setSelection(0);
	}

	private void resetHeaderHeight() {
		int height = getHeaderVisibleHeight();
		// The header is already closed, so only the state needs resetting.
		if (height == 0) {
			setHeaderState(STATE_NORMAL);
			return;
		}
		// While refreshing, a header at or under its full height is left where it is rather than
		// closed.
		if (mPullRefreshing && height <= mHeaderHeight) {
			return;
		}
		// Example with mHeaderHeight 60: released at 100 while refreshing, the header scrolls from
		// 100 to 60, a delta of -40. Released at 100 when not refreshing, it scrolls from 100 to
		// 0.
		int finalHeight = 0;
		if (mPullRefreshing && height > mHeaderHeight) {
			finalHeight = mHeaderHeight;
		}
		mScrollBack = SCROLL_BACK_HEADER;
		mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
		// invalidate leads to computeScroll, which steps the animation frame by frame.
		invalidate();
	}

	private void updateFooterHeight(float delta) {
		// The footer uses its bottom padding as the pull distance. The delta is positive when the
		// finger moves up.
		int bottom = mFooterContent.getPaddingBottom() + (int) delta;
		if (mEnablePullLoad && !mPullLoading) {
			// The state becomes READY once the padding passes 50 px.
			setFooterState(bottom > PULL_LOAD_MORE_DELTA ? STATE_READY : STATE_NORMAL);
		}
		setFooterBottomMargin(bottom);
	}

	private void setFooterBottomMargin(int bottom) {
		if (bottom < 0) {
			bottom = 0;
		}
		mFooterContent.setPadding(mFooterContent.getPaddingLeft(), mFooterContent.getPaddingTop(),
				mFooterContent.getPaddingRight(), bottom);
	}

	private void resetFooterHeight() {
		int bottom = mFooterContent.getPaddingBottom();
		if (bottom > 0) {
			mScrollBack = SCROLL_BACK_FOOTER;
			// Animates the padding from its current value down to 0.
			mScroller.startScroll(0, bottom, 0, -bottom, SCROLL_DURATION);
			invalidate();
		}
	}

	private void startRefresh() {
		// There is no guard here; the touch handler only calls this when not already refreshing.
		mPullRefreshing = true;
		setHeaderState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onRefresh();
		}
	}

	private void startLoadMore() {
		// Ignores repeats while a load is pending, such as a footer click during a pull-triggered
		// load.
		if (mPullLoading) {
			return;
		}
		mPullLoading = true;
		setFooterState(STATE_LOADING);
		if (mListViewListener != null) {
			mListViewListener.onLoadMore();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// Covers a gesture whose ACTION_DOWN was not seen here.
		if (mLastY == -1) {
			mLastY = ev.getRawY();
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Uses raw screen coordinates; the value is positive when the finger moves down.
			final float deltaY = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			// The header takes the move when the list is at its top and the header is already open
			// or the finger moves down. An open header therefore shrinks on an upward drag before
			// the list scrolls.
			if (getFirstVisiblePosition() == 0 && (getHeaderVisibleHeight() > 0 || deltaY > 0)) {
				updateHeaderHeight(deltaY / OFFSET_RADIO);
			} else if (mEnablePullLoad && getLastVisiblePosition() == mTotalItemCount - 1
					&& (mFooterContent.getPaddingBottom() > 0 || deltaY < 0)) {
				// Negated so that an upward drag, which has a negative deltaY, grows the footer
				// padding.
				updateFooterHeight(-deltaY / OFFSET_RADIO);
			}
			break;
		default:
			// Any other action, including ACTION_UP and ACTION_CANCEL, ends the gesture. mLastY is
			// reset, and the header and footer are checked for a trigger and snapped back.
			mLastY = -1;
			if (getFirstVisiblePosition() == 0) {
				// A release past the full header height starts refreshing. resetHeaderHeight then
				// parks the header at mHeaderHeight.
				if (mEnablePullRefresh && !mPullRefreshing && getHeaderVisibleHeight() > mHeaderHeight) {
					startRefresh();
				}
				resetHeaderHeight();
			}
			if (getLastVisiblePosition() == mTotalItemCount - 1) {
				// Only a release with footer padding above 50 px loads more.
				if (mEnablePullLoad && mFooterContent.getPaddingBottom() > PULL_LOAD_MORE_DELTA) {
					startLoadMore();
				}
				resetFooterHeight();
			}
			break;
		}
		// Always passes the event on, so normal list scrolling still happens alongside the header
		// and footer changes.
		return super.onTouchEvent(ev);
	}

	@Override
	public void computeScroll() {
		// While the scroller runs, each frame applies its current y to whichever view mScrollBack
		// names and requests another frame.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLL_BACK_HEADER) {
				setHeaderVisibleHeight(mScroller.getCurrY());
			} else {
				setFooterBottomMargin(mScroller.getCurrY());
			}
			postInvalidate();
		}
		super.computeScroll();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stored before forwarding, so the touch handler compares against the latest count.
		mTotalItemCount = totalItemCount;
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}

	/** 刷新和加载更多的回调 */
	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}
}
