package com.ralvono;

import android.content.Context;
import android.util.AttributeSet;

import com.valvovan.commLib.widget.LimitScrollViewPager;

/**
 * A ViewPager whose pages do not follow a swipe while it is forbidden (at first they do not);
 * setCurrentItem still turns them.
 */
public class NoScrollViewPager extends LimitScrollViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
        setScanScroll(false);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScanScroll(false);
    }

    public void setForbidden(boolean forbidden) {
        setScanScroll(!forbidden);
    }
}
