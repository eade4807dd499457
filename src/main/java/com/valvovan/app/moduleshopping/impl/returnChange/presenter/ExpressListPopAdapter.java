/*
 * Shows an array of courier names as a RecyclerView list, with one TextView per row. A tap passes
 * that row's name to the OnItemClickListener, if one is set.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.presenter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.app.moduleshopping.R;

/**
 * The courier companies matching the typed name; a tap hands the name to the listener.
 */
public class ExpressListPopAdapter extends RecyclerView.Adapter<ExpressListPopAdapter.ExpressHolder> {

    private Context context;
    private String[] expressList;
    private OnItemClickListener listener;

    public ExpressListPopAdapter(Context context, String[] expressList) {
        this.context = context;
        this.expressList = expressList;
    }

    /**
     * Only swaps the array. RecyclerView redraws nothing until the caller calls a notify method
     * such as notifyDataSetChanged after this.
     */
    public void setData(String[] expressList) {
        this.expressList = expressList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ExpressHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ExpressHolder(LayoutInflater.from(context).inflate(R.layout.shopping_rc_express_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ExpressHolder holder, int position) {
        // The name is read at bind time and captured in the click lambda, so a tap reports the
        // text shown in the row. Rebinding a recycled holder sets a new click listener.
        final String express = expressList[position];
        holder.name.setText(express);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(express);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so onBindViewHolder is never asked for a row and never
        // indexes a null array.
        return expressList == null ? 0 : expressList.length;
    }

    public interface OnItemClickListener {
        void onItemClick(String express);
    }

    static class ExpressHolder extends RecyclerView.ViewHolder {
        TextView name;

        ExpressHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.rc_express_name_tv);
        }
    }
}
