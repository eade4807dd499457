/*
 * Extends a ListView with pull-to-refresh and a request for more data at the bottom. While the
 * list is at its top, onTouchEvent grows a header view as the finger moves. On release it either
 * starts a refresh through IXListViewListener.onRefresh or lets the header collapse.
 * resetHeaderHeight starts a Scroller animation that computeScroll applies frame by frame. The
 * list is its own scroll listener and forwards events to the listener given to
 * setOnScrollListener, calling onLoadMore when the last item is visible and no refresh is running;
 * callers end a refresh with stopRefresh.
 */
package org.valvovan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Scroller;
import android.widget.TextView;

import org.valvovan.R;

/**
 * ListView的扩展，实现了下拉刷新，滚动到底部加载更多，滑动监听的功能
 */
public class MainXListView extends ListView implements OnScrollListener {

	/**
	 * Finger movement is divided by this before the header grows, so a 90 px drag adds 50 px of
	 * header height.
	 */
	private final static float OFFSET_RADIO = 1.8f; // support iOS like pull

	/**
	 * 头部回弹动画的时长
	 */
	private final static int SCROLL_DURATION = 400;

	/**
	 * 返回顶部
	 */
	private final static int SCROLLBACK_HEADER = 0;

	/**
	 * -1 marks that there is no previous touch position, so the first event after a reset records
	 * its Y instead of measuring a delta from a stale value.
	 */
	private float mLastY = -1;
	/**
	 * 一个支持动画中定位的简单类。滚动类封装动画模式最终X和Y的偏移量以及分动画持续时间的运动。它可以很容易用于获得一个动画的位置在任何给定的时间。
	 */
	private Scroller mScroller;

	public OnScrollListener mScrollListener;

	private IXListViewListener mListViewListener;
	/**
	 * 下拉刷新时头部的View
	 */
	private MainXListViewHeader mHeaderView;

	RelativeLayout mHeaderViewContent;

	private TextView mHeaderTimeView;

	/**
	 * 头部内容mHeaderViewContent的高度
	 */
	int mHeaderViewHeight;

	private boolean mEnablePullRefresh = true;
	/**
	 * 用于判断是否在刷新数据
	 */
	private boolean mPullRefreshing = false;

	/**
	 * This is only ever set to SCROLLBACK_HEADER in this class, so computeScroll always feeds the
	 * running animation into the header height.
	 */
	private int mScrollBack;

