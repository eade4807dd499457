/*
 * Feeds a horizontal RecyclerView from a list of GoodsInfo. Each row is built in code as a
 * fixed-width vertical column of picture, name and price, and is bound from the goods at its
 * position. Clicks go to an optional listener that is read at click time, so it can be set or
 * replaced after rows are bound.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;

import java.util.List;

import unnamed.PriceFormatter;

/**
 * 商品详情“为你推荐”横向列表：图片、名称、价格
 */
public class ReLookHorizontalAdapter extends RecyclerView.Adapter<ReLookHorizontalAdapter.ViewHolder> {
    private Context context;
    private List<GoodsInfo> goodsList;
    private OnItemClickListener onItemClickListener;

    public ReLookHorizontalAdapter(Context context, List<GoodsInfo> goodsList) {
        this.context = context;
        this.goodsList = goodsList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows have no layout file; each is 100dp wide with a wrapping height.
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        int width = CommUtil.dip2px(context, 100);
        item.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The picture is a square as wide as the row and is center-cropped to fill it.
        item.addView(image, new LinearLayout.LayoutParams(width, width));
        TextView name = new TextView(context);
        name.setMaxLines(2);
        item.addView(name);
        TextView price = new TextView(context);
        item.addView(price);
        return new ViewHolder(item, image, name, price);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        GoodsInfo goods = goodsList.get(position);
        holder.name.setText(goods.getGoodsName());
        // The price is formatted and prefixed with the yuan sign, in the same way as the detail
        // page's price.
        holder.price.setText("¥" + PriceFormatter.format(goods.getPrice()));
        BaseImageLoaderUtils.getInstance().displayImage(context, holder.image, goods.getGoodsImgUrl());
        // Both the listener and the position are read when the click happens, not when the row is
        // bound. A moved row therefore reports its current place, which is
        // RecyclerView.NO_POSITION if the row is no longer bound.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are bound.
        return goodsList == null ? 0 : goodsList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView price;

        ViewHolder(View itemView, ImageView image, TextView name, TextView price) {
            super(itemView);
            this.image = image;
            this.name = name;
            this.price = price;
        }
    }
}
