// Stand-in for the CircleImageView widget library (not served by a registry): an ImageView; the
// picture is shown uncropped.
package com.circleImageView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CircleImageView extends ImageView {
    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
