/*
 * Shows account records in a RecyclerView, one inflated row per entry, filling each row's three
 * text views from the record at that position. The list is kept by reference, so changes to it
 * appear only after the caller notifies the adapter; a null list shows no rows.
 */
package com.valvovan.project.app.user.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vondear.rxtool.RxTimeTool;
import com.valvovan.project.app.R;
import com.valvovan.project.app.user.data.MyAccountData;

import java.util.List;

/**
 * 账户余额记录：说明、时间和带正负号的金额（mathType 1 为收入）
 */
public class MyAccountListAdapter extends RecyclerView.Adapter<MyAccountListAdapter.ViewHolder> {

    private LayoutInflater inflater;
    private List<MyAccountData.DataBean> dataList;

    public MyAccountListAdapter(Context context, List<MyAccountData.DataBean> dataList) {
        this.dataList = dataList;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params without
        // attaching it, which the RecyclerView does itself.
        return new ViewHolder(inflater.inflate(R.layout.item_account_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MyAccountData.DataBean bean = dataList.get(position);
        holder.tvAccountDetail.setText(bean.getDetail());
        // createTime is passed as milliseconds and formatted with RxTimeTool's default pattern.
        holder.tvAccountTime.setText(RxTimeTool.milliseconds2String(bean.getCreateTime()));
        // mathType 1 adds a plus sign and any other value a minus; for example mathType 2 with plb
        // 12.5 shows -12.5.
        holder.tvAccountAmount.setText((bean.getMathType() == 1 ? "+" : "-") + bean.getPlb());
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAccountDetail;
        TextView tvAccountTime;
        TextView tvAccountAmount;

        ViewHolder(View view) {
            super(view);
            tvAccountDetail = (TextView) view.findViewById(R.id.tv_account_detail);
            tvAccountTime = (TextView) view.findViewById(R.id.tv_account_time);
            tvAccountAmount = (TextView) view.findViewById(R.id.tv_account_amount);
        }
    }
}