	public MainXListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public MainXListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	public MainXListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWithContext(context);
	}

	/**
	 * 基础方法，初始化控件，及控件初始化状态
	 * 
	 * @param context
	 */
	private void initWithContext(Context context) {
		// 建立一个新的滚动对象，使用Interpolator指定一个默认的插补
		mScroller = new Scroller(context, new DecelerateInterpolator());

		// XListView must set Scroll onScroll event.
		super.setOnScrollListener(this);

		// 初始化头部控件
		mHeaderView = new MainXListViewHeader(context);

		mHeaderViewContent = (RelativeLayout) mHeaderView
				.findViewById(R.id.mainxlistview_header_content);
		mHeaderTimeView = (TextView) mHeaderView.findViewById(R.id.mainxlistview_header_time);
		addHeaderView(mHeaderView);

		// 需要设置监听器来得到头部须要的高度，因为，仅当View被layed后，才会有正确的高度，自己给它添加一个监听器
		mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(
				new OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Stays 0 until the first layout, so before then any positive visible
						// height counts as pulled past the threshold.
						mHeaderViewHeight = mHeaderViewContent.getHeight();
						// 放开该监听器以防重复调用
						getViewTreeObserver().removeGlobalOnLayoutListener(
								this);
					}
				});
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!mEnablePullRefresh) {
			mHeaderViewContent.setVisibility(View.INVISIBLE);
		} else {
			mHeaderViewContent.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 停止刷新，重置头部
	 */
	public void stopRefresh() {
		// Does nothing unless a refresh is running. mPullRefreshing is cleared before
		// resetHeaderHeight runs, so the header animates all the way back to 0.
		if (mPullRefreshing == true) {
			mPullRefreshing = false;
			resetHeaderHeight();
		}
	}

	public void stopLoadMore() {

	}

	/**
	 * 设置TV的text，设置最后一次刷新的时间
	 * @param time
	 */
	public void setRefreshTime(String time) {
		mHeaderTimeView.setText(time);
	}
	/**
	 * 通知OnXScrollListener类型的滚动监听器正在滚动。
	 */
	private void invokeOnScrolling() {
		if (mScrollListener instanceof OnXScrollListener) {
			OnXScrollListener l = (OnXScrollListener) mScrollListener;
			l.onXScrolling(this);
		}
	}

	private void updateHeaderHeight(float delta) {
		// Adds the scaled delta to the current visible height; the int cast truncates, so a delta
		// of 2.7 adds 2, and an upward drag gives a negative delta that shrinks the header.
		mHeaderView.setVisiableHeight((int) delta
				+ mHeaderView.getVisiableHeight());
		if (mEnablePullRefresh && !mPullRefreshing) { // 未处于刷新状态，更新箭头
			// State 1 is set exactly when the header is taller than its content, which is the same
			// test that starts a refresh on release.
			if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
				mHeaderView.setState(1);
			} else {
				mHeaderView.setState(0);
			}
		}
		setSelection(0); // 滑动到顶
	}

	/**
	 * 重设刷新后头部控件的高度
	 */
	private void resetHeaderHeight() {
		int height = mHeaderView.getVisiableHeight();
		System.out.println("height " + height);
		if (height == 0){ // 没有展开，不处理
			return;
		}
		// While refreshing, a header that is not pulled past its content height stays where it is.
		if (mPullRefreshing && height <= mHeaderViewHeight) {
			return;
		}
		// Example: with a height of 300 and a content height of 200, a running refresh animates
		// from 300 with dy -100 over 400 ms and ends at 200; without a refresh it ends at 0.
		int finalHeight = 0; // 往上弹回到的高度，默认为0
		if (mPullRefreshing && height > mHeaderViewHeight) { // 正在刷新时，弹回到头部内容的完整高度
			finalHeight = mHeaderViewHeight;
		}
		mScrollBack = SCROLLBACK_HEADER;
		// 开始滚动一个动画指定的X、Y坐标偏移量所提供的坐标点
		mScroller.startScroll(0, height, 0, finalHeight - height,
				SCROLL_DURATION);
		// 触发一个重新绘制的视图。
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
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
			// A drag only affects the header while the first row is visible, and an upward move
			// over a collapsed header is left to normal scrolling.
			if (getFirstVisiblePosition() == 0
					&& (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
				// the first item is showing, header has shown or pull down.
				updateHeaderHeight(deltaY / OFFSET_RADIO);
				invokeOnScrolling();
			}
			break;
		default:
			// The default branch handles every action other than down and move, including up and
			// cancel.
			mLastY = -1; // reset
			if (getFirstVisiblePosition() == 0) {
				if (mEnablePullRefresh
						&& mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
					// Stays true until stopRefresh is called; until then it blocks startLoadMore
					// and freezes the header state updates in updateHeaderHeight.
					mPullRefreshing = true;
					mHeaderView.setState(2);
					if (mListViewListener != null) {
						mListViewListener.onRefresh();
					}
				}
				resetHeaderHeight();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}


	private void startLoadMore() {
		if (mListViewListener != null && !mPullRefreshing) {
			mListViewListener.onLoadMore();
		}
	}


    /**
     * 下拉刷新和上拉加载的接口
     */
	public interface IXListViewListener {
		public void onLoadMore();

		public void onRefresh();
	}

    /**
     * 滚动监听，通过重写onXScrolling方法。
     */
    public interface OnXScrollListener extends OnScrollListener {
		public void onXScrolling(View view);
	}

	@Override
	public void computeScroll() {
		// computeScrollOffset returns true while the animation runs; each pass copies the current
		// Y into the header height and posts another invalidate to get the next frame.
		if (mScroller.computeScrollOffset()) {
			if (mScrollBack == SCROLLBACK_HEADER) {
				mHeaderView.setVisiableHeight(mScroller.getCurrY());
			}
			postInvalidate();
			invokeOnScrolling();
		}
		super.computeScroll();
	}

	@Override
	public void setOnScrollListener(OnScrollListener l) {
		// Does not call super, so the list stays registered as its own listener from
		// initWithContext and forwards every event to l.
		mScrollListener = l;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// send to user's listener
		if (mScrollListener != null) {
			mScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (mScrollListener != null) {
			mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount,
					totalItemCount);
		}
		// This check runs on every onScroll callback while the last position is visible, so
		// onLoadMore can be called many times during one scroll.
		if (getLastVisiblePosition() == totalItemCount - 1) {
			startLoadMore();
		}
	}

	public void setXListViewListener(IXListViewListener l) {
		mListViewListener = l;
	}
}
