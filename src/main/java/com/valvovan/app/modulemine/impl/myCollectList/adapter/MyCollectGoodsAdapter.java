/*
 * Binds favourite goods into RecyclerView rows that show name, brand, price, picture and a
 * sold-out mark, with a check box on each row that is visible only in edit mode. Which rows are
 * ticked lives in a map keyed by position, and the caller can replace that map. Ticking or
 * unticking a box sends the goods id and position to the caller's listener, and long presses go to
 * a second listener. Paging state is driven through finishLoadMore and showNoMoreData, which hand
 * off to the base adapter.
 */
package com.valvovan.app.modulemine.impl.myCollectList.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myCollectList.info.CollectListInfo;

import java.util.HashMap;
import java.util.List;

/**
 * 收藏商品的适配器：编辑状态下每行显示勾选框
 */
public class MyCollectGoodsAdapter extends BaseRecyclerViewAdapter<CollectListInfo.CollectInfo> {
    /**
     * Tick state keyed by adapter position; a missing or false entry binds as unchecked.
     */
    private HashMap<Integer, Boolean> checkMap = new HashMap<>();
    private int listType;
    private int itemStyle;
    /**
     * Read only at bind time, so after a change the rows must be rebound before boxes appear or
     * disappear.
     */
    private boolean editMode;
    private OnCheckChangeListener onCheckChangeListener;
    private OnItemLongClickListener onItemLongClickListener;

    public MyCollectGoodsAdapter(Context context, List<CollectListInfo.CollectInfo> data, RecyclerView recyclerView) {
        super(data, recyclerView);
        mContext = context;
    }

    /**
     * Keeps the caller's map itself rather than a copy, so the caller's later edits show on the
     * next bind.
     */
    public void setCheckMap(HashMap<Integer, Boolean> checkMap) { this.checkMap = checkMap; }
    public void setListType(int listType) { this.listType = listType; }
    public void setItemStyle(int itemStyle) { this.itemStyle = itemStyle; }
    public void setEditMode(boolean editMode) { this.editMode = editMode; }
    public void setOnCheckChangeListener(OnCheckChangeListener listener) { this.onCheckChangeListener = listener; }
    public void setOnItemLongClickListener(OnItemLongClickListener listener) { this.onItemLongClickListener = listener; }

    public void finishLoadMore() { onDataLoaded(); }
    public void showNoMoreData() { showLoadMoreEnd(); }

    public void clearData() {
        datas.clear();
        resetLoadMore();
        notifyDataSetChanged();
    }

    /**
     * Uses the caller's list as-is and, unlike clearData, leaves the load-more state untouched.
     */
    @Override
    public void setData(List list) {
        datas = list;
        notifyDataSetChanged();
    }

    @Override
    protected View inflateItemView(ViewGroup parent, int type) {
        return LayoutInflater.from(mContext).inflate(R.layout.module_mine_my_collect_goods_item, parent, false);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(View view) {
        return new GoodsHolder(view);
    }

    @Override
    protected void onBindItem(RecyclerView.ViewHolder holder, int position, List data) {
        GoodsHolder h = (GoodsHolder) holder;
        CollectListInfo.CollectInfo info = (CollectListInfo.CollectInfo) data.get(position);
        h.name.setText(info.getGoodsName());
        h.brand.setText(info.getBrandName());
        // The price string is shown after a yuan sign, so "99.00" becomes "¥99.00".
        h.price.setText("¥" + info.getPrice());
        // 售罄商品标出
        h.soldOut.setVisibility(info.getStock() < 1 ? View.VISIBLE : View.GONE);
        BaseImageLoaderUtils.getInstance().displayImage(mContext, h.image, info.getGoodsImgUrl());
        // Detach the old listener before setChecked; otherwise a recycled holder's previous lambda
        // would fire for the restored state and report a tick change the user never made.
        h.check.setOnCheckedChangeListener(null);
        // Boolean.TRUE.equals treats a missing entry as unchecked without unboxing a null.
        h.check.setChecked(Boolean.TRUE.equals(checkMap.get(position)));
        if (editMode) {
            SHelper.show(h.check);
        } else {
            SHelper.hide(h.check);
        }
        // The new listener captures this bind's goods id and position; with no listener set, the
        // change is only visual.
        h.check.setOnCheckedChangeListener((button, checked) -> {
            if (onCheckChangeListener == null) {
                return;
            }
            if (checked) {
                onCheckChangeListener.onChecked(info.getGoodsId(), position);
            } else {
                onCheckChangeListener.onUnchecked(info.getGoodsId(), position);
            }
        });
        // Returns true so the long press is consumed even when no listener is set.
        h.itemView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onItemLongClick(v, position);
            }
            return true;
        });
    }

    /**
     * Caches a row's views once per holder, so binding does not repeat findViewById.
     */
    static class GoodsHolder extends RecyclerView.ViewHolder {
        CheckBox check;
        ImageView image;
        TextView name, brand, price, soldOut;

        GoodsHolder(View view) {
            super(view);
            check = view.findViewById(R.id.my_collect_goods_check);
            image = view.findViewById(R.id.my_collect_goods_img);
            name = view.findViewById(R.id.my_collect_goods_name);
            brand = view.findViewById(R.id.my_collect_goods_brand);
            price = view.findViewById(R.id.my_collect_goods_price);
            soldOut = view.findViewById(R.id.my_collect_goods_sold_out);
        }
    }

    /**
     * Receives the goods id and adapter position for every tick change made after binding, whether
     * by the user or by a later setChecked.
     */
    public interface OnCheckChangeListener {
        void onChecked(int goodId, int position);

        void onUnchecked(int goodId, int position);
    }
}
