package com.valvovan.app.moduleshow.show.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The pager of the goods lists; its pages are fragments the adapter creates when first shown.
 */
public class SLazyViewPager extends ViewPager {

    public SLazyViewPager(Context context) {
        super(context);
    }

    public SLazyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
