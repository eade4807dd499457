/*
 * Fills each row of the received-order list. For every bind BaseAdapter calls initHolderView
 * first, which hides the countdown, pay, delete and divider parts, then bindHolderData writes the
 * number, status, amounts and time and loads the first goods image. The comment map given at
 * construction is read on each bind, keyed by order id, and only a value equal to the text "0"
 * keeps the review button hidden. Because the button is hidden again on every bind, a reused row
 * never keeps a button left over from another order.
 */
package com.valvovan.app.moduleshopping.impl.order.orderList.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshopping.impl.order.CommentReviewActivity;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderListItemInfo;
import com.valvovan.app.moduleshopping.impl.order.orderList.Comm.CommMultiPayCallConfig;

import java.util.HashMap;
import java.util.List;

/**
 * Adapter for received orders to review. An order whose goods still wait for a review (its count
 * in the comment map is above 0, or it has no count) gets the review button, which opens
 * CommentReviewActivity with the order id.
 */
public class WaitCommentAdapter extends BaseAdapter {

    private HashMap<String, String> mCommentInfo;

    public WaitCommentAdapter(Activity context, List data, HashMap<String, String> commentInfo, RecyclerView mListView, View emptyView, CommMultiPayCallConfig.PayMethodHandler handler) {
        super(context, data, mListView, emptyView, handler);
        // Kept by reference, not copied, so entries changed later show on the next bind; a null
        // map makes every row show the button.
        this.mCommentInfo = commentInfo;
    }

    @Override
    public void initHolderView(BaseAdapter.BaseViewHoder holder) {
        // Hidden on every bind because rows are reused; bindHolderData shows the pay button again
        // only where a review is due.
        holder.order_item_pay_tv.setVisibility(View.GONE);
        holder.order_item_pay_timer_minute.setVisibility(View.GONE);
        holder.order_item_pay_timer_point.setVisibility(View.GONE);
        holder.order_item_pay_timer_second.setVisibility(View.GONE);
        holder.order_item_pay_btn.setVisibility(View.GONE);
        holder.order_item_line2.setVisibility(View.GONE);
        holder.order_item_payanddellayout.setVisibility(View.GONE);
        holder.order_item_del_btn.setVisibility(View.GONE);
    }

    @Override
    public void bindHolderData(BaseAdapter.BaseViewHoder holder, int position, List data) {
        final OrderListItemInfo item = (OrderListItemInfo) data.get(position);
        holder.order_item_number.setText("订单编号:" + item.getOrderNo());
        holder.order_item_status.setText("订单状态:" + item.getShowStatusName());
        holder.order_item_money.setText("订单金额:" + item.getPrice());
        // The amounts are appended as the item returns them, with no formatting.
        holder.order_deliver_pay_money.setText("已付金额:" + item.getConfirmPaidFee());
        holder.order_Not_Deliver_pay_money.setText("未支付金额:" + item.getNotAmount());
        holder.order_item_time.setText("下单时间:" + item.getWhen());
        BaseImageLoaderUtils.getInstance().displayImage(mContext, holder.order_item_goods_img, item.getImgUrl());
        // A null map or a missing key gives null. With the map {A:"2", B:"0"}, order A and an
        // order C that is not in the map both get the button, and B does not; "00" would still
        // show it, because the test is an exact string match with "0".
        String count = mCommentInfo == null ? null : mCommentInfo.get(item.getOrderId());
        if (count == null || !"0".equals(count)) {
            holder.order_item_pay_btn.setVisibility(View.VISIBLE);
            holder.order_item_pay_btn.setText("评价晒单");
            // The lambda captures this row's item, so a tap opens the review page for the order
            // bound here and passes its id under the key orderId.
            holder.order_item_pay_btn.setOnClickListener(v -> mContext.startActivity(
                    new Intent(mContext, CommentReviewActivity.class).putExtra("orderId", item.getOrderId())));
        }
    }

    /**
     * Nothing to do here, since this list runs no timer.
     */
    @Override
    protected void onListScrollStateChanged(RecyclerView recyclerView, int newState) {
    }
}
