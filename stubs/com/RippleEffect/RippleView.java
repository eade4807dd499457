// Stand-in for the RippleEffect widget library (not served by a registry): a FrameLayout that calls
// its listener when it is clicked. No ripple is drawn.
package com.RippleEffect;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class RippleView extends FrameLayout {
    private OnRippleCompleteListener onCompleteListener;
    private a listener;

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
            if (listener != null) {
                listener.a(RippleView.this);
            }
        });
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        this.onCompleteListener = listener;
    }

    public void setOnRippleCompleteListener(a listener) {
        this.listener = listener;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }

    public interface a {
        void a(RippleView rippleView);
    }
}
