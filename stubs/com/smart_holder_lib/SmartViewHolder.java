/*
 * Stand-in for the smart_holder_lib row holder (no registry serves it): caches the row's views by
 * id and routes clicks on the views asked for as clickable to the adapter.
 */
package com.smart_holder_lib;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

public class SmartViewHolder<T> {
    private final View mConvertView;
    private final LazyAdapter<T> mAdapter;
    private final SparseArray<View> mViews = new SparseArray<View>();
    private T mData;

    SmartViewHolder(View convertView, LazyAdapter<T> adapter) {
        this.mConvertView = convertView;
        this.mAdapter = adapter;
    }

    public T getData() {
        return mData;
    }

    void setData(T data) {
        this.mData = data;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View findView(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = mConvertView.getId() == id ? mConvertView : mConvertView.findViewById(id);
            mViews.put(id, view);
        }
        return view;
    }

    /** Looks the view up; with clickable=true its clicks go to the adapter's onViewClick. */
    public View getView(int id, boolean clickable) {
        final View view = findView(id);
        if (view != null && clickable) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAdapter.dispatchClick(SmartViewHolder.this, v);
                }
            });
        }
        return view;
    }

    public View getViewWithClick(int id, boolean clickable) {
        return getView(id, clickable);
    }

    public View getView(int id) {
        return findView(id);
    }

    public View getRootView() {
        return mConvertView;
    }

    /** True when the view does not show the given value yet (see saveValue). */
    public boolean needUpdate(View view, Object value) {
        Object tag = view.getTag(view.getId());
        return value == null ? tag != null : !value.equals(tag);
    }

    public void saveValue(View view, Object value) {
        view.setTag(view.getId(), value);
    }

    /** True when the image view does not show the given url yet. */
    public boolean isImageChanged(ImageView imageView, String url) {
        Object tag = imageView.getTag(imageView.getId());
        return url == null ? tag != null : !url.equals(tag);
    }

    public void setImageTag(ImageView imageView, String url) {
        imageView.setTag(imageView.getId(), url);
    }
}
