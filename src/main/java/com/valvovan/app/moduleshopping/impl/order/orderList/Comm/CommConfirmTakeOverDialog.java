/*
 * Shows a confirm-receipt dialog for one order and, when the user confirms, sends a receipt
 * request for that order id. The request runs on an IO thread with its result handled on the main
 * thread. A success response shows a toast, opens the order list screen and then refreshes or
 * closes the calling screen according to mFrom. A failed response or request error shows a toast
 * instead. The dialog is built lazily on the first show and reused after that.
 */
package com.valvovan.app.moduleshopping.impl.order.orderList.Comm;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.OrderDetailActivity;
import com.valvovan.app.moduleshopping.impl.order.orderList.view.OrderListActivity;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import unnamed.ActivityLauncher;
import io.reactivex.functions.Consumer;
import unnamed.MessageApi;
import unnamed.OrderNavigator;
import unnamed.StatisticsTracker;

public class CommConfirmTakeOverDialog {
	private Activity mContext;
	private String mOrderId;
	private CommButtonIOSDlg mCommButtonIosDlg;
	private String mFrom;


	public CommConfirmTakeOverDialog(Activity mContext, String mOrderId , String mFrom){
		this.mContext = mContext;
		this.mOrderId = mOrderId;
		this.mFrom = mFrom;
	}

	public void showConfirmDialog() {
		// The dialog and its click listener are built only once, so mFrom and mOrderId must stay
		// fixed for this instance.
		if (mCommButtonIosDlg == null) {
			mCommButtonIosDlg = new CommButtonIOSDlg(mContext, "确认收货？", "取消", "确定", new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// 点击确定回调方法
				/*统计确认收货*/
					if (mFrom.equals("待发货页面")) {
						StatisticsTracker.onEvent(mContext, "stay_ordersure");
					} else if (mFrom.equals("全部订单页面")) {
						StatisticsTracker.onEvent(mContext, "allorder_receivesure");
					}
					// The request is only started here and its result arrives later, so the dialog
					// is dismissed before any response is handled.
					confirmReceive();
					mCommButtonIosDlg.dismiss();
				}
			},true);
		}

		LayoutInflater layoutInflater = LayoutInflater.from(mContext);
		// The inflated layout is used only as the parent view passed to showAtLocation, which
		// centres the dialog with zero offsets.
		View contentView = layoutInflater.inflate(R.layout.shopping_order_detail_new_layout, null);
		mCommButtonIosDlg.showAtLocation(contentView, Gravity.CENTER, 0, 0);
	}

	private void confirmReceive() {
		MessageApi service = (MessageApi) new RequestBuilder<>(mContext).service(MessageApi.class).withDefaults().create();
		// If the service cannot be built, nothing is sent and no message is shown, although the
		// dialog still closes.
		if(service==null){
			return;
		}
		// Results are observed on the main thread so the handlers can show toasts and start
		// activities; after 60 seconds with no result, the timeout sends a TimeoutException to the
		// error consumer.
		service.confirmReceipt(mOrderId).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.timeout(60L, TimeUnit.SECONDS)
				.subscribe((Consumer<ResponseInfo>) info -> {
					handleConfirmResponse(info);
					XiuLogger.getInstance().log("确认收货请求 for WaitTakeOverAdapter or OrderDetailActivity : onNext");
				}, (Consumer<Throwable>) e -> {
					// A timeout or unknown host shows a timeout toast; every other failure shows a
					// general failure toast.
					if (e instanceof TimeoutException || e instanceof UnknownHostException) {
						WpToast.makeText(mContext, "连接超时", Toast.LENGTH_SHORT).show();
					} else {
						WpToast.makeText(mContext, "确认收货失败，请稍后重试", Toast.LENGTH_SHORT).show();
					}
					XiuLogger.getInstance().log("确认收货请求 for WaitTakeOverAdapter or OrderDetailActivity" + e.toString());
				});
	}

	private void handleConfirmResponse(ResponseInfo info) {
		if (info != null) {
			// OrderNavigator is notified for every non-null response, whatever its error code; a
			// null response is ignored completely.
			OrderNavigator.onResponse(mContext);

			// Only the string error code "0" counts as success; any other code shows the server's
			// own error message.
			if ("0".equals(info.getErrorCode())) {
				WpToast.makeText(mContext, "确认收货成功", Toast.LENGTH_SHORT).show();

                /*跳转到我的订单*/
				Intent intent = new Intent("moduleshopping.impl.order.orderList.view.OrderListActivity").putExtra("order_type", 6);
				// The list screen is opened by action string with order_type 6 and the isToMarket
				// flag.
				intent.putExtra("isToMarket", true);
				ActivityLauncher.start(mContext, intent);


				refreshAfterConfirm();

			} else {
				WpToast.makeText(mContext, info.getErrorMsg(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void refreshAfterConfirm() {
		// The constant is compared first, so a null mFrom falls through without error; each branch
		// acts only when the context really is the matching activity, and otherwise nothing
		// happens.
		if ("待发货页面".equals(mFrom) || "全部订单页面".equals(mFrom)) {  //从订单列表页面进入时，刷新列表
			if(mContext instanceof OrderListActivity){
			    ((OrderListActivity)mContext).onRefresh();
            }
		} else if("待发货详情页面".equals(mFrom)){               //从详情页面进入时，关闭自身
			if(mContext instanceof OrderDetailActivity){
				mContext.finish();
			}
		}
	}
}
