/*
 * Fills a list of the user's purchase-on-behalf applications, one row per application, showing
 * order number, creation date, brand, product type and order status. Rows are recycled through a
 * ViewHolder stored as the view's tag; a null list counts as zero rows.
 */
package com.valvovan.app.moduleshow.show.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SMyBuyApplyInfo;

import java.util.List;

/**
 * 个人代购申请列表的适配器
 *
 */
public class SMyBuyApplyListAdapter extends BaseAdapter {
    private List<SMyBuyApplyInfo> aInfos;
    private Activity activity;
    /**
     * Shared across getView calls and reassigned every time; it holds only the holder of the row
     * being bound.
     */
    ViewHolder viewHolder = null;
    private BaseXiuApplication app;

    public SMyBuyApplyListAdapter(Activity activity, List<SMyBuyApplyInfo> aInfos) {
        this.activity = activity;
        this.aInfos = aInfos;
        app = BaseXiuApplication.getAppInstance();
    }

    @Override
    public int getCount() {
        // Returning 0 for a null list means getView, which reads the list without a null check, is
        // never called in that case.
        if (aInfos != null) {
            return aInfos.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int position) {

        if (aInfos != null) {
            return aInfos.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // First use inflates the row and caches its five TextViews; recycled rows take the cached
        // holder back from the tag.
        if (convertView == null) {
            convertView = View.inflate(activity, R.layout.module_show_s_mybuyapply_list_item_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.s_applyid_buyapply_item = (TextView) convertView.findViewById(R.id.s_applyid_buyapply_item);
            viewHolder.s_applydate_buyapply_item = (TextView) convertView.findViewById(R.id.s_applydate_buyapply_item);
            viewHolder.s_brand_buyapply_item = (TextView) convertView.findViewById(R.id.s_brand_buyapply_item);
            viewHolder.s_kinds_buyapply_item = (TextView) convertView.findViewById(R.id.s_kinds_buyapply_item);
            viewHolder.s_check_buyapply_item = (TextView) convertView.findViewById(R.id.s_check_buyapply_item);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SMyBuyApplyInfo info = aInfos.get(position);
        // The order id is shown after the "单号：" label; a null id would show as the text "null"
        // because of string concatenation.
        viewHolder.s_applyid_buyapply_item.setText("单号：" + info.getOrderId());
        viewHolder.s_applydate_buyapply_item.setText(info.getCreateDate());
        viewHolder.s_brand_buyapply_item.setText(info.getBrandName());
        viewHolder.s_kinds_buyapply_item.setText(info.getProductType());
        String chackString = info.getOrderStatus();
        // An empty or null status is replaced with the literal text "null", so the status field is
        // never left blank.
        if (TextUtils.isEmpty(chackString)) {
            chackString = "null";
        }
        viewHolder.s_check_buyapply_item.setText(chackString);

        return convertView;
    }

    class ViewHolder {
        TextView s_applyid_buyapply_item;
        TextView s_applydate_buyapply_item;
        TextView s_brand_buyapply_item;
        TextView s_kinds_buyapply_item;
        TextView s_check_buyapply_item;
    }
}
