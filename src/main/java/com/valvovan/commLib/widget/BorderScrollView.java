/*
 * Wraps ScrollView so that each scroll change is reported to up to three listeners: one gets the
 * plain vertical offset, one gets the raw offsets plus a near-bottom check, and one gets a
 * top/bottom border check. Reports run inline inside onScrollChanged, or later on the handler's
 * thread when a handler is given through setHandler. setIntercept(false) stops the view from
 * taking gestures away from its children.
 */
package com.valvovan.commLib.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * ScrollView that tells when it reaches its top or bottom (OnBorderListener) and how far it has
 * scrolled (OnScrollListener, OnBorderScrollListener). With setIntercept(false) it leaves the
 * touches to its children.
 */
public class BorderScrollView extends ScrollView {

    public interface OnBorderListener {
        void onTop();

        void onBottom();
    }

    public interface OnScrollListener {
        void onScroll(int scrollY);
    }

    public interface OnBorderScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);

        /** The bottom (less getBottomOffset() pixels) came into view. */
        void onBottom();

        int getBottomOffset();
    }

    private OnBorderListener onBorderListener;
    private OnScrollListener onScrollListener;
    private OnBorderScrollListener onBorderScrollListener;
    private boolean intercept = true;
    /**
     * While this is null, reports run at once inside onScrollChanged.
     */
    private Handler handler;

    public BorderScrollView(Context context) {
        super(context);
    }

    public BorderScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BorderScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnBorderListener(OnBorderListener listener) {
        this.onBorderListener = listener;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.onScrollListener = listener;
    }

    public void setOnBorderScrollListener(OnBorderScrollListener listener) {
        this.onBorderScrollListener = listener;
    }

    /** Scroll and border reports are then posted to this handler instead of made at once. */
    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With intercept false, the super call is skipped and touches are always left to the
        // children.
        return intercept && super.onInterceptTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(final int l, final int t, final int oldl, final int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (handler != null) {
            // The posted Runnable captures the offsets of this change, so a late report still
            // carries the values from the time of the scroll.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    report(l, t, oldl, oldt);
                }
            });
        } else {
            report(l, t, oldl, oldt);
        }
    }

    /**
     * Both bottom checks use the measured height of the first child as the content height.
     */
    private void report(int l, int t, int oldl, int oldt) {
        if (onScrollListener != null) {
            onScrollListener.onScroll(t);
        }
        if (onBorderScrollListener != null) {
            onBorderScrollListener.onScrollChanged(l, t, oldl, oldt);
            // Example: t=600, view height 400, offset 50 and child height 1000 give 600+400+50 >=
            // 1000, so onBottom fires while 50 px are still left to scroll.
            if (getChildCount() > 0 && t + getHeight() + onBorderScrollListener.getBottomOffset() >= getChildAt(0).getMeasuredHeight()) {
                onBorderScrollListener.onBottom();
            }
        }
        // When t<=0, onTop fires and onBottom is not checked, even if the content fits in the
        // view. Each check repeats on every scroll change while its condition holds, so a listener
        // can get onBottom many times.
        if (onBorderListener != null && getChildCount() > 0) {
            if (t <= 0) {
                onBorderListener.onTop();
            } else if (t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
                onBorderListener.onBottom();
            }
        }
    }
}
