/*
 * Shows the ranking row by row, reusing convertView. The place number comes from the row's
 * position, not from the data, so the list must already be in rank order.
 */
package com.valvovan.app.modulemine.impl.cps.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareRankInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the earnings ranking: place, name and income.
 */
public class CpsShareRankAdapter extends BaseAdapter {
    private List<CpsShareRankInfo.RankPersonInfo> mList;
    private Context mContext;

    public CpsShareRankAdapter(List<CpsShareRankInfo.RankPersonInfo> list, Context context) {
        // A null list becomes empty, so getCount returns 0 instead of throwing.
        this.mList = list != null ? list : new ArrayList<CpsShareRankInfo.RankPersonInfo>();
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with attachToRoot false so the list can add the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.module_mine_cps_rank_item_layout, parent, false);
        }
        CpsShareRankInfo.RankPersonInfo info = mList.get(position);
        ((TextView) convertView.findViewById(R.id.cps_rank_num_tv)).setText(String.valueOf(position + 1));
        ((TextView) convertView.findViewById(R.id.cps_rank_name_tv)).setText(info.getDisplayName());
        ((TextView) convertView.findViewById(R.id.cps_rank_income_tv)).setText(info.getDisplayIncome());
        return convertView;
    }
}
