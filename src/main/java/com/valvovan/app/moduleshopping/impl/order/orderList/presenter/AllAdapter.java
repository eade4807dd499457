/*
 * Binds OrderListItemInfo rows to BaseViewHoder views for the all-orders list, with per-status
 * action buttons, a payment countdown and the pay, confirm-receipt and delete actions.
 * initHolderView hides the action views, and updateItemVisibility shows those that fit the row's
 * status code. Each row's position is stored as a view tag, and the click handlers read it back to
 * index the static mData list. The BackTimerUtils countdown is created on the first bind and reset
 * when the base class flags changed data; its ticks reach onTimeChange, which keeps the times and
 * redraws only while the list is idle. Pay taps branch on the order's multi-pay settings, leading
 * either to the base class's pay dialog or to MultiTimesPayActivity, and confirm-order results
 * come back through onResult.
 */
package com.valvovan.app.moduleshopping.impl.order.orderList.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.task.CommResponseTask;
import com.valvovan.app.basexiu.utils.BackTimerUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.bean.MultiTimesPayInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.NewOrderListInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderListItemInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.ResponseConfimOrderinfo;
import com.valvovan.app.moduleshopping.impl.order.orderList.Comm.CommConfirmTakeOverDialog;
import com.valvovan.app.moduleshopping.impl.order.orderList.Comm.CommMultiPayCallConfig;
import com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.MultiTimesPayActivity;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.jakewharton.rxbinding2.view.RxView;
import unnamed.ResultCallback;
import unnamed.ToastUtil;
import io.reactivex.functions.Consumer;

public class AllAdapter extends BaseAdapter implements View.OnClickListener, BackTimerUtils.OnTimeChangeListener, ResultCallback {
    /**
     * Static, so shared by every instance; it is overwritten with the list passed to each bind,
     * and every click handler uses it for index lookups.
     */
    public static List<OrderListItemInfo> mData;
    /**
     * Static; rebuilt on each pay tap for an order that supports multi-pay, before any activity or
     * dialog opens.
     */
    public static MultiTimesPayInfo allOrderMultiTimesPayInfo;
    /**
     * Maps a position to the holder last bound there, so onClick can pass that row's timer views
     * to the pay dialog; with recycling, one holder can sit under several positions.
     */
    private Map<Integer, BaseViewHoder> mHolderMap = new HashMap<Integer, BaseViewHoder>();
    /**
     * Remaining countdown times per position from the last idle tick; null until the first tick is
     * accepted.
     */
    private List<Long> mTimeList;
    private CommConfirmTakeOverDialog mDialog;
    private ResponseConfimOrderinfo confimorder;
    /**
     * Set when a confirm or delete button is tapped and read again when the user confirms, so a
     * second tap before confirming changes which order is acted on.
     */
    private int currentPosition;
    private CommButtonIOSDlg commButtonIOSDlg;
    private int choosedOrder;

    private OrderListItemInfo orderListItemInfo;

    public AllAdapter(Activity context, List datas, RecyclerView recyclerView, View footerView, CommMultiPayCallConfig.PayMethodHandler payMethodHandler) {
        super(context, datas, recyclerView, footerView, payMethodHandler);
    }

    /**
     * Hides every action view and gives the pay button back its pay label, so a recycled holder
     * does not keep the previous order's buttons; updateItemVisibility then shows them per status.
     */
    @Override
    public void initHolderView(BaseViewHoder viewHolder) {
        viewHolder.order_item_payanddellayout.setVisibility(View.GONE);
        viewHolder.order_item_del_btn.setVisibility(View.GONE);
        viewHolder.order_item_line2.setVisibility(View.GONE);
        viewHolder.order_item_pay_tv.setVisibility(View.GONE);
        viewHolder.order_item_pay_timer_minute.setVisibility(View.GONE);
        viewHolder.order_item_pay_timer_point.setVisibility(View.GONE);
        viewHolder.order_item_pay_timer_second.setVisibility(View.GONE);
        viewHolder.order_item_pay_btn.setVisibility(View.GONE);
        viewHolder.order_item_pay_btn.setText(R.string.shopping_go_pay);
    }

