/*
 * Switches between two stacked children: the first is shown while CLOSE and the second while OPEN.
 * The touch handlers record where a press starts. They take over a vertical drag once it passes
 * four times the system touch slop and the visible child cannot scroll further that way, and on
 * release they flip the status. changeStatus updates visibility first and then notifies the
 * listener.
 */
package com.valvovan.project.app.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 商品信息（第一个子View）与图文详情（第二个子View）上下切换：在商品信息底部上拉打开详情，在详情顶部下拉关闭
 */
public class SlideDetailsLayout extends FrameLayout {

    public enum Status {
        CLOSE,
        OPEN
    }

    private Status status = Status.CLOSE;
    private OnSlideDetailsListener listener;
    private final int touchSlop;
    private float downY;

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four times the scaled slop, so with an 8px slop a drag must pass 32px.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the first visibility pass waits until here.
        showStatus();
    }

    public void setOnSlideDetailsListener(OnSlideDetailsListener listener) {
        this.listener = listener;
    }

    private void showStatus() {
        if (getChildCount() < 2) {
            return;
        }
        getChildAt(0).setVisibility(status == Status.CLOSE ? VISIBLE : GONE);
        getChildAt(1).setVisibility(status == Status.OPEN ? VISIBLE : GONE);
    }

    private void changeStatus(Status newStatus) {
        // Setting the same status again does nothing, so the listener is not told twice.
        if (status == newStatus) {
            return;
        }
        status = newStatus;
        showStatus();
        if (listener != null) {
            listener.onStatucChanged(status);
        }
    }

    /**
     * dy is the current Y minus the press Y, so a negative value means the finger moved up. When
     * closed, an upward drag past the threshold counts only if the first child is already at its
     * bottom. When open, a downward drag counts only if the second child is already at its top.
     */
    private boolean shouldSlide(float dy) {
        if (getChildCount() < 2) {
            return false;
        }
        if (status == Status.CLOSE) {
            return dy < -touchSlop && !canScrollDown(getChildAt(0));
        }
        return dy > touchSlop && !canScrollUp(getChildAt(1));
    }

    private static boolean canScrollDown(View view) {
        return view.canScrollVertically(1);
    }

    private static boolean canScrollUp(View view) {
        return view.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && shouldSlide(ev.getY() - downY)) {
            // Returning true takes the gesture from the child, so later events, including the
            // release, reach onTouchEvent.
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP && shouldSlide(ev.getY() - downY)) {
            changeStatus(status == Status.CLOSE ? Status.OPEN : Status.CLOSE);
        }
        // Always consuming the event keeps the gesture here until ACTION_UP arrives.
        return true;
    }

    public interface OnSlideDetailsListener {
        void onStatucChanged(Status status);
    }
}
