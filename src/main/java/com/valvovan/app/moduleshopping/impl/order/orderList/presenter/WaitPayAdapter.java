/*
 * Lists orders still awaiting payment in a RecyclerView and keeps a per-row payment countdown
 * running. The first bind takes the bound list as mData and starts a BackTimerUtils seeded with
 * the rows' countdown times. Later binds only reset those times when the base adapter's
 * data-changed flag is set. Each timer tick arrives in onTimeChange and redraws the list, but only
 * while scrolling is idle. A pay-button click picks a single-pay dialog, the multi-times pay
 * screen or a multi-pay dialog, and onResult turns the confirm-order reply into a pay call or an
 * error toast.
 */
package com.valvovan.app.moduleshopping.impl.order.orderList.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvovan.app.basexiu.utils.BackTimerUtils;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.moduleshopping.impl.order.bean.MultiTimesPayInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.NewOrderListInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderListItemInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.ResponseConfimOrderinfo;
import com.valvovan.app.moduleshopping.impl.order.orderList.Comm.CommMultiPayCallConfig;
import com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.MultiTimesPayActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResultCallback;
import unnamed.ToastUtil;
import unnamed.StatisticsTracker;

public class WaitPayAdapter extends BaseAdapter implements View.OnClickListener, BackTimerUtils.OnTimeChangeListener, ResultCallback {
	/**
	 * Assigned only inside the first-bind branch, then used for every row's labels and for click
	 * handling.
	 */
	private List<OrderListItemInfo> mData;
	/**
	 * Holds the holder last bound at each position; onClick reads that row's minute and second
	 * TextViews from here to hand to the multi-pay dialog.
	 */
	private Map<Integer, BaseAdapter.BaseViewHoder> mHolderMap = new HashMap<Integer, BaseAdapter.BaseViewHoder>();
	/**
	 * Latest remaining times from the timer, indexed by row position; it stays null until the
	 * first tick that arrives while the list is idle.
	 */
	private List<Long> mTimeList;
	/**
	 * Public and static; onClick replaces it on each multi-pay click, before launching
	 * MultiTimesPayActivity with the same object in the intent bundle.
	 */
	public static MultiTimesPayInfo waitPayMultiTimesPayInfo;
	private int choosedOrder;
	private OrderListItemInfo orderListItemInfo;
	public WaitPayAdapter(Activity context, List data, RecyclerView mListView, View emptyView,CommMultiPayCallConfig.PayMethodHandler handler) {
		super(context, data, mListView, emptyView,handler);
	}

	@Override
	public void initHolderView(BaseAdapter.BaseViewHoder holder) {
		// The delete controls and second divider are always hidden in this list.
		holder.order_item_payanddellayout.setVisibility(View.GONE);
		holder.order_item_del_btn.setVisibility(View.GONE);
		holder.order_item_line2.setVisibility(View.GONE);
	}

	@Override
	public void bindHolderData(BaseAdapter.BaseViewHoder holder, int position, List data) {
		// The timer is created on the first bind, with mData taken from the bound list and times
		// from getCountDownTimes. Clearing the flag afterwards stops the next bind from resetting
		// the times again.
		if (mBackTimerUtils == null) {
			mData = data;
			mBackTimerUtils = new BackTimerUtils(mContext, getCountDownTimes(data));
			mBackTimerUtils.setOnTimeChangeListener(this);
			mBackTimerUtils.start();
			setDataChanged(false);
		} else {
			if (isDataChanged()) {
				mBackTimerUtils.resetTimes(getCountDownTimes(data));
				setDataChanged(false);
			}
		}
		// Records the holder before filling it, so a later click on this position finds the holder
		// currently showing it.
		mHolderMap.put(position, holder);
		holder.order_item_number.setText("订单编号:" + mData.get(position).getOrderNo());
		holder.order_item_status.setText("订单状态:" + mData.get(position).getStatus());
		holder.order_item_money.setText("订单金额:" + mData.get(position).getPrice());
		holder.order_deliver_pay_money.setText("已付金额:" + mData.get(position).getConfirmPaidFee());
		holder.order_Not_Deliver_pay_money.setText("未支付金额:" + mData.get(position).getNotAmount());

		holder.order_item_time.setText("下单时间:" + mData.get(position).getWhen());

		BaseImageLoaderUtils.getInstance().displayImage(mContext, holder.order_item_goods_img, mData.get(position).getImgUrl());

		holder.order_item_pay_btn.setOnClickListener(this);
		// The position stored as the tag tells onClick which row was tapped.
		holder.order_item_pay_btn.setTag(position);
		// Guards against a missing or shorter tick list; for example, before the first idle tick
		// mTimeList is null and the timer text is left as it is.
		if(mTimeList != null && mTimeList.size() > position){
			mBackTimerUtils.showTime(holder.order_item_pay_timer_minute, holder.order_item_pay_timer_second, mTimeList.get(position));
		}
	}

