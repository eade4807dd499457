/*
 * A GridView meant to sit inside another scroll view. Its height is measured with an AT_MOST limit
 * far larger than any screen, so all rows are laid out at full height and the grid never scrolls.
 */
package com.valvovan.commLib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的网格: as tall as all its rows, for grids inside a scroll view.
 */
public class NewGridview extends GridView {

    public NewGridview(Context context) {
        super(context);
    }

    public NewGridview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewGridview(Context context, AttributeSet attrs, int defStyle) {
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
