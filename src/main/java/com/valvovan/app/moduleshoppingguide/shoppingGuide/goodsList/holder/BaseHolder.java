package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder;

import android.content.Context;
import android.view.View;

/**
 * A part of the goods-list screen (title, tab, advert, cart): create builds its view (initView),
 * setData keeps the data and shows it (refreshUI).
 */
public abstract class BaseHolder<T> {
    protected Context mCont;
    private View rootView;
    private T data;

    public BaseHolder(Context context) {
        this.mCont = context;
    }

    public void create() {
        rootView = initView();
    }

    public View getRootView() {
        return rootView;
    }

    public void setData(T data) {
        this.data = data;
        refreshUI(data);
    }

    public T getData() {
        return data;
    }

    protected abstract View initView();

    protected abstract void refreshUI(T data);
}
