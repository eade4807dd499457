/*
 * A ListView meant to sit inside another scroll view. Its height is measured with an AT_MOST limit
 * far larger than any screen, so the list grows to show all of its rows instead of scrolling.
 */
package com.valvovan.commLib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 不滚动的列表: as tall as all its rows, for lists inside a scroll view.
 */
public class FlowListView extends ListView {

    public FlowListView(Context context) {
        super(context);
    }

    public FlowListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Shifting right by 2 keeps the value within the 30 size bits of a MeasureSpec, whose top
        // two bits hold the mode.
        int expand = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expand);
    }
}
