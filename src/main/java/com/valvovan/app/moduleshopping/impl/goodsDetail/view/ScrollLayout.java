/*
 * Lays its children out in a row, each as wide as this view, and shows one at a time by scrolling
 * to currentScreen times the width. Touches are taken from the children once a horizontal move
 * passes 20px. On release, the screen changes by at most one and the listener is told the result.
 * setToScreen clamps the index and is used by both callers and touch handling. setIsScroll(false)
 * turns off both interception and this view's own touch handling.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import unnamed.ScrollListener;

/**
 * Children laid side by side, one screen (this view's width) each. A swipe of more than a third of
 * the width moves one screen; the listener is told the screen shown.
 */
public class ScrollLayout extends ViewGroup {
    private int currentScreen;
    private boolean isScroll = true;
    private float downX;
    private ScrollListener onScreenChangeListener;

    public ScrollLayout(Context context) {
        super(context);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            // Each child is measured with this view's own specs, so it gets the same width limits
            // as this view.
            getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Child i spans x from i times width to (i+1) times width; with a width of 1080, child
            // 2 sits at 2160 to 3240.
            child.layout(i * width, 0, (i + 1) * width, child.getMeasuredHeight());
        }
        // Scrolling again on every layout keeps the current screen in view after a size change.
        scrollTo(currentScreen * width, 0);
    }

    public void setIsScroll(boolean isScroll) {
        this.isScroll = isScroll;
    }

    public void setOnScreenChangeListener(ScrollListener listener) {
        this.onScreenChangeListener = listener;
    }

    public void setToScreen(int whichScreen) {
        // The index is clamped to the range from 0 to the last child; with no children the outer
        // max keeps it at 0. The move is immediate, with no animation.
        currentScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        scrollTo(currentScreen * getWidth(), 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The down point is stored here because onTouchEvent only sees the gesture after
        // interception. It is the start for both the 20px check and the swipe distance.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
        }
        // Interception happens only on a move more than 20px sideways from the down point, so taps
        // and small moves still reach the children.
        return isScroll && ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 20;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isScroll) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            int target = currentScreen;
            // With a width of 1080 the threshold is 360: a 400px leftward swipe (dx -400) goes to
            // the next screen, while a 300px swipe stays on the current one.
            if (dx < -getWidth() / 3f) {
                target++;
            } else if (dx > getWidth() / 3f) {
                target--;
            }
            setToScreen(target);
            // The listener is told on every release, even when the screen did not change.
            if (onScreenChangeListener != null) {
                onScreenChangeListener.onScreenChange(currentScreen);
            }
        }
        // Returning true keeps this view receiving the rest of the gesture.
        return true;
    }
}
