package com.valvovan.commLib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 视差图片: an image whose width and height follow the scrolling of the list above it.
 */
public class CommonVisionImageview extends ImageView {

    public CommonVisionImageview(Context context) {
        super(context);
    }

    public CommonVisionImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** New width and height, px. */
    public void setSize(int width, int height) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(width, height);
        } else if (lp.width == width && lp.height == height) {
            // The same size again: no new layout pass (a scroll listener sets it on every layout).
            return;
        } else {
            lp.width = width;
            lp.height = height;
        }
        setLayoutParams(lp);
    }
}
