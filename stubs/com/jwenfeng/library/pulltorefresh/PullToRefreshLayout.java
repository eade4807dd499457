// Stand-in for the jwenfeng PullToRefresh library (not served by Maven Central): a FrameLayout
// around one content view that calls refresh() on a pull down at the top and loadMore() on a pull
// up at the bottom, and shows one of four states in place of the content (0 content, 1 loading,
// 2 empty, 3 error). The empty and error views come from the layout attributes view_empty and
// view_error when given, else a plain text.
package com.jwenfeng.library.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * No header or footer is drawn in this stub, and the content never moves with the finger, unlike
 * the library, which drags a refresh header or load-more footer into view during the pull.
 */
public class PullToRefreshLayout extends FrameLayout {

    private BaseRefreshListener refreshListener;
    private boolean canRefresh = true;
    private boolean canLoadMore = true;
    private boolean refreshing;
    private boolean loadingMore;
    private final View[] stateViews = new View[4];
    private final int[] stateLayouts = new int[4];
    private float downY;
    private final int touchSlop;

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("view_empty".equals(name)) {
                    stateLayouts[2] = attrs.getAttributeResourceValue(i, 0);
                } else if ("view_error".equals(name)) {
                    stateLayouts[3] = attrs.getAttributeResourceValue(i, 0);
                }
            }
        }
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public void setRefreshListener(BaseRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    /** Starts a refresh as a pull down would, on the next pass of the main loop. */
    public void autoRefresh() {
        // autoRefresh in this stub only calls the listener on the main loop; unlike the library,
        // it shows no refreshing header.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (refreshListener != null) {
                    refreshing = true;
                    refreshListener.refresh();
                }
            }
        });
    }

    private void refresh() {
        if (refreshListener != null && !refreshing) {
            refreshing = true;
            refreshListener.refresh();
        }
    }

    private void loadMore() {
        if (refreshListener != null && !loadingMore) {
            loadingMore = true;
            refreshListener.loadMore();
        }
    }

    public void finishRefresh() {
        refreshing = false;
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    public View getView(int status) {
        if (status == 0) {
            return content();
        }
        if (stateViews[status] == null) {
            View v;
            if (stateLayouts[status] != 0) {
                v = LayoutInflater.from(getContext()).inflate(stateLayouts[status], this, false);
            } else {
                TextView text = new TextView(getContext());
                text.setGravity(Gravity.CENTER);
                text.setText(status == 1 ? "加载中……" : status == 2 ? "暂无数据" : "加载失败，点击重试");
                if (status == 3) {
                    text.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            autoRefresh();
                        }
                    });
                }
                v = text;
            }
            v.setVisibility(GONE);
            addView(v, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            stateViews[status] = v;
        }
        return stateViews[status];
    }

    /** Shows the view of the given state and hides the others. */
    public void showView(int status) {
        View shown = getView(status);
        for (int i = 0; i < stateViews.length; i++) {
            View v = i == 0 ? content() : stateViews[i];
            if (v != null) {
                v.setVisibility(v == shown ? VISIBLE : GONE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canRefresh && (content == null || !content.canScrollVertically(-1))) {
                    return true;
                }
                if (dy < -touchSlop && canLoadMore && (content == null || !content.canScrollVertically(1))) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A refresh or load-more starts here only on release, once the finger has travelled more
        // than four touch slops; for example, with a scaled slop of 8 px, a 40 px pull down at the
        // top calls refresh() and a 30 px pull does nothing.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float dy = ev.getY() - downY;
            if (dy > touchSlop && canRefresh) {
                refresh();
            } else if (dy < -touchSlop && canLoadMore) {
                loadMore();
            }
        }
        return true;
    }
}
