/*
 * Lists orders waiting to be received, reusing the base row layout with every payment and timer
 * widget hidden. Each bind fills the order labels from the bound list. When isFromKefu is set, a
 * logistics button forwards clicks to the item click listener. Otherwise, rows with show-status
 * code 500 get a confirm-receipt button, which opens a CommConfirmTakeOverDialog for that order's
 * id.
 */
package com.valvovan.app.moduleshopping.impl.order.orderList.presenter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderListItemInfo;
import com.valvovan.app.moduleshopping.impl.order.orderList.Comm.CommConfirmTakeOverDialog;
import com.valvovan.app.moduleshopping.impl.order.orderList.Comm.CommMultiPayCallConfig;

import java.util.List;

import com.jakewharton.rxbinding2.view.RxView;
import io.reactivex.functions.Consumer;

public class WaitTakeOverAdapter extends BaseAdapter {

    /**
     * Replaced with the bound list on every bind; the confirm dialog reads the clicked order from
     * it.
     */
    private List<OrderListItemInfo> mData;
    private CommConfirmTakeOverDialog mDialog;
    /**
     * Position of the last confirm-receipt click, read by showTakeOverDialog to pick the order id.
     */
    private int currentPosition;
    private boolean isFromKefu = false;

    public WaitTakeOverAdapter(Activity context, List data, RecyclerView mListView, View emptyView, CommMultiPayCallConfig.PayMethodHandler handler, boolean isFromKefu) {
        super(context, data, mListView, emptyView, handler);
        this.isFromKefu = isFromKefu;
    }

    @Override
    public void initHolderView(BaseAdapter.BaseViewHoder holder) {
        // Hides the pay button along with the timers; only bindConfirmReceiptButton makes it
        // visible again.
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
        mData = data;
        holder.order_item_number.setText("订单编号:" + mData.get(position).getOrderNo());
        // Unlike the pending-payment list, the status shown here is the display status name.
        holder.order_item_status.setText("订单状态:" + mData.get(position).getShowStatusName());
        holder.order_item_money.setText("订单金额:" + mData.get(position).getPrice());
        holder.order_deliver_pay_money.setText("已付金额:" + mData.get(position).getConfirmPaidFee());
        holder.order_Not_Deliver_pay_money.setText("未支付金额:" + mData.get(position).getNotAmount());
        holder.order_item_time.setText("下单时间:" + mData.get(position).getWhen());

        BaseImageLoaderUtils.getInstance().displayImage(mContext, holder.order_item_goods_img, mData.get(position).getImgUrl());
        // The tag is read at click time, so the click resolves to the row the holder shows at that
        // moment.
        holder.order_item_pay_btn.setTag(position);
        // The isFromKefu choice is made per bind and fixed for the adapter's life by the
        // constructor argument.
        if(isFromKefu){
            holder.order_item_watchlogistic_btn.setVisibility(View.VISIBLE);
            holder.order_item_watchlogistic_btn.setOnClickListener((v)->{
                getOnItemClickListener().onItemClick(v,position);
            });
        }else{
            bindConfirmReceiptButton(holder,mData.get(position));
        }
    }

    /**
     * Left empty because this list has no countdown to pause while scrolling.
     */
    @Override
    protected void onListScrollStateChanged(RecyclerView recyclerView, int newState) {

    }

    private void bindConfirmReceiptButton(BaseAdapter.BaseViewHoder holder,OrderListItemInfo entity){
        // Only rows with show-status code 500 make the button visible and relabel it as the
        // confirm-receipt action.
        if (entity.getShowStatusCode() == 500) {
            holder.order_item_pay_btn.setVisibility(View.VISIBLE);
            holder.order_item_pay_btn.setText("确认收货");
            // RxView.clicks emits on each tap; the position comes from the button's tag rather
            // than from the bound position.
            RxView.clicks(holder.order_item_pay_btn).subscribe((Consumer<Object>) (o) -> {
                currentPosition = (int) holder.order_item_pay_btn.getTag();
                showTakeOverDialog(o);
            });
        }
    }

    /**
     * The dialog is built on each click with the order id at currentPosition.
     */
    private void showTakeOverDialog(Object o) {
        mDialog = new CommConfirmTakeOverDialog(mContext, mData.get(currentPosition).getOrderId(), "待发货页面");
        mDialog.showConfirmDialog();
    }
}
