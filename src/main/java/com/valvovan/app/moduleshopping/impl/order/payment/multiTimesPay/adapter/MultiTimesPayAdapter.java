/*
 * Lists pay methods in a RecyclerView and tracks one selection. The list is built once in the
 * constructor from PayListUtils.getBasicPayMethodsNoOther through a CommMultiPayDialogAdapter, and
 * nothing here changes it afterwards. A caller finds a method with indexOfPayMethod, marks it with
 * setSelectedPosition and reads it back with getItem. A tap only passes the row's position to the
 * listener, so the caller must call setSelectedPosition itself for the mark to move.
 */
package com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.adapter.CommMultiPayDialogAdapter;
import com.valvovan.app.moduleshopping.impl.order.payment.PayMethodInfo;
import com.valvovan.app.moduleshopping.impl.utils.PayListUtils;

import java.util.ArrayList;

/**
 * The pay methods one part of an order can be paid with (Alipay, WeChat, UnionPay, as the
 * platform allows); the selected one is marked.
 */
public class MultiTimesPayAdapter extends RecyclerView.Adapter<MultiTimesPayAdapter.PayMethodHolder> {

    private Context context;
    private ArrayList<PayMethodInfo> payMethods;
    /**
     * -1 until setSelectedPosition is called.
     */
    private int selectedPosition = -1;
    private ItemClickListener listener;

    public MultiTimesPayAdapter(Context context) {
        this.context = context;
        // The builder gets null here and is used only to build the list; payMethods keeps the list
        // it returns.
        CommMultiPayDialogAdapter builder = new CommMultiPayDialogAdapter(null);
        builder.buildPayMethodList(PayListUtils.getBasicPayMethodsNoOther());
        payMethods = builder.getPayMethodList();
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    /** The position of a pay method, -1 when it is not offered. */
    public int indexOfPayMethod(String payMethod) {
        // Scans in list order and returns the first match; for example, a method at index 2 gives
        // 2, and a name no entry accepts gives -1.
        for (int i = 0; i < payMethods.size(); i++) {
            if (payMethods.get(i).isPayMethod(payMethod)) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Every entry is set, true only at the given index, so a position of -1 or one past the
        // end clears all marks.
        for (int i = 0; i < payMethods.size(); i++) {
            payMethods.get(i).setSelected(i == position);
        }
        // A full rebind is needed because both the old mark and the new mark must be redrawn.
        notifyDataSetChanged();
    }

    public PayMethodInfo getItem(int position) {
        // Out-of-range positions, including -1 from indexOfPayMethod, give null instead of
        // throwing.
        return position >= 0 && position < payMethods.size() ? payMethods.get(position) : null;
    }

    @Override
    public PayMethodHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PayMethodHolder(LayoutInflater.from(context).inflate(R.layout.shopping_comm_multi_pay_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(PayMethodHolder holder, int position) {
        PayMethodInfo info = payMethods.get(position);
        holder.icon.setImageResource(info.img);
        holder.name.setText(info.name);
        // The row's look follows the selected flag stored on its entry, which setSelectedPosition
        // keeps in step.
        holder.itemView.setSelected(info.getSelected());
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // getAdapterPosition is read at tap time rather than at bind time, so the index
                // stays right if rows shift; it is -1 (RecyclerView.NO_POSITION) while a change is
                // still pending.
                listener.onItemClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return payMethods.size();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    static class PayMethodHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView name;

        PayMethodHolder(View itemView) {
            super(itemView);
            icon = (ImageView) itemView.findViewById(R.id.comm_multi_pay_item_iv);
            name = (TextView) itemView.findViewById(R.id.comm_multi_pay_item_tv);
        }
    }
}
