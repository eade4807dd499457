package com.valvovan.app.basexiu.keyboard.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The number keyboard of a page: a touched field gets the keyboard, and when the user is done with
 * it (the keyboard's done key, or the field losing focus) the page is told which keyboard and which
 * field.
 */
public class KeyboardUtil {
    private final Context context;
    private final ViewGroup rootView;
    private OnKeyboardActionListener listener;
    /** Whether the keyboard is showing. */
    public boolean isShow;

    public KeyboardUtil(Context context, ViewGroup rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    public void setOnKeyboardActionListener(OnKeyboardActionListener listener) {
        this.listener = listener;
    }

    /** Shows the keyboard for the field; keyboardType is handed back when the input is done. */
    public void attachTo(final EditText editText, final int keyboardType) {
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        editText.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                done(editText, keyboardType);
                return true;
            }
            return false;
        });
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                done(editText, keyboardType);
            }
        });
        editText.requestFocus();
        isShow = true;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void done(EditText editText, int keyboardType) {
        isShow = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && rootView != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
        if (listener != null) {
            listener.onAction(keyboardType, editText);
        }
    }

    public boolean isKeyboardShowing() {
        return isShow;
    }

    public void hideKeyboard() {
        isShow = false;
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null && rootView != null) {
            imm.hideSoftInputFromWindow(rootView.getWindowToken(), 0);
        }
    }

    /** A touch outside the focused field closes the keyboard. */
    public void handleTouchEvent(MotionEvent event, View focused) {
        Rect bounds = new Rect();
        if (focused == null || !focused.getGlobalVisibleRect(bounds)
                || !bounds.contains((int) event.getRawX(), (int) event.getRawY())) {
            hideKeyboard();
        }
    }

    public interface OnKeyboardActionListener {
        void onAction(int viewId, EditText editText);
    }

    public boolean isKeyboardVisible() {
        return isKeyboardShowing();
    }
}
