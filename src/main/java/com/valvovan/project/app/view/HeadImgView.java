/*
 * Clips an ImageView to an oval fitted to its current bounds through the view outline, so a square
 * view shows a circular picture without reshaping the bitmap.
 */
package com.valvovan.project.app.view;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

/**
 * 圆形头像
 */
public class HeadImgView extends ImageView {

    public HeadImgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The bounds are read at outline time, so a view that is not square gets an
                // ellipse, not a circle.
                outline.setOval(0, 0, view.getWidth(), view.getHeight());
            }
        });
        setClipToOutline(true);
    }
}
