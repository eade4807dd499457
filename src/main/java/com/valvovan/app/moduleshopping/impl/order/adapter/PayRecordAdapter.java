/*
 * Shows payment records in a RecyclerView, one row per OrderPayInfo with its amount, pay type and
 * time in three TextViews that PayRecordHoder binds through ButterKnife.
 */
package com.valvovan.app.moduleshopping.impl.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderPayInfo;

import java.util.List;

/**
 * 支付记录
 */

public class PayRecordAdapter extends RecyclerView.Adapter {

    private Context mContext;
    private List<OrderPayInfo> mOrderPayInfos;

    /**
     * The list is kept by reference, so later changes by the caller show after a notify. It must
     * not be null, because getItemCount reads its size.
     */
    public PayRecordAdapter(Context context, List<OrderPayInfo> infos) {
        mContext = context;
        mOrderPayInfos = infos;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root, the item layout's root layout parameters are ignored rather than
        // resolved against the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_pay_record_list_item, null);
        return new PayRecordHoder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PayRecordHoder hoder = (PayRecordHoder) holder;
        hoder.mPayAmount.setText(mOrderPayInfos.get(position).getPayAmount());
        hoder.mPayMethod.setText(mOrderPayInfos.get(position).getPayType());
        hoder.mPayTime.setText(mOrderPayInfos.get(position).getPayTime());
    }

    @Override
    public int getItemCount() {
        return mOrderPayInfos.size();
    }

    public static class PayRecordHoder extends RecyclerView.ViewHolder {
        @BindView(R.id.pay_record_item_money)
        TextView mPayAmount;
        @BindView(R.id.pay_record_item_paymethod)
        TextView mPayMethod;
        @BindView(R.id.pay_record_item_time)
        TextView mPayTime;

        public PayRecordHoder(View view) {
            super(view);
            // Fills the annotated fields through the generated
            // PayRecordAdapter$PayRecordHoder_ViewBinding, which is why those fields stay
            // non-private.
            ButterKnife.bind(this,view);
        }
    }
}
