/*
 * Feeds a list widget with one text row per SBrandInfo, showing getCnName or getBrandName
 * depending on a flag set through setData. getView inflates the row layout only when no recycled
 * view is given. It keeps a holder in the view's tag, so the name TextView is looked up once per
 * row view. The list is read directly on every count and row request.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SBrandInfo;
import com.valvovan.app.moduleshow.show.utils.SLog;

import unnamed.BrandLikeQueryViewHolder;

/**
 *  显示查询品牌
 */
public class SBrandLikeQueryAdapter extends BaseAdapter {
    /**
     * brands must not be null, because getCount and getView call it directly.
     */
    List<SBrandInfo> brands;
    Context context;
    /**
     * Defaults to false, so a newly built adapter shows getBrandName until setData passes true.
     */
    boolean useCnName = false;

    public SBrandLikeQueryAdapter(Context context, List<SBrandInfo> brands) {
        this.brands = brands;
        this.context = context;
    }

    /**
     * Replaces the list and the name choice without notifying the view. Callers need to call
     * notifyDataSetChanged afterwards.
     */
    public void setData(List<SBrandInfo> brands, boolean useCnName) {
        this.brands = brands;
        this.useCnName = useCnName;
    }

    @Override
    public int getCount() {
        return brands.size();
    }

    @Override
    public Object getItem(int position) {
        return brands.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when setData reorders the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Logs the current list size each time a row is bound.
        SLog.e(brands.size()+"");
        BrandLikeQueryViewHolder holder = null;
        // With no recycled row, a new one is inflated and its holder attached with setTag;
        // otherwise the stored holder is read back from the tag.
        if (convertView == null) {
            holder = new BrandLikeQueryViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.module_show_s_brand_like_query_item, null);
            holder.nameText = (TextView) convertView
                    .findViewById(R.id.s_brand_item_name);

            convertView.setTag(holder);
        } else {
            holder = (BrandLikeQueryViewHolder) convertView.getTag();
        }
        
        // The position comes from the list widget and stays below getCount.
        SBrandInfo brand = brands.get(position);
        // useCnName chooses getCnName over getBrandName for every row until setData changes it.
        if (useCnName) {
            holder.nameText.setText(brand.getCnName());
        } else {
            holder.nameText.setText(brand.getBrandName());
        }
        return convertView;
    }

}
