package com.valvovan.app.basexiu.keyboard.listener;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.valvovan.app.basexiu.keyboard.utils.KeyboardUtil;

/**
 * Opens the page's number keyboard (of the given type) for a field when the field is tapped; the
 * page is not scrolled (scrollTo -1).
 */
public class KeyboardTouchListener implements View.OnTouchListener {
    private final KeyboardUtil keyboardUtil;
    private final int keyboardType;

    public KeyboardTouchListener(KeyboardUtil keyboardUtil, int keyboardType, int scrollTo) {
        this.keyboardUtil = keyboardUtil;
        this.keyboardType = keyboardType;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && v instanceof EditText) {
            keyboardUtil.attachTo((EditText) v, keyboardType);
        }
        return false;
    }
}
