package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tells, at each press's down event and so before a long-press, whether the press lands within the
 * top 200 px of a goods item. The goods lists hand the answer to their long-press popup.
 */
public class PressRegionListener extends RecyclerView.SimpleOnItemTouchListener {

    public interface Callback {
        void onPress(boolean isRangeRegion);
    }

    private final Callback callback;

    public PressRegionListener(Callback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            View child = rv.findChildViewUnder(e.getX(), e.getY());
            float x = child == null ? -1 : e.getX() - child.getLeft();
            float y = child == null ? -1 : e.getY() - child.getTop();
            callback.onPress(child != null && x >= 0 && x < child.getWidth() && y > 0 && y < 200);
        }
        return false;
    }
}
