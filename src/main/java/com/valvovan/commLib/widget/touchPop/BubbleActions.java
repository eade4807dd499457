/*
 * Builds a popup row of actions, each with its icon above its label, for an anchor view. on
 * creates the holder, each addAction appends one item and may register a dismiss listener, and
 * show wraps the row in a focusable PopupWindow. A tap on an item closes the popup and then calls
 * that item's ActionListener. Every way of closing runs all registered DismissListeners.
 */
package com.valvovan.commLib.widget.touchPop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionListener;
import unnamed.DismissListener;

/**
 * 长按气泡: a row of actions (icon and label) over a pressed view. Choosing one runs its listener;
 * when the bubble goes away the dismiss listeners are told.
 */
public class BubbleActions {

    private final View anchor;
    private final boolean showOverSelf;
    /**
     * Filled in addAction call order; null listeners are skipped.
     */
    private final List<DismissListener> dismissListeners = new ArrayList<>();
    private final LinearLayout row;
    /**
     * Set by show; the click handler checks it because items are created before any window exists.
     */
    private PopupWindow window;

    private BubbleActions(View anchor, boolean showOverSelf) {
        this.anchor = anchor;
        this.showOverSelf = showOverSelf;
        row = new LinearLayout(anchor.getContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setBackgroundColor(0xEE333333);
    }

    /**
     * @param showOverSelf true: the bubble stands over the pressed view; false: over the middle of
     *                     the screen
     */
    public static BubbleActions on(View anchor, boolean showOverSelf) {
        return new BubbleActions(anchor, showOverSelf);
    }

    /**
     * @param enabled whether the action can be chosen
     */
    public BubbleActions addAction(CharSequence label, int iconRes, boolean enabled, final ActionListener listener,
                                   DismissListener dismissListener) {
        Context context = anchor.getContext();
        TextView item = new TextView(context);
        item.setText(label);
        item.setTextColor(Color.WHITE);
        item.setGravity(Gravity.CENTER);
        // Given as the top drawable, which puts the icon above the label.
        item.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        item.setPadding(pad, pad, pad, pad);
        // A disabled item still shows but does not fire its click listener.
        item.setEnabled(enabled);
        item.setOnClickListener(v -> {
            // Closing first runs the dismiss listeners; the action's own listener runs after them.
            if (window != null) {
                window.dismiss();
            }
            listener.onClick();
        });
        row.addView(item);
        if (dismissListener != null) {
            dismissListeners.add(dismissListener);
        }
        return this;
    }

    public void show() {
        // Focusable, so back presses and outside touches close it; the transparent background
        // drawable is what lets outside touches dismiss it on older platform versions.
        window = new PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setOnDismissListener(() -> {
            for (DismissListener l : dismissListeners) {
                l.onClick();
            }
        });
        if (showOverSelf) {
            // A negative y offset equal to the anchor height moves the popup's top from the
            // anchor's bottom up to its top edge, so the row covers the pressed view.
            window.showAsDropDown(anchor, 0, -anchor.getHeight());
        } else {
            window.showAtLocation(anchor, Gravity.CENTER, 0, 0);
        }
    }
}