	@Override
	protected void onListScrollStateChanged(RecyclerView recyclerView,  int newState) {
		// isIdle gates onTimeChange. Ticks that arrive while dragging or settling are dropped, and
		// the next tick after the list settles brings the display up to date.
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

	@Override
	public void onClick(View v) {
		clickTag = (int) v.getTag();
		StatisticsTracker.onEvent(mContext, "nopayment_pay");
		// Decision by row: no multi-pay support opens dialog type 0 without timer views. With
		// support, isMutilPay 1 launches MultiTimesPayActivity and 0 opens dialog type 1 with the
		// row's timer views. Any other value only builds the pay info.
		if (mData != null && !mData.get((int) v.getTag()).getOrderPayConfig().isSupportMutilPay()) {
			mMultiPayCallConfig.showMultiPayDialog(0,(int) v.getTag(),mData,this,mHandler,mView,null,null);
		} else if (mData != null && mData.get((int) v.getTag()).getOrderPayConfig().isSupportMutilPay()) {
			MultiTimesPayActivity.isFrom = "fromOrderList";
			orderListItemInfo = mData.get((int) v.getTag());
			choosedOrder = (int)v.getTag();
			// Built before the isMutilPay check, so the static info is refreshed even when the
			// dialog path is taken.
			waitPayMultiTimesPayInfo = buildPayInfo(orderListItemInfo);
			if (mData.get((int) v.getTag()).getIsMutilPay() == 1) {
				Intent intent = new Intent(mContext,MultiTimesPayActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("multiTimesPayInfo",waitPayMultiTimesPayInfo);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
			}else if(mData.get((int) v.getTag()).getIsMutilPay() == 0){
				mMultiPayCallConfig.showMultiPayDialog(1,(int) v.getTag(),mData,this,mHandler,mView,mHolderMap.get((int)v.getTag()).order_item_pay_timer_minute,mHolderMap.get((int)v.getTag()).order_item_pay_timer_second);
			}
		}
	}

	/**
	 * Copies the order's total, paid, minimum-per-payment and unpaid amounts (the last three as
	 * strings), its id, the fixed medium "app" and its goods area types.
	 */
	private MultiTimesPayInfo buildPayInfo(OrderListItemInfo itemInfo) {
		MultiTimesPayInfo multiTimesPayInfo = new MultiTimesPayInfo();
		multiTimesPayInfo.setTotalAmount(itemInfo.getPrice());
		multiTimesPayInfo.setPayedAmount(String.valueOf(itemInfo.getConfirmPaidFee()));
		multiTimesPayInfo.setPerTimeminiMultiPayAmount(String.valueOf(itemInfo.getMinMutilPayAmount()));
		multiTimesPayInfo.setNotPayAmount(String.valueOf(itemInfo.getNotAmount()));
		multiTimesPayInfo.setOrderId(itemInfo.getOrderId());
		multiTimesPayInfo.setPayMedium("app");
		multiTimesPayInfo.setGoodsAreaTypeList(getGoodsAreaTypes(itemInfo));
		return multiTimesPayInfo;
	}

	/**
	 * Returns one goodAreaType for each goods entry, in list order; an order with an empty goods
	 * list gives an empty list.
	 */
	private List<Integer> getGoodsAreaTypes(OrderListItemInfo entity) {
		List<Integer> goodAreaTypes = new ArrayList<>();
		goodAreaTypes.clear();
		List<NewOrderListInfo.ListDataEntity.GoodsListEntity> goodsAreaEntityList = entity.getGoodsListEntity();
		for (NewOrderListInfo.ListDataEntity.GoodsListEntity goodAreaEntity : goodsAreaEntityList) {
			goodAreaTypes.add(goodAreaEntity.getGoodAreaType());
		}
		return goodAreaTypes;
	}

	private ResponseConfimOrderinfo confimorder;//确认订单

	@Override
	public void onTimeChange(List<Long> list) {

		// Storing the list and notifying only when idle avoids rebinding rows in the middle of a
		// scroll.
		if (isIdle) {
			this.mTimeList = list;
			notifyDataSetChanged();
		}
	}

	@Override
	public void onResult(Object results) {
		// Other result types are ignored. A successful confirmation passes its pay info to
		// onPayClick, and a failure shows the returned error message.
		if (results instanceof ResponseConfimOrderinfo) {
			confimorder = (ResponseConfimOrderinfo) results;
			if (confimorder.getResult()) {
				mMultiPayCallConfig.onPayClick(confimorder.getPayInfo());
			} else {
                ToastUtil.show(mContext, confimorder.getErrorMsg());
			}
		}
	}
}
