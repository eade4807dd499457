/*
 * Lists coupons as compact CouponMoreView tiles in a RecyclerView, each filled with the limit,
 * condition and got-state of one StationCouponInfo at fixed widths. A tap goes from the tile to
 * its holder, which reports the view and its position to the OnItemClickListener. The listener is
 * copied into each holder when the holder is created, so setListener must be called before rows
 * are created.
 */
package com.valvovan.app.basexiu.coupon.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.bean.StationCouponInfo;
import com.valvovan.app.basexiu.coupon.view.CouponMoreView;
import com.valvovan.app.basexiu.utils.SHelper;

import java.util.List;

/**
 * 更多优惠券标签适配器
 */
public class MoreCouponAdapter extends RecyclerView.Adapter {
    private List<StationCouponInfo> coupons;
    private Context mContext;
    private OnItemClickListener listener;

    public MoreCouponAdapter(Context context, List<StationCouponInfo> coupons) {
        this.mContext = context;
        this.coupons = coupons;
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCouponItem((MoreCouponViewHolder) holder, position);
    }

    public MoreCouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.comm_coupon_item_view, null, false);
        MoreCouponViewHolder holder = new MoreCouponViewHolder(itemView, listener);
        return holder;
    }

    public void bindCouponItem(MoreCouponViewHolder holder, int position) {
        // A position past the end of the list, as after the list shrank without a notify, is
        // skipped and the row keeps what it showed before.
        if (position < coupons.size()) {
            // Widths are given in dp and converted to pixels for this context before they are set
            // on the tile.
            holder.comm_coupon_item_view.setWordSquareWidth(SHelper.dp2px(mContext, 97.0F));
            holder.comm_coupon_item_view.setBgWidth(SHelper.dp2px(mContext, 127.0F));
            holder.comm_coupon_item_view.setCouponLimit(coupons.get(position).getCouponLimit());
            holder.comm_coupon_item_view.setCouponCondition(coupons.get(position).getUseCondition());
            holder.comm_coupon_item_view.setCouponGot(coupons.get(position).getCouponState());
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }


    public class MoreCouponViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CouponMoreView comm_coupon_item_view;
        private OnItemClickListener listener;

        public MoreCouponViewHolder(View itemView, OnItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            comm_coupon_item_view = (CouponMoreView) itemView.findViewById(R.id.comm_coupon_item_view);
            comm_coupon_item_view.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getPosition gives the holder's layout position, which the listener uses as the
                // index into the coupon list.
                listener.onItemClick(v, getPosition());
            }
        }
    }

    /**
     * Receives the tapped tile and its position; StationCouponPresenter uses them to disable the
     * tile and claim that coupon.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
