/*
 * Lists courier companies by name. A tap on a row sends the current position to an optional
 * listener, and the caller maps that position back to the DataBeanX list it passed in.
 */
package com.valvovan.project.app.order.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvovan.project.app.R;
import com.valvovan.project.app.order.data.OrderReturnExpressComData;

import java.util.List;

/**
 * 退货可选的快递公司，点击选择
 */
public class ExpressItemAdapter extends RecyclerView.Adapter<ExpressItemAdapter.ViewHolder> {

    private final Context mContext;
    /**
     * Holds the same list reference the caller passed, so positions sent to the listener index
     * that list.
     */
    private final List<OrderReturnExpressComData.DataBeanX> mData;
    /**
     * Set after construction and may be null; taps are dropped until a listener is set.
     */
    private OnRecyclerViewItemClickListener listener;

    public ExpressItemAdapter(Context context, List<OrderReturnExpressComData.DataBeanX> data) {
        this.mContext = context;
        this.mData = data;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_express_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.tvExpressName.setText(mData.get(position).getName());
        // The whole row is the tap target.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the position is sent; it is NO_POSITION while the row is being removed.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    public interface OnRecyclerViewItemClickListener {
        void onItemClick(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvExpressName;

        ViewHolder(View view) {
            super(view);
            tvExpressName = (TextView) view.findViewById(R.id.tv_express_name);
        }
    }
}
