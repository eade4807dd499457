/*
 * Feeds a list view from a GoodsListInfo and offsets every goods index by one, because row 0 is a
 * header with a settings button. Two view types keep header and goods views apart when the list
 * recycles them, so a recycled goods row always carries its holder tag. The header's click goes to
 * an optional listener, and each goods row binds name, price, a favourite mark and an image.
 */
package com.valvovan.app.modulemine.impl.myExclusive.present;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myExclusive.model.GoodsListInfo;

/**
 * The "my exclusive" goods: position 0 is the header that re-opens the settings, then one cell per
 * goods (picture, name, price, a mark on favourites).
 */
public class ExclusiveGoodsListAdapter extends BaseAdapter {
    /**
     * Held by reference, so goods added to its list show after notifyDataSetChanged; its goods
     * list must be non-null, since getCount reads its size.
     */
    private GoodsListInfo goodsListInfo;
    private Activity activity;
    private OnSettingClickListener onSettingClickListener;

    public interface OnSettingClickListener {
        void onSettingClick();
    }

    public static class GoodsItemHolder {
        public ImageView imgGoodsPic;
        TextView tvName;
        TextView tvPrice;
        View followMark;
    }

    public ExclusiveGoodsListAdapter(GoodsListInfo goodsListInfo, Activity activity) {
        this.goodsListInfo = goodsListInfo;
        this.activity = activity;
    }

    public void setOnSettingClickListener(OnSettingClickListener listener) {
        this.onSettingClickListener = listener;
    }

    @Override
    public int getCount() {
        // Adds one row for the header, so 3 goods give 4 rows and an empty list still shows the
        // header.
        return goodsListInfo.getGoodsList().size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Row 0 has no item, and other rows map back by one, so row 2 returns goods index 1.
        return position == 0 ? null : goodsListInfo.getGoodsList().get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the header and type 1 is goods, matching the count of 2 above, so a recycled
        // view only goes back to a row of the same kind.
        return position == 0 ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.module_mine_exclusive_goods_header, null);
            }
            // The lambda reads the field at click time, so a listener set after the header was
            // built still receives clicks.
            convertView.findViewById(R.id.exclusive_resetting_btn).setOnClickListener(v -> {
                if (onSettingClickListener != null) {
                    onSettingClickListener.onSettingClick();
                }
            });
            return convertView;
        }
        GoodsItemHolder holder;
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.module_mine_exclusive_goods_item, null);
            holder = new GoodsItemHolder();
            holder.imgGoodsPic = (ImageView) convertView.findViewById(R.id.exclusive_goods_img);
            holder.tvName = (TextView) convertView.findViewById(R.id.exclusive_goods_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.exclusive_goods_price);
            holder.followMark = convertView.findViewById(R.id.exclusive_goods_follow_iv);
            // The holder is stored in the view's tag, so recycled goods views skip the id lookups.
            convertView.setTag(holder);
        } else {
            holder = (GoodsItemHolder) convertView.getTag();
        }
        // The goods index is the position minus one, because row 0 is the header.
        GoodsInfo goods = goodsListInfo.getGoodsList().get(position - 1);
        holder.tvName.setText(goods.getGoodsName());
        // Shows the zs price after a yuan sign, so "199" appears as "¥199".
        holder.tvPrice.setText("¥" + goods.getZsPrice());
        // GONE rather than INVISIBLE collapses the space, and setting visibility on every bind
        // keeps a recycled view from a followed goods from keeping its mark.
        holder.followMark.setVisibility(goods.getIsFollow() ? View.VISIBLE : View.GONE);
        BaseImageLoaderUtils.getInstance().displayImage(activity, holder.imgGoodsPic, goods.getGoodsImgUrl());
        return convertView;
    }
}
