/*
 * Draws a pill-shaped on/off switch whose state lives in opened. A click flips the state directly
 * only when no listener is set. Otherwise it asks the listener, which must call toggleSwitch to
 * change it, and toggleSwitch invalidates so onDraw repaints the track and knob.
 */
package com.valvovan.project.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：点击时只通知监听者（toggleToOn / toggleToOff），由监听者调用 toggleSwitch 改变状态
 */
public class SwitchView extends View {

    private boolean opened = false;
    private OnStateChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once a listener is attached, a click alone changes nothing until that listener
                // calls toggleSwitch.
                if (listener == null) {
                    toggleSwitch(!opened);
                } else if (opened) {
                    listener.toggleToOff(SwitchView.this);
                } else {
                    listener.toggleToOn(SwitchView.this);
                }
            }
        });
    }

    public boolean isOpened() {
        return opened;
    }

    /**
     * Sets the state without calling the listener, so toggleToOn or toggleToOff can call it
     * without looping back.
     */
    public void toggleSwitch(boolean opened) {
        this.opened = opened;
        invalidate();
    }

    public void setOnStateChangedListener(OnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        paint.setColor(opened ? Color.parseColor("#4CD964") : Color.parseColor("#E5E5E5"));
        // A corner radius of half the height turns both ends into semicircles.
        canvas.drawRoundRect(new RectF(0, 0, w, h), h / 2, h / 2, paint);
        paint.setColor(Color.WHITE);
        // The knob's centre sits half a height in from the left when off or from the right when
        // on. For a 100 by 40 view that is x 20 or x 80.
        float cx = opened ? w - h / 2 : h / 2;
        // Shrinking the radius by 2 pixels leaves a rim of track colour visible around the knob.
        canvas.drawCircle(cx, h / 2, h / 2 - 2, paint);
    }

    public interface OnStateChangedListener {
        void toggleToOn(SwitchView view);

        void toggleToOff(SwitchView view);
    }
}
