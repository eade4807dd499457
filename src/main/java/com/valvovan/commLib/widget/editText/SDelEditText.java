/*
 * Shows a gray round clear mark as the right compound drawable while the field holds text, and
 * empties the field when a finger lifts over that mark. A text watcher added in the constructor
 * drives the mark from the text length. onTouchEvent tests where the finger lifts against the
 * mark's width, measured in from the right padding.
 */
package com.valvovan.commLib.widget.editText;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear mark at its right end while it holds text; tapping the mark empties it.
 */
public class SDelEditText extends EditText {
    /**
     * Built once and reused; its bounds also give the width of the tap zone in onTouchEvent.
     */
    private final Drawable clearMark;

    public SDelEditText(Context context) {
        this(context, null);
    }

    public SDelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        GradientDrawable mark = new GradientDrawable();
        mark.setShape(GradientDrawable.OVAL);
        mark.setColor(Color.GRAY);
        // 16 dp in pixels, so at density 3 the mark is 48 by 48 px; bounds are set here because
        // setCompoundDrawables draws a drawable at the bounds it already has.
        int size = (int) (16 * context.getResources().getDisplayMetrics().density);
        mark.setBounds(0, 0, size, size);
        clearMark = mark;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText("") from a tap on the mark, so the mark
                // goes as soon as the field is empty.
                showClearMark(s.length() > 0);
            }
        });
    }

    public void setClearIconVisible(boolean visible) {
        showClearMark(visible);
    }

    /** 电话号码输入: the phone keypad while on; off for other text, such as a masked number. */
    public void setTel(boolean tel) {
        setInputType(tel ? android.text.InputType.TYPE_CLASS_PHONE : android.text.InputType.TYPE_CLASS_TEXT);
    }

    private void showClearMark(boolean show) {
        // Index 2 is the right drawable; the left, top and bottom ones are passed back unchanged.
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? clearMark : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on ACTION_UP while a mark is shown: with width 600, right padding 30 and a 48
        // px mark, lifting at any x above 522 clears the text and consumes the event.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearMark.getBounds().width()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
