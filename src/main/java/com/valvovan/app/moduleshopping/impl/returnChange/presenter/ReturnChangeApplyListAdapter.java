/*
 * Shows the goods of a set of orders as a flat list, one row per goods line, and labels each row
 * with its order number. setData flattens the orders into two parallel lists that share one index,
 * so row n pairs orders.get(n) with goods.get(n). A row whose goods still has a positive
 * refundable quantity shows an apply button. That button starts ReturnChangeActivity for a result
 * with request code 6 and passes the order and goods details as extras. Other rows hide the
 * button.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCApplyListInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.view.ReturnChangeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 可申请售后的商品: one row per goods of the listed orders. Goods with a quantity left to return
 * get the apply button, which opens ReturnChangeActivity for that goods line.
 */
public class ReturnChangeApplyListAdapter extends RecyclerView.Adapter<ReturnChangeApplyListAdapter.ApplyHolder> {

    private Activity activity;
    /**
     * Parallel to goods: entry n is the order that owns goods entry n, so an order with three
     * goods appears three times. Both lists are filled together in setData and must stay the same
     * length.
     */
    private List<RCApplyListInfo.ListDataEntity> orders = new ArrayList<>();
    private List<RCApplyListInfo.ListDataEntity.GoodsListEntity> goods = new ArrayList<>();

    public ReturnChangeApplyListAdapter(Activity activity) {
        this.activity = activity;
    }

    /** The orders shown, with their goods flattened into rows. */
    public void setData(List<RCApplyListInfo.ListDataEntity> list) {
        orders.clear();
        goods.clear();
        // list must not be null. An order without a goods list adds no rows, and an empty list
        // just clears the adapter.
        for (RCApplyListInfo.ListDataEntity order : list) {
            if (order.getGoodsList() == null) {
                continue;
            }
            for (RCApplyListInfo.ListDataEntity.GoodsListEntity item : order.getGoodsList()) {
                orders.add(order);
                goods.add(item);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ApplyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ApplyHolder(LayoutInflater.from(activity).inflate(R.layout.shopping_rc_apply_list_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ApplyHolder holder, int position) {
        final RCApplyListInfo.ListDataEntity order = orders.get(position);
        final RCApplyListInfo.ListDataEntity.GoodsListEntity item = goods.get(position);
        holder.orderNo.setText("订单编号:" + order.getOrderNo());
        holder.goodsName.setText(item.getGoodsName());
        BaseImageLoaderUtils.getInstance().displayImage(activity, holder.goodsImg, item.getGoodsImg());
        // A quantity of 0 or less hides the button. The else branch is needed because holders are
        // recycled: a reused row that showed the button would otherwise keep it, along with its
        // old listener.
        if (item.getRefundableQuantity() > 0) {
            holder.applyBtn.setVisibility(View.VISIBLE);
            // Request code 6 is how the hosting activity recognises this result in
            // onActivityResult. The order detail id is sent as a string, and goodsCount carries
            // the refundable quantity.
            holder.applyBtn.setOnClickListener(v -> activity.startActivityForResult(new Intent(activity, ReturnChangeActivity.class)
                    .putExtra("exeTag", 1)
                    .putExtra("orderId", order.getOrderId())
                    .putExtra("orderCode", order.getOrderNo())
                    .putExtra("orderDetailId", String.valueOf(item.getOrderDetailId()))
                    .putExtra("goodsName", item.getGoodsName())
                    .putExtra("goodsCount", item.getRefundableQuantity())
                    .putExtra("deliverType", item.getDeliverType()), 6));
        } else {
            holder.applyBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Counts goods rows, not orders: two orders with two goods each give four rows.
        return goods.size();
    }

    static class ApplyHolder extends RecyclerView.ViewHolder {
        TextView orderNo;
        TextView goodsName;
        ImageView goodsImg;
        TextView applyBtn;

        ApplyHolder(View itemView) {
            super(itemView);
            orderNo = (TextView) itemView.findViewById(R.id.rc_apply_order_no_tv);
            goodsName = (TextView) itemView.findViewById(R.id.rc_apply_goods_name_tv);
            goodsImg = (ImageView) itemView.findViewById(R.id.rc_apply_goods_img);
            applyBtn = (TextView) itemView.findViewById(R.id.rc_apply_btn);
        }
    }
}
