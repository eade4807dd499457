// Stand-in for the ScrollableLayout library (not served by a registry): a vertical layout of a
// header and the paged lists below it, with the helper that names the list it scrolls with.
package com.scrollablelayoutlib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ScrollableLayout extends LinearLayout {

    private final ScrollableHelper helper = new ScrollableHelper();
    private OnScrollListener scrollListener;
    private boolean supportScroll = true;

    public ScrollableLayout(Context context) {
        this(context, null);
    }

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public ScrollableHelper getHelper() {
        return helper;
    }

    /** The last child (the list) is as high as the layout; the header above it scrolls away. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        android.view.View last = getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
        if (last != null && last.getVisibility() != GONE && height > 0 && MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            last.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), last.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    /** false keeps the header where it is (at the top) until scrolling is allowed again. */
    public void setSupportScroll(boolean supportScroll) {
        this.supportScroll = supportScroll;
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(x, supportScroll ? y : 0);
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScroll(t, oldt);
        }
    }

    /** Told where the header scrolled to. */
    public interface OnScrollListener {
        void onScroll(int y, int oldY);
    }
}
