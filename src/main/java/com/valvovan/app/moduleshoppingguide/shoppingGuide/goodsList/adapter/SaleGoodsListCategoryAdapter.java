/*
 * Feeds a list of TopicCategoryInfo entries to a BaseAdapter view, showing each category's name.
 * The chosen entry is drawn in red text with its indicator image visible, and all other entries
 * use the normal colour with the image hidden. getView reuses rows through a holder stored in each
 * view's tag. The adapter keeps the caller's list object itself, not a copy.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.TopicCategoryInfo;

import java.util.List;

/**
 *     折扣分馆全部，女款，男款分类列表
 */
public class SaleGoodsListCategoryAdapter extends BaseAdapter {
    private List<TopicCategoryInfo> list;
    private Context mContext;

    public SaleGoodsListCategoryAdapter(List<TopicCategoryInfo> list, Context mContext) {
        this.list = list;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SaleGoodsListCategoryHolder holder = null;
        // New rows are inflated and tagged with a holder; recycled rows take their holder back
        // from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.shopping_guide_sale_goods_list_category_item_lyout, null);
            holder = new SaleGoodsListCategoryHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (SaleGoodsListCategoryHolder) convertView.getTag();
        }
        holder.sale_goods_list_item_tv.setText(list.get(position).getCategory());
        // Both colour and visibility are set in each branch because a reused row may still show an
        // earlier entry's chosen state.
        if (list.get(position).isChoose()) {
            holder.sale_goods_list_item_tv.setTextColor(ContextCompat.getColor(mContext, R.color.xiu_red));
            holder.sale_goods_list_item_iv.setVisibility(View.VISIBLE);
        } else {
            holder.sale_goods_list_item_tv.setTextColor(ContextCompat.getColor(mContext, R.color.tab_comm_nor));
            holder.sale_goods_list_item_iv.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Caches the text and indicator views of one row.
     */
    public class SaleGoodsListCategoryHolder {
        private TextView sale_goods_list_item_tv;
        private ImageView sale_goods_list_item_iv;

        public SaleGoodsListCategoryHolder(View convertView) {
            sale_goods_list_item_tv = (TextView) convertView.findViewById(R.id.sale_goods_list_item_tv);
            sale_goods_list_item_iv = (ImageView) convertView.findViewById(R.id.sale_goods_list_item_iv);

        }


    }
}
