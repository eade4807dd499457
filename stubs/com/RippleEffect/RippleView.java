// Stand-in for the RippleEffect widget library (not served by a registry): a FrameLayout that calls
// its listener when it is clicked. No ripple is drawn.
package com.RippleEffect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RippleView extends FrameLayout {
    private OnRippleCompleteListener onCompleteListener;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
        super.setOnClickListener(v -> {
            if (onCompleteListener != null) {
                onCompleteListener.onComplete(RippleView.this);
            }
        });
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
