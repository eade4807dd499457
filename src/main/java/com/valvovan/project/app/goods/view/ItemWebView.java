/*
 * A WebView that decides, on each touch, whether the scrolling container two levels above it may
 * take over the gesture. It allows this only when the page is at the top and the finger has moved
 * downward. onScrollChanged records the vertical offset, and onTouchEvent reads it.
 */
package com.valvovan.project.app.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class ItemWebView extends WebView {

    private float oldX;
    public float oldY;
    private int scrollY;

    public ItemWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public ItemWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ItemWebView(Context context) {
        super(context);
    }

    // Keeps the outer container from intercepting touches, except when the page
    // is scrolled to the top and the user pulls downwards.
    @Override
    public boolean onTouchEvent(MotionEvent event) {


        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Assumes the view has at least two ancestors; the request goes to the
                // grandparent, not the direct parent.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                oldY = event.getY();
                oldX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive means the finger moved down since ACTION_DOWN; e.g. down at y=300 and
                // now at y=340 gives yy=40.
                float yy=event.getY()-oldY;

                float xx=event.getX();
                // With yy=40 and scrollY=0 the page cannot scroll further up, so the outer
                // container is allowed to intercept and handle the pull.
                if(yy>0&&scrollY==0)
                {
                    getParent().getParent().requestDisallowInterceptTouchEvent(false);
                }


                break;
            case MotionEvent.ACTION_UP:
                // Restores the block at the end of a gesture.
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
                break;
            default:
                break;
        }

        // The WebView still processes every event, so its own scrolling and clicks are unaffected.
        return super.onTouchEvent(event);

    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // t is the current vertical scroll offset; 0 means the page is at its top.
        scrollY = t;
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
