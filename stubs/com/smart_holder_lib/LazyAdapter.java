/*
 * Stand-in for the smart_holder_lib list adapter (no registry serves it): a BaseAdapter over a list
 * that inflates one row layout, hands rows to onBindData and clicks on registered views to
 * onViewClick.
 */
package com.smart_holder_lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class LazyAdapter<T> extends BaseAdapter {
    protected Activity mContext;
    protected List<T> mDatas;
    private int mLayoutId;
    private OnLoadMoreListener loadMoreListener;
    private final LoadMoreHolder loadMoreHolder = new LoadMoreHolder();
    private boolean loadingMore;
    private final List<T> checked = new ArrayList<T>();

    public LazyAdapter(Activity context, List<T> datas, int layoutId) {
        this.mContext = context;
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        this.mLayoutId = layoutId;
    }

    public void setData(List<T> datas) {
        this.mDatas = datas != null ? datas : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /** Positions past the end of the list (padding cells) give null. */
    @Override
    public T getItem(int position) {
        return position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        SmartViewHolder<T> holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(mLayoutId, parent, false);
            holder = new SmartViewHolder<T>(convertView, this);
            convertView.setTag(holder);
        } else {
            holder = (SmartViewHolder<T>) convertView.getTag();
        }
        holder.setData(getItem(position));
        onBindData(holder, getItem(position));
        if (loadMoreListener != null && loadMoreHolder.hasMore && !loadingMore && position == mDatas.size() - 1) {
            loadingMore = true;
            loadMoreListener.onLoadMore(loadMoreHolder);
        }
        return convertView;
    }

    /** Asked for the next page when the last row is shown, until the holder is told there is no more. */
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
        loadMoreHolder.hasMore = true;
    }

    @Override
    public void notifyDataSetChanged() {
        loadingMore = false;
        super.notifyDataSetChanged();
    }

    public interface OnLoadMoreListener {
        void onLoadMore(LoadMoreHolder holder);
    }

    public static class LoadMoreHolder {
        private boolean hasMore = true;

        public void setHasMore(boolean hasMore) {
            this.hasMore = hasMore;
        }
    }

    /** The items ticked in a list's edit mode, in the order ticked. */
    public void addChecked(T item) {
        if (!checked.contains(item)) {
            checked.add(item);
        }
    }

    public void removeChecked(T item) {
        checked.remove(item);
    }

    public List<T> getCheckedList() {
        return checked;
    }

    protected abstract void onBindData(SmartViewHolder<T> holder, T data);

    protected void onViewClick(SmartViewHolder<T> holder, View view, T data) {
    }

    /** Whether views fetched with clickable=true pass their clicks to onViewClick. */
    protected boolean isClickable() {
        return true;
    }

    void dispatchClick(SmartViewHolder<T> holder, View view) {
        if (isClickable()) {
            onViewClick(holder, view, holder.getData());
        }
    }
}
