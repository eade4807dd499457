package com.valvovan.app.nativecomponent.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * A card's image view; its card sets its height from the width and the image's ratio.
 */
public class RatioImageView extends ImageView {

    public RatioImageView(Context context) {
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
