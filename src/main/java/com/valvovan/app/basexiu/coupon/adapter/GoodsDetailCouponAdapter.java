/*
 * Shows a list of coupons in a RecyclerView, each row a Coupon1View filled from one
 * StationCouponInfo. Rows are inflated in createCouponViewHolder and filled in bindCouponItem.
 * Tapping a row disables its view and hands the shared list, the position, this adapter and the
 * view to a StationCouponDlgPresenter, which requests the coupon. setCouponInfos swaps in a new
 * list and redraws every row.
 */
package com.valvovan.app.basexiu.coupon.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.bean.StationCouponInfo;
import com.valvovan.app.basexiu.coupon.presenter.StationCouponDlgPresenter;
import com.valvovan.app.basexiu.coupon.view.Coupon1View;
import com.valvovan.app.basexiu.utils.Preconditions;

import java.util.List;

/**
 * 商品详情弹窗优惠券标签
 */
public class GoodsDetailCouponAdapter extends RecyclerView.Adapter {
    private List<StationCouponInfo> stationCouponInfos;
    private Context context;
    private StationCouponDlgPresenter dlgPresenter;
    /**
     * Passed to the presenter as its first view; the result dialog is shown centred on it.
     */
    private View parentView;

    public void setCouponInfos(List<StationCouponInfo> stationCouponInfos) {
        this.stationCouponInfos = stationCouponInfos;
        notifyDataSetChanged();
    }

    /**
     * The context is cast to Activity for the presenter, so any other context throws
     * ClassCastException here.
     */
    public GoodsDetailCouponAdapter(Context context, List<StationCouponInfo> couponInfos, View parentView) {
        this.stationCouponInfos = couponInfos;
        this.context = context;
        this.parentView = parentView;
        dlgPresenter = new StationCouponDlgPresenter((Activity) context);
    }

    class CouponViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.detail_coupon_item_view)
        Coupon1View detailCouponItemView;

        public CouponViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCouponViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCouponItem((CouponViewHolder) holder, position);
    }


    public CouponViewHolder createCouponViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed, the row root's layout_ attributes are not applied when it is
        // inflated.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shopping_detail_coupon_pop_item_layout, null);
        CouponViewHolder couponViewHolder = new CouponViewHolder(itemView);
        return couponViewHolder;
    }

    public void bindCouponItem(final CouponViewHolder holder, final int position) {
        // Every field is read from the entry at this position; the click listener below is set
        // whether or not the list has entries.
        if (!Preconditions.isEmpty(stationCouponInfos)) {
            holder.detailCouponItemView.setCouponLimit(stationCouponInfos.get(position).getCouponLimit());
            holder.detailCouponItemView.setCouponCondition(stationCouponInfos.get(position).getUseCondition());
            holder.detailCouponItemView.setCouponGot(stationCouponInfos.get(position).getCouponState());
            holder.detailCouponItemView.setCouponDate(stationCouponInfos.get(position).getValidTime());
            holder.detailCouponItemView.setCouponPlatform(stationCouponInfos.get(position).getTerminal());
            holder.detailCouponItemView.setRemark(stationCouponInfos.get(position).getRemark());
            holder.detailCouponItemView.setAstrict(stationCouponInfos.get(position).getUseScope());
        }

        // A new listener is set on each bind, so a recycled row always claims the entry at the
        // position it was last bound to; disabling the view blocks repeat taps while the claim
        // runs.
        holder.detailCouponItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                holder.detailCouponItemView.setEnabled(false);
                dlgPresenter.getCoupon(parentView, stationCouponInfos, position, GoodsDetailCouponAdapter.this, holder.detailCouponItemView);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException if the list passed in is null.
        return stationCouponInfos.size();
    }
}
