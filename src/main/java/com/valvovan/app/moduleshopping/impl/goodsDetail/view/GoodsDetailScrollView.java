/*
 * A ScrollView that, after the default scroll handling, passes each scroll position change (new
 * and old x and y) to an optional ScrollListener.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 高度自定义的ScrollView，用来监听滚动距离的高度
 */
public class GoodsDetailScrollView extends ScrollView {

    public GoodsDetailScrollView(Context context) {
        super(context);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface ScrollListener {
        void onScrolled(int x, int y , int oldx, int oldy);
    }

    public ScrollListener getListener() {
        return listener;
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }

    /**
     * Null by default; with no listener set, scrolling behaves like a plain ScrollView.
     */
    private ScrollListener listener = null;

    @Override
    protected void onScrollChanged(int x, int y, int oldx, int oldy) {
        super.onScrollChanged( x,  y,  oldx,  oldy);
        if(listener != null){
            listener.onScrolled(x,y,oldx,oldy);
        }
    }
}
