// Stand-in for the BaseRecyclerViewAdapter library (not served by a registry): a RecyclerView
// adapter over a list with a progress footer as its last row, which asks its OnLoadMoreListener
// for the next page when the footer scrolls into view.
package com.baserecyclerviewadapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.OnLoadMoreListener;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List datas;
    protected ProgressViewHolder progressHolder;
    protected boolean onlyFirstToast;
    private OnLoadMoreListener onLoadMoreListener;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private boolean loading;
    private boolean loadMoreEnd;
    private int pageSize;
    private int autoLoadMoreSize;

    public BaseRecyclerViewAdapter(List data, RecyclerView recyclerView) {
        this.datas = data != null ? data : new ArrayList();
        if (recyclerView != null) {
            mContext = recyclerView.getContext();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView view, int dx, int dy) {
                    if (onLoadMoreListener == null || loading || loadMoreEnd || dy < 0 || datas.size() < pageSize
                            || !(view.getLayoutManager() instanceof LinearLayoutManager)) {
                        return;
                    }
                    int last = ((LinearLayoutManager) view.getLayoutManager()).findLastVisibleItemPosition();
                    if (last >= getItemCount() - 1 - autoLoadMoreSize) {
                        loading = true;
                        onLoadMoreListener.onLoadMore();
                    }
                }
            });
        }
    }

    protected abstract void onBindItem(RecyclerView.ViewHolder holder, int position, List data);

    protected abstract RecyclerView.ViewHolder createItemViewHolder(View view);

    protected abstract View inflateItemView(ViewGroup parent, int type);

    @Override
    public int getItemCount() {
        return datas.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == datas.size() ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1) {
            progressHolder = new ProgressViewHolder(new ProgressBar(parent.getContext()));
            return progressHolder;
        }
        return createItemViewHolder(inflateItemView(parent, viewType));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProgressViewHolder) {
            holder.itemView.setVisibility(loadMoreEnd || datas.isEmpty() ? View.GONE : View.VISIBLE);
            return;
        }
        onBindItem(holder, position, datas);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(v -> onItemClickListener.onItemClick(v, holder.getAdapterPosition()));
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(v -> {
                onItemLongClickListener.onItemLongClick(v, holder.getAdapterPosition());
                return true;
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        this.onLoadMoreListener = listener;
    }

    public void setLoadMoreCallback(OnLoadMoreListener listener) {
        setOnLoadMoreListener(listener);
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /** A list shorter than one page has no next page to ask for. */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** The next page is asked for this many rows before the end. */
    public void setAutoLoadMoreSize(int size) {
        this.autoLoadMoreSize = size;
    }

    /** The footer row spans the whole width. */
    public boolean isFullSpan(int position) {
        return position == datas.size();
    }

    public List getDatas() {
        return datas;
    }

    public void finishLoading() {
        onDataLoaded();
    }

    public void loadMoreComplete() {
        onDataLoaded();
    }

    public void resetFooter() {
        showLoadMoreEnd();
    }

    public void loadMoreEnd() {
        showLoadMoreEnd();
    }

    public void resetLoading() {
        resetLoadMore();
    }

    /** The page asked for has arrived (or failed): the next scroll to the end may ask again. */
    public void onDataLoaded() {
        loading = false;
    }

    /** No more pages: the footer hides and no more pages are asked for. */
    public void showLoadMoreEnd() {
        loadMoreEnd = true;
        notifyDataSetChanged();
    }

    /** After a refresh: pages may be asked for again. */
    public void resetLoadMore() {
        loadMoreEnd = false;
        loading = false;
    }

    public void setErrorMsg(String message) {
    }

    public void setData(List list) {
        addData(list);
    }

    public void addData(List list) {
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public void refreshData(List list) {
        loadMoreEnd = false;
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    /** Told of taps on an item (and of moves, where a list lets items be dragged). */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);

        default void onItemMove(int fromPosition, int toPosition) {
        }

        default void onItemStateChanged(int first, int second, int third) {
        }

        default void onItemValueChanged(int position, int value) {
        }

        default void onItemStepChanged(int position, int goodId, int step) {
        }

        default void onItemEvent(int first, int second) {
        }

        default void onItemRangeEvent(int first, int second, int third) {
        }

        default void onItemRemove(int removeType, int position) {
        }

        default void onItemMove(int from, int to, int third) {
        }
    }

    /** Told of long presses on an item. */
    public interface OnItemLongClickListener {
        void onItemLongClick(View v, int position);
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View itemView) {
            super(itemView);
        }
    }
}
