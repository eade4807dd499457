/*
 * A generic RecyclerView adapter that can list any collected item type, because it takes two
 * strings from each element through caller-supplied Getter functions: one for the row title and
 * one for the image URL. Every row reuses the goods-item layout and a bare view holder, so each
 * bind looks its two views up again by id.
 */
package com.valvovan.app.modulemine.impl.myCollectList.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.modulemine.R;

import java.util.List;

/**
 * 收藏的秀、秀单、专题的适配器: a row shows the title and picture its getters read (no picture: the default one).
 */
public class MyCollectAdapter<T> extends BaseRecyclerViewAdapter<T> {
    /**
     * Pulls one string out of an element; each getter runs once for every row that is bound.
     */
    public interface Getter<T> {
        String get(T info);
    }

    private final Getter<T> title, picture;

    /**
     * The context goes into the base class's mContext field, which both inflation and image
     * loading read.
     */
    public MyCollectAdapter(Context context, List<T> data, RecyclerView recyclerView, Getter<T> title, Getter<T> picture) {
        super(data, recyclerView);
        mContext = context;
        this.title = title;
        this.picture = picture;
    }

    /**
     * Clears the list and resets the base class's load-more state before redrawing, so paging
     * progress does not carry over into the next load.
     */
    public void clearData() {
        datas.clear();
        resetLoadMore();
        notifyDataSetChanged();
    }

    @Override
    protected View inflateItemView(ViewGroup parent, int type) {
        return LayoutInflater.from(mContext).inflate(R.layout.module_mine_my_collect_goods_item, parent, false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position, List data) {
        // The base passes a raw List, so the element is cast back to T.
        T info = (T) data.get(position);
        ((TextView) holder.itemView.findViewById(R.id.my_collect_goods_name)).setText(title.get(info));
        BaseImageLoaderUtils.getInstance().displayImage(mContext, (ImageView) holder.itemView.findViewById(R.id.my_collect_goods_img), picture.get(info));
    }
}
