/*
 * A ViewPager whose swipe paging can be switched off at runtime through setNoScroll.
 */
package com.valvovan.project.app.goods.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可以禁止左右滑动的ViewPager（商品详情页上拉到图文详情时禁止）
 */
public class NoScrollViewPager extends ViewPager {

    private boolean noScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With noScroll set, this returns false without calling the superclass, so the pager never
        // handles the touch and cannot page.
        return !noScroll && super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Not intercepting when noScroll is set lets child views keep receiving the touch events
        // instead of the pager taking them.
        return !noScroll && super.onInterceptTouchEvent(ev);
    }
}
