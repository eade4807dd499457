/*
 * Feeds a ListView of coupons: getView fills each row from the list held by the adapter, fades the
 * row when its position is in the unusable set, and shows the tick only at selectedIndex. The
 * selection and the unusable marks are keyed by position, not by coupon, so they point at other
 * coupons once the list is reordered or shortened. Neither setter calls notifyDataSetChanged, so
 * the caller must do that before the rows redraw.
 */
package com.valvovan.app.modulemine.impl.userCoupons.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponseInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Coupon rows: name, use condition, validity, and a mark on the one selected (-1 none).
 */
public class CouponsUseNewAdapter extends BaseAdapter {
    private List<UserCouponseInfo> mList;
    private Activity mAct;
    /**
     * -1 matches no position, so no tick shows until setSelectedIndex is called.
     */
    private int selectedIndex = -1;
    private Set<Integer> unusable = new HashSet<>();

    public CouponsUseNewAdapter(List<UserCouponseInfo> list, Activity act) {
        // A null list becomes an empty one, so getCount returns 0 and no row is ever built.
        this.mList = list != null ? list : new ArrayList<UserCouponseInfo>();
        this.mAct = act;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Marks a row that failed validation; such rows ignore taps and show greyed. */
    public void setItemUnusable(int position, boolean isUnusable) {
        if (isUnusable) {
            // The set ignores duplicates, so marking a row twice and clearing it once leaves it
            // usable.
            unusable.add(position);
        } else {
            unusable.remove(position);
        }
    }

    public boolean isItemUnusable(int position) {
        return unusable.contains(position);
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public UserCouponseInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mAct).inflate(R.layout.module_mine_coupons_item_layout, parent, false);
        }
        // Every view is set on each bind because a recycled convertView still holds the previous
        // row's text, alpha and tick. The tick uses INVISIBLE rather than GONE, so the row keeps
        // the same layout whether or not it is selected.
        UserCouponseInfo info = mList.get(position);
        // Unusable rows are drawn at 0.4 alpha and the rest at full alpha.
        convertView.setAlpha(isItemUnusable(position) ? 0.4f : 1f);
        ((TextView) convertView.findViewById(R.id.coupons_item_name_tv)).setText(info.getCardTypeName());
        ((TextView) convertView.findViewById(R.id.coupons_item_condition_tv)).setText(info.getUseCondition());
        ((TextView) convertView.findViewById(R.id.coupons_item_time_tv)).setText(info.getEndTime());
        ((ImageView) convertView.findViewById(R.id.coupons_item_select_iv))
                .setVisibility(position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
        return convertView;
    }
}
