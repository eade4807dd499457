package com.ralvono;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose pages do not follow a swipe while it is forbidden; setCurrentItem still
 * turns them.
 */
public class NoScrollViewPager extends ViewPager {

    private boolean forbidden = true;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setForbidden(boolean forbidden) {
        this.forbidden = forbidden;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return !forbidden && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !forbidden && super.onTouchEvent(ev);
    }
}
