/*
 * Shows the signed-in user's orders, filtered by the "order_type" extra (default 1), and runs
 * payment for a chosen order. Each GetOrderListTask reports back through doTaskComplete, which
 * dispatches on the result's type: order lists go to loadData, a ResponseConfimOrderinfo starts
 * payment through goAlipayPay, and a ResponseInfo finishes a delete or a confirm. A payment
 * outcome can arrive through alipayHandler, onActivityResult or ConfirmOrderReceiver, and success
 * leads to dialogView, which opens the next screen and reloads the list. The shared is_refresh
 * flag tells the next loadData to replace the list rather than append to it.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.analytics.tracking.android.EasyTracker;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.io.Serializable;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.valvovan.adapter.OrderListAdapter;
import org.valvovan.adapter.OrderListAdapter.OnOrderPayListener;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.OrderInfo;
import org.valvovan.info.OrderListInfo;
import org.valvovan.info.ResponseConfimOrderinfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetOrderListTask;
import org.valvovan.union.alipay.PayResult;
import org.valvovan.union.pay.wechat.WXPay;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.UPPayUtil;
import org.valvovan.util.XiuLog;
import org.valvovan.view.XListView;
import org.valvovan.view.XListView.IXListViewListener;

public class OrderListActivity extends BaseActivity implements ITaskCallbackListener,IXListViewListener{

	private TextView page_title_name_text;
	private XListView order_listview;
	private ImageView page_title_back_img;
	private LinearLayout order_default_layout;

	private RefreshOrderListReceiver refreshOrderListReceiver;
	private ConfirmOrderReceiver receiver;

	private XiuApplication app;

	private OrderListAdapter orderListAdapter;

	GetOrderListTask getOrderListTask;

	/**
	 * Set once in onCreate; 1, 2, 3, 5 and 6 get titles in initViews, and 1 or 6 select task mode
	 * 1 while every other value selects mode 2.
	 */
	int order_type;

	/**
	 * Holds the latest confirm-order response from doTaskComplete; dialogView does nothing while
	 * it is null.
	 */
	ResponseConfimOrderinfo confimorder;

	/**
	 * Payment channel set by the adapter's pay listener before the confirm task returns: 0 uses
	 * the Alipay SDK, 1 uses WeChat and 2 uses UPPayUtil, as dispatched in goAlipayPay.
	 */
	int goPay = 0;

	List<OrderInfo> orderList;

	/**
	 * When true, the next successful loadData clears orderList before adding the new rows; it also
	 * blocks a second pull-to-refresh while one is running.
	 */
	boolean is_refresh = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication) getApplication();
		setContentView(R.layout.order_list_layout);
		receiver = new ConfirmOrderReceiver(this);
		refreshOrderListReceiver = new RefreshOrderListReceiver(this);
		// Both receivers are registered here and unregistered in onDestroy, so any new receiver
		// needs the same pairing.
		registerReceiver(refreshOrderListReceiver, new IntentFilter("REFRESH_ORDER_LIST_ACTION"));
		registerReceiver(receiver, new IntentFilter("XIU_ORDER_LIST_PAY_RESULT"));
		order_type = getIntent().getIntExtra("order_type", 1);
		initViews();
		if(order_type == 1 || order_type == 6){
			getOrderListTask = new GetOrderListTask(this, this, 1, false);
		}else{
			getOrderListTask = new GetOrderListTask(this, this, 2, false);
		}
		getOrderListTask.execute(order_type);
	}

	private void initViews() {
		order_default_layout = (LinearLayout) findViewById(R.id.order_default_layout);
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		if(order_type == 1){
			page_title_name_text.setText("全部订单");
		}else if(order_type == 2){
			page_title_name_text.setText("待付款订单");
		}else if(order_type == 3){
			page_title_name_text.setText("待收货订单");
		}else if(order_type == 5){
			page_title_name_text.setText("待发货订单");
		}else if(order_type == 6){
			page_title_name_text.setText("待评论订单");
		}
		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		page_title_back_img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(getOrderListTask != null){
					getOrderListTask.cancel(true);
				}
				finish();
			}
		});
		order_listview = (XListView) findViewById(R.id.order_listview);
		order_listview.setXListViewListener(this);
		order_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(position != 0){
					// Position 0 is skipped and the rest shift by one, so a tap at position 3
					// opens orderList.get(2); request code 1 returns to onActivityResult, where
					// RESULT_OK (-1) reloads the list.
					startActivityForResult(new Intent(OrderListActivity.this, OrderDetailActivity.class).putExtra("order_info", (Serializable) orderList.get(position - 1)),1);
				}
			}
		});
		order_listview.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true,null));

	}

	/**
	 * The first non-empty result copies the rows into orderList and builds the adapter over that
	 * list; later results are appended to it in place and followed by notifyDataSetChanged. A null
	 * or empty result shows the empty-state layout and clears any rows already shown.
	 */
	private void loadData(List<OrderInfo> orderInfos, HashMap<String, String> map) {
		if(orderInfos != null && orderInfos.size() > 0){
			order_default_layout.setVisibility(View.GONE);
			if(orderListAdapter == null){
				orderList = new ArrayList<OrderInfo>();
				orderList.addAll(orderInfos);
				orderListAdapter = new OrderListAdapter(this, orderList, map, this, new OnOrderPayListener() {
					@Override
					public void onOrderPay(int type, int position) {
						goPay = type;
					}
				});
				order_listview.setAdapter(orderListAdapter);
			}else{
				// Example: after a refresh, 10 shown rows and 8 returned rows leave 8 rows;
				// without a refresh they leave 18.
				if(is_refresh){
					orderList.clear();
					is_refresh = false;
				}
				orderList.addAll(orderInfos);
				orderListAdapter.setMap(map);
				orderListAdapter.notifyDataSetChanged();
			}
		}else{
			order_default_layout.setVisibility(View.VISIBLE);
			if(orderList != null ){
				orderList.clear();
			}
			if(orderListAdapter != null){
				orderListAdapter.notifyDataSetChanged();
			}
		}
		order_listview.stopRefresh();
		is_refresh = false;
		order_listview.setRefreshTime("刚刚");
		getOrderListTask = new GetOrderListTask(this, null, 0, true);
		getOrderListTask.execute(0);
	}

	@Override
	public void onRefresh() {
		if(!is_refresh){
			is_refresh = true;
			order_listview.setSelection(0);
			if(order_type == 1 || order_type == 6){
				getOrderListTask = new GetOrderListTask(this, this, 1, true);
			}else{
				getOrderListTask = new GetOrderListTask(this, this, 2, true);
			}
			getOrderListTask.execute(order_type);
		}
	}

	@Override
	public void onLoadMore() {

	}

	/**
	 * Runs only when the app is not in the background and a confirm-order response is held. The
	 * dialog cannot be dismissed by the user; a worker thread waits 1.5 s, then chooses the next
	 * screen and reloads the list.
	 */
	final void dialogView() {
		if(!isBackground() && confimorder != null){
			final Dialog dialog = new Dialog(this, R.style.Dialog_Normal);
			View view = LayoutInflater.from(this).inflate(R.layout.pay_success_item, null);
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT));
			dialog.show();
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(1500);
						// A true upload status opens PaySuccessActivity; false opens
						// UploadIdCardActivity with from_tag 1 and the same addressId.
						if(confimorder.getUploadIdCardStatus()){
							startActivity(new Intent(OrderListActivity.this,PaySuccessActivity.class)
							.putExtra("paySuccessStatus", confimorder.getPaySuccessStatus())
							.putExtra("uploadIdCardStatus", confimorder.getUploadIdCardStatus())
							.putExtra("addressId", confimorder.getAddressId()));
						}else{
							startActivity(new Intent(OrderListActivity.this, UploadIdCardActivity.class).putExtra("from_tag", 1).putExtra("addressId", confimorder.getAddressId()));
						}
						dialog.cancel();
						// Setting is_refresh before the reload makes loadData replace the list, so
						// the paid order's new state is not shown twice.
						is_refresh =true;
						if(order_type == 1 || order_type == 6){
							getOrderListTask = new GetOrderListTask(OrderListActivity.this, OrderListActivity.this, 1, true);
						}else{
							getOrderListTask = new GetOrderListTask(OrderListActivity.this, OrderListActivity.this, 2, true);
						}
						getOrderListTask.execute(order_type);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}).start();
		}
	}

	@SuppressLint("HandlerLeak")
	Handler alipayHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1: {
				// msg.obj is the raw result string that the payment thread in goAlipayPay posts
				// with what = 1.
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				String memo = payResult.getMemo();
				// resultStatus 为“9000”代表支付成功
				if (TextUtils.equals(resultStatus, "9000")) {
					dialogView();
				} else {
					Toast.makeText(OrderListActivity.this, memo, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			default:
				break;
			}
		};
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The three checks are independent: request 9 reports a payment result (10 shows the
		// success dialog, 9 a cancel message), request 1 reloads after the detail screen, and
		// request 10 reads a "pay_result" extra.
		if(requestCode == 9 && resultCode == 10){
			is_refresh = true;
			dialogView();
		}else if(requestCode == 9 && resultCode == 9){
			Toast.makeText(OrderListActivity.this, "退出付款", Toast.LENGTH_SHORT).show();
		}
		if(requestCode == 1 && resultCode == -1){
			is_refresh = true;
			if(order_type == 1 || order_type == 6){
				getOrderListTask = new GetOrderListTask(this, this, 1, false);
			}else{
				getOrderListTask = new GetOrderListTask(this, this, 2, false);
			}
			getOrderListTask.execute(order_type);
		}
		if (requestCode == 10 && resultCode == -1 && null != data) {
			String str = "";
			String msg = data.getExtras().getString("pay_result");
			// A "pay_result" value other than success, fail or cancel leaves str empty, so an
			// empty toast is shown.
			if (msg.equalsIgnoreCase("success")) {
				str = "支付成功！";
				dialogView();
			} else if (msg.equalsIgnoreCase("fail")) {
				str = "支付失败！";
			} else if (msg.equalsIgnoreCase("cancel")) {
				str = "用户取消了支付";
			}
			Toast.makeText(this, str, Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void doTaskComplete(Object taskResultObj) {
		if(taskResultObj != null){
			if(taskResultObj instanceof OrderListInfo){
				OrderListInfo orderListInfo = (OrderListInfo) taskResultObj;
				if(orderListInfo.getOrderList() != null){
					loadData(orderListInfo.getOrderList(), orderListInfo.getData());
				}else{
					order_listview.stopRefresh();
					is_refresh = false;
					ResponseInfo responseInfo = orderListInfo.getResponseInfo();
					Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
					// Retcode "4001" sends the user to login, clears the login flag and cookies,
					// and closes this list.
					if("4001".equals(responseInfo.getRetCode())){
						startActivity(new Intent(this, UserLoginActivity.class));
						((XiuApplication)getApplication()).setIsLogin(false);
						CookieUtil.getInstance().clearCookies();
						finish();
					}
				}
			}else if(taskResultObj instanceof ArrayList){
				loadData((ArrayList<OrderInfo>) taskResultObj, null);
			}else if(taskResultObj instanceof ResponseConfimOrderinfo){
				confimorder = (ResponseConfimOrderinfo) taskResultObj;
				if(confimorder.getResult()){
					goAlipayPay(confimorder.getPayInfo());
				}else{
					Toast.makeText(this, confimorder.getErrorMsg(), Toast.LENGTH_SHORT).show();
				}
			}else if(taskResultObj instanceof ResponseInfo){
				ResponseInfo responseInfo = (ResponseInfo) taskResultObj;
				if(responseInfo.isResult()){
					// app.isDelOrder marks whether this ResponseInfo answers a delete or a
					// confirm; a delete removes the row at app.isDelOrderPosition, while a confirm
					// reloads the whole list.
					if(app.isDelOrder){
						app.isDelOrder = false;
						orderList.remove(app.isDelOrderPosition);
						orderListAdapter.notifyDataSetChanged();
						Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
					}else{
						Toast.makeText(this, "确认成功", Toast.LENGTH_SHORT).show();
						is_refresh =true;
						if(order_type == 1 || order_type == 6){
							getOrderListTask = new GetOrderListTask(this, this, 1, false);
						}else{
							getOrderListTask = new GetOrderListTask(this, this, 2, false);
						}
						getOrderListTask.execute(order_type);
					}
				}else{
					app.isDelOrder = false;
				}
			}
		}else{
			// A null result resets the delete flag and stops any pull-to-refresh in progress.
			app.isDelOrder = false;
			if(is_refresh){
				is_refresh = false;
				order_listview.stopRefresh();
				order_listview.setRefreshTime("刚刚");
			}else{
				order_listview.setRefreshTime("刚刚");
			}
		}
	}

	/**
	 * payInfo is URL-decoded as UTF-8 for Alipay and WeChat but passed raw to UPPayUtil. Any
	 * exception, such as a decoding failure, is caught and ignored.
	 */
	private void goAlipayPay(String payInfo) {
		try {
			if(goPay == 0){
				final String orderInfo = URLDecoder.decode(payInfo,"UTF-8");
				XiuLog.v("payInfo："+payInfo);
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						// PayTask.pay runs on its own thread and the result is handed to
						// alipayHandler, so the toast or dialog is shown on the main thread.
						PayTask alipay = new PayTask(OrderListActivity.this);
						String result = alipay.pay(orderInfo);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						alipayHandler.sendMessage(msg);
					}
				};
				Thread payThread = new Thread(payRunnable);
				payThread.start();
			}else if(goPay == 2){
				XiuLog.v("upPay:"+payInfo);
				UPPayUtil.upPay(this,payInfo);
			}else if(goPay == 1){
				if(app.wxAPI.isWXAppInstalled()){
					new WXPay(this).sendPayReq(URLDecoder.decode(payInfo,"utf-8"));
				}else{
					Toast.makeText(this, "未检测到微信客户端", Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Reloads the list whenever a REFRESH_ORDER_LIST_ACTION broadcast arrives, using the same mode
	 * choice as onCreate.
	 */
	class RefreshOrderListReceiver extends BroadcastReceiver {

		final OrderListActivity activity;

		RefreshOrderListReceiver(OrderListActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			activity.getOrderListTask = new GetOrderListTask(activity, activity,
					(activity.order_type == 1 || activity.order_type == 6) ? 1 : 2, true);
			activity.getOrderListTask.execute(activity.order_type);
		}
	}
	class ConfirmOrderReceiver extends BroadcastReceiver {
		final OrderListActivity activity;

		ConfirmOrderReceiver(OrderListActivity activity) {
			super();
			this.activity = activity;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// Shows the success dialog only for a "WeChat" or "alipay_wap" pay_type with status 1;
			// any other broadcast on this action closes the activity.
			if (("WeChat".equals(intent.getStringExtra("pay_type")) || "alipay_wap".equals(intent
					.getStringExtra("pay_type")))
					&& intent.getIntExtra("status", 0) == 1) {
				activity.dialogView();
			} else {
				activity.finish();
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		XiuTrackerAPI.pvTrack(this, "OrderListPage", "android_orderType="
				+ order_type);
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("OrderListActivity");
	}

	/**
	 * 判断程序是否在后台运行的方法
	 */
	 public boolean isBackground() {
		 // Finds the process whose name matches this package and reports true only when its
		 // importance is IMPORTANCE_BACKGROUND; if no process matches, the result is false.
		 boolean isBackground = false;
		 ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		 List<RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
		 for (int i = 0; i < runningProcesses.size(); i++) {
			 RunningAppProcessInfo processInfo = runningProcesses.get(i);
			 if (processInfo.processName.equals(getPackageName())) {
				 if (processInfo.importance == RunningAppProcessInfo.IMPORTANCE_BACKGROUND) {
					 XiuLog.v("OrderListActivity后台："+i);
					 isBackground = true;
				 }else{
					 XiuLog.v("OrderListActivity前台："+i);
				 }
				 break;
			 }
		 }
		 return isBackground;
	 }

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("OrderListActivity");
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(OrderListActivity.this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(OrderListActivity.this).activityStop(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode == KeyEvent.KEYCODE_BACK){
			// Cancels the pending list task before finishing so that its result is not delivered
			// to a closing screen.
			if(getOrderListTask != null){
				getOrderListTask.cancel(true);
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onDestroy() {
		unregisterReceiver(refreshOrderListReceiver);
		unregisterReceiver(receiver);
		refreshOrderListReceiver = null;
		receiver = null;
		page_title_name_text = null;
		page_title_back_img = null;
		order_listview = null;
		order_default_layout = null;
		orderListAdapter = null;
		orderList = null;
		super.onDestroy();
	}
}