    @Override
    public void bindHolderData(BaseViewHoder viewHolder, int position, List data) {
        // The static list is replaced on every bind, not only when the timer is first created.
        mData = data;
        updateItemVisibility(viewHolder, mData, position);
        viewHolder.order_item_number.setText("订单编号:" + mData.get(position).getOrderNo());
        viewHolder.order_item_status.setText("订单状态:" + mData.get(position).getShowStatusName());
        viewHolder.order_item_money.setText("订单金额:" + mData.get(position).getPrice());
        viewHolder.order_deliver_pay_money.setText("已付金额:" + mData.get(position).getConfirmPaidFee());
        viewHolder.order_Not_Deliver_pay_money.setText("未支付金额:" + mData.get(position).getNotAmount());
        viewHolder.order_item_time.setText("下单时间:" + mData.get(position).getWhen());
        viewHolder.order_item_pay_btn.setOnClickListener(this);
        // This tag is the position that onClick and the confirm-receipt handler read back.
        viewHolder.order_item_pay_btn.setTag(position);
        mHolderMap.put(position, viewHolder);
        BaseImageLoaderUtils.getInstance().displayImage(mContext, viewHolder.order_item_goods_img, mData.get(position).getImgUrl());
        // The first bind starts the timer with countdown times for the whole list; after that the
        // times are reset only when the base class reports changed data.
        if (mBackTimerUtils == null) {
            mData = data;
            mBackTimerUtils = new BackTimerUtils(mContext, getCountDownTimes(data));
            mBackTimerUtils.setListener(this);
            mBackTimerUtils.start();
            setDataChanged(false);
        } else {
            if (isDataChanged()) {
                mBackTimerUtils.resetTimes(getCountDownTimes(data));
                setDataChanged(false);
            }
        }
        // Before the first accepted tick, or for a position beyond the last tick's list, no time
        // is drawn for the row.
        if (mTimeList != null && mTimeList.size() > position) {
            mBackTimerUtils.showTime(viewHolder.order_item_pay_timer_minute, viewHolder.order_item_pay_timer_second, mTimeList.get(position));
        }

        bindPayButton(viewHolder, mData.get(position));
    }

    private void bindPayButton(BaseViewHoder viewHolder, OrderListItemInfo orderListItemInfo) {
        // For status code 500 the pay button is shown again with the 确认收货 label, and a tap opens
        // the confirm-receipt dialog.
        if (orderListItemInfo.getShowStatusCode() == 500) {
            viewHolder.order_item_pay_btn.setVisibility(View.VISIBLE);
            viewHolder.order_item_pay_btn.setText("确认收货");
            RxView.clicks(viewHolder.order_item_pay_btn).subscribe((Consumer<Object>) value -> {
                // The position is read from the tag at tap time, so a holder rebound to another
                // row acts on its current order.
                currentPosition = (int) viewHolder.order_item_pay_btn.getTag();
                onConfirmTakeOver(value);
            });
        }
    }

    private void onConfirmTakeOver(Object value) {
        // The dialog is created on each call, so it carries the tapped order's id.
        mDialog = new CommConfirmTakeOverDialog(mContext, mData.get(currentPosition).getOrderId(), "全部订单页面");
        mDialog.showConfirmDialog();
    }

