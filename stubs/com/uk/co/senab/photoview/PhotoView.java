/*
 * Stand-in for the PhotoView library (not served by any registry): an image view that shows the
 * whole picture and doubles its scale on a tap, halving it back on the next.
 */
package com.uk.co.senab.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class PhotoView extends ImageView {
    private boolean zoomed;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        super.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zoomed = !zoomed;
                setScaleX(zoomed ? 2f : 1f);
                setScaleY(zoomed ? 2f : 1f);
            }
        });
    }
}
