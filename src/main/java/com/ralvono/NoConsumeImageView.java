/*
 * An ImageView that remembers where a touch went down and, on release, skips its own handling when
 * the finger moved more than 50 pixels sideways, so a horizontal swipe over the image is not taken
 * as a click.
 */
package com.ralvono;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * viewpager item为ImageView时滑动冲突解决
 */
public class NoConsumeImageView extends ImageView {

    private int downX = 0;

    public NoConsumeImageView(Context context) {
        this(context, null);
    }

    public NoConsumeImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NoConsumeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) event.getX();
                break;
            case MotionEvent.ACTION_UP:
                int upX = (int) event.getX();
                // Example: down at x=100, up at x=170 gives 70 > 50, so false is returned and
                // super never sees the UP, so no click fires. A lift at x=130 (30) falls through
                // to super and clicks normally.
                if (Math.abs(upX - downX) > 50) {
                    return false;//中断该事件的下发
                }
                break;
        }
        return super.onTouchEvent(event);
    }
}
