package com.valvovan.commLib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自动换行的网格: a grid as tall as all its rows, so it wraps into as many lines as it needs
 * inside a scroll view.
 */
public class AutoNextLineGridView extends GridView {

    public AutoNextLineGridView(Context context) {
        super(context);
    }

    public AutoNextLineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