    /**
     * Opens a delete confirmation whose confirm button runs deleteOrder with the position saved
     * here.
     */
    private View.OnClickListener onDelBtnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            currentPosition = (int) v.getTag();
            XiuLogger.getInstance().info((Object) "删除");
            commButtonIOSDlg = new CommButtonIOSDlg(mContext,
                    "确认删除订单？", "取消", "确定",
                    deleteOrder, true);
            commButtonIOSDlg.showAtLocation(LayoutInflater.from(mContext).inflate(R.layout.shopping_order_detail_new_layout, null), Gravity.CENTER, 0, 0);
        }
    };

    /**
     * The position is copied into mApp before the request, and handleDeleteResponse later removes
     * the row at that saved position.
     */
    private View.OnClickListener deleteOrder = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            commButtonIOSDlg.dismiss();
            XiuTrackerAPI.trackEvent(mContext, "dtype=order-list|action=delete|value=" + mApp.getUid() + "|result=" + mData.get(currentPosition).getOrderId(), "android_click");
            mApp.isDelOrder = true;
            mApp.isDelOrderPosition = currentPosition;
            new CommResponseTask(mContext, (ResultCallback) result -> handleDeleteResponse(result), true).request(new String[]{"https://mportal.shop.example/order/deleteOrder.shtml", "orderId=" + mData.get(currentPosition).getOrderId()});
        }
    };

    @Override
    protected void onListScrollStateChanged(RecyclerView recyclerView, int newState) {
        // Only SCROLL_STATE_IDLE lets onTimeChange redraw; dragging and settling suppress the
        // countdown refresh, so rows are not rebound on each tick while scrolling.
        switch (newState) {
            case RecyclerView.SCROLL_STATE_IDLE:
                isIdle = true;
                break;
            case RecyclerView.SCROLL_STATE_DRAGGING:
                isIdle = false;
                break;
            case RecyclerView.SCROLL_STATE_SETTLING:
                isIdle = false;
                break;
        }
    }

    /**
     * The parameter mData hides the static field; both refer to the list passed to bindHolderData.
     */
    private void updateItemVisibility(BaseViewHoder viewHolder, List<OrderListItemInfo> mData, int position) {
        OrderListItemInfo orderListItemInfo = mData.get(position);
        // 状态码 100 显示倒计时和支付按钮
        // 状态码 -100、700、600、-200 显示“删除订单”按钮
        if (orderListItemInfo.getShowStatusCode() == 100) {
            viewHolder.order_item_pay_timer_minute.setVisibility(View.VISIBLE);
            viewHolder.order_item_pay_timer_point.setVisibility(View.VISIBLE);
            viewHolder.order_item_pay_timer_second.setVisibility(View.VISIBLE);
            viewHolder.order_item_pay_btn.setVisibility(View.VISIBLE);
            viewHolder.order_item_pay_tv.setVisibility(View.VISIBLE);
        } else if (orderListItemInfo.getShowStatusCode() == -100 || orderListItemInfo.getShowStatusCode() == 700 || orderListItemInfo.getShowStatusCode() == 600 || orderListItemInfo.getShowStatusCode() == -200) {
            viewHolder.order_item_payanddellayout.setVisibility(View.VISIBLE);
            viewHolder.order_item_del_btn.setVisibility(View.VISIBLE);
            viewHolder.order_item_line2.setVisibility(View.VISIBLE);
            viewHolder.order_item_del_btn.setText("删除订单");
            viewHolder.order_item_del_btn.setTag(position);
            viewHolder.order_item_del_btn.setOnClickListener(onDelBtnClickListener);
        }
    }

    /**
     * A successful result removes the saved row and refreshes the list; if the mApp delete flag is
     * off, the server's error message is shown instead. A false result, or any result that is not
     * a BaseResponseInfo, shows the failure toast.
     */
    private void handleDeleteResponse(Object result) {
        if (result instanceof BaseResponseInfo) {
            BaseResponseInfo info = (BaseResponseInfo) result;
            if (info.isResult()) {
                if (mApp.isDelOrder) {
                    mData.remove(mApp.isDelOrderPosition);
                    notifyDataSetChanged();
                    ToastUtil.show(mContext, "删除成功");
                } else {
                    ToastUtil.show(mContext, info.getErrorMsg());
                }
            } else {
                ToastUtil.show(mContext, "删除失败");
            }
        } else {
            ToastUtil.show(mContext, "删除失败");
        }
    }

    /**
     * 倒计时回调，列表空闲时刷新
     */
    @Override
    public void onTimeChange(List<Long> timeList) {
        // Ticks that arrive while scrolling are dropped rather than queued; the next idle tick
        // brings fresh times.
        if (!isIdle) {
            return;
        }
        mTimeList = timeList;
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        clickTag = (int) v.getTag();
        // Orders whose pay settings don't allow multi-pay open the base dialog in mode 0 with no
        // timer views; other orders get a MultiTimesPayInfo built first.
        if (mData != null && !mData.get((int) v.getTag()).getOrderPayConfig().isSupportMutilPay()) {
            mMultiPayCallConfig.showMultiPayDialog(0, (int) v.getTag(), mData, this, mHandler, mView, null, null);
        } else if (mData != null && mData.get((int) v.getTag()).getOrderPayConfig().isSupportMutilPay()) {
            MultiTimesPayActivity.isFrom = "fromOrderList";
            choosedOrder = (int) v.getTag();
            orderListItemInfo = mData.get((int) v.getTag());
//这个对象里包含了订单号，总金额，已支付，最低付款金额，未支付
            allOrderMultiTimesPayInfo = buildMultiTimesPayInfo(orderListItemInfo);
            // When isMutilPay is 1, MultiTimesPayActivity starts with the info under the
            // "multiTimesPayInfo" extra. When it is 0, the dialog opens in mode 1 with that row's
            // timer views from mHolderMap. Any other value only sets the static fields.
            if (mData.get((int) v.getTag()).getIsMutilPay() == 1) {
                Intent multipay = new Intent(mContext, MultiTimesPayActivity.class);
                Bundle multiTimesPayBundle = new Bundle();
                multiTimesPayBundle.putSerializable("multiTimesPayInfo", allOrderMultiTimesPayInfo);
                multipay.putExtras(multiTimesPayBundle);
                mContext.startActivity(multipay);
            } else if (mData.get((int) v.getTag()).getIsMutilPay() == 0) {
                mMultiPayCallConfig.showMultiPayDialog(1, (int) v.getTag(), mData, this, mHandler, mView, mHolderMap.get(v.getTag()).order_item_pay_timer_minute, mHolderMap.get(v.getTag()).order_item_pay_timer_second);
            }
        }
    }

    /**
     * Paid, minimum and unpaid amounts are turned into strings with String.valueOf, the total is
     * copied as it is, and the pay medium is always "app".
     */
    private MultiTimesPayInfo buildMultiTimesPayInfo(OrderListItemInfo orderListItemInfo) {
        MultiTimesPayInfo multiTimesPayInfo = new MultiTimesPayInfo();
        multiTimesPayInfo.setTotalAmount(orderListItemInfo.getPrice());
        multiTimesPayInfo.setPayedAmount(String.valueOf(orderListItemInfo.getConfirmPaidFee()));
        multiTimesPayInfo.setPerTimeminiMultiPayAmount(String.valueOf(orderListItemInfo.getMinMutilPayAmount()));
        multiTimesPayInfo.setNotPayAmount(String.valueOf(orderListItemInfo.getNotAmount()));
        multiTimesPayInfo.setOrderId(orderListItemInfo.getOrderId());
        multiTimesPayInfo.setPayMedium("app");
        multiTimesPayInfo.setGoodsAreaTypeList(buildGoodsAreaTypes(orderListItemInfo));
        return multiTimesPayInfo;
    }

    /**
     * Returns one area type for each goods item, in goods order and with duplicates kept; an order
     * with no goods gives an empty list.
     */
    private List<Integer> buildGoodsAreaTypes(OrderListItemInfo orderListItemInfo) {
        List<Integer> goodsAreaTypes = new ArrayList<>();
        goodsAreaTypes.clear();
        for (NewOrderListInfo.ListDataEntity.GoodsListEntity item : orderListItemInfo.getGoodsListEntity()) {
            goodsAreaTypes.add(Integer.valueOf(item.getGoodAreaType()));
        }
        return goodsAreaTypes;
    }

    @Override
    public void onResult(Object result) {
        if (result instanceof ResponseConfimOrderinfo) {
            confimorder = (ResponseConfimOrderinfo) result;
            if (!confimorder.getResult()) {
                ToastUtil.show(mContext, confimorder.getErrorMsg());
            } else {
                mMultiPayCallConfig.onPayClick(confimorder.getPayInfo());
            }

        }
    }
}
