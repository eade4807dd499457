/*
 * Binds a list of OrderInfo records to order_item_info rows for a list view and wires each row's
 * buttons to dialogs, screens and network tasks. getView fills the text fields, then chooses which
 * of the action and delete buttons to show from the order's forbidComment flag, its status code
 * and, for reviews, the comment map. When the action button is tapped, the click handler makes the
 * same choice again from the order's current fields. It then confirms receipt, opens the review
 * screen, runs the pay dialog and pay request, or opens the order details. The pay dialog sets the
 * shared payType and payMedium fields just before getParams reads them. Every task reports to the
 * one callback, and deletion also leaves a flag and the row position on the application object.
 */
package org.valvovan.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.activity.CommentReviewActivity;
import org.valvovan.activity.OrderDetailActivity;
import org.valvovan.i.IDialogCancelListener;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.OrderInfo;
import org.valvovan.task.GetConfimOrderTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.SharePayUtils;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;
import org.valvovan.view.PayMethodDialog;

public class OrderListAdapter extends BaseAdapter {
	Activity activity;
	private List<OrderInfo> orderList;
	/**
	 * Maps an order id to its comment state. Only the value "0" together with status 600 or 700
	 * shows the review button. When null, no row offers it.
	 */
	private HashMap<String, String> map;
	EasyTracker easyTracker;
	// ==================公共类===================
	private Utils util = Utils.getInstance();
	ITaskCallbackListener callback;
	/**
	 * Shared by all rows. Set inside the pay dialog callback and read by getParams, so it holds
	 * the most recent selection, not a per-order value.
	 */
	String payType;
	String payMedium;
	/**
	 * Optional. Both pay flows check it for null before calling it.
	 */
	OnOrderPayListener handler;
	XiuApplication app;

	/**
	 * Leaves handler null; only the five-argument constructor sets it, so both pay flows call
	 * handler.onOrderPay only when it is set.
	 */
	public OrderListAdapter(Activity activity, List<OrderInfo> orderList,
			HashMap<String, String> map, ITaskCallbackListener callback) {
		this.activity = activity;
		this.orderList = orderList;
		this.map = map;
		this.callback = callback;
		easyTracker = EasyTracker.getInstance(activity);
		app = XiuApplication.getAppInstance();
	}
	/**
	 * Same as the four-argument constructor, but also keeps the pay listener.
	 */
	public OrderListAdapter(Activity activity, List<OrderInfo> orderList,
							HashMap<String, String> map,
							ITaskCallbackListener callback,
							OnOrderPayListener handler) {
		this.activity = activity;
		this.orderList = orderList;
		this.map = map;
		this.callback = callback;
		this.handler = handler;
		easyTracker = EasyTracker.getInstance(activity);
		app = XiuApplication.getAppInstance();
	}

	/**
	 * Only swaps the reference and does not call notifyDataSetChanged, so rows already drawn keep
	 * their buttons until they are bound again.
	 */
	public void setMap(HashMap<String, String> map) {
		this.map = map;
	}

	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a row in that case.
		return orderList != null ? orderList.size() : 0;
	}

	public Object getItem(int position) {
		// A position outside the list throws from List.get rather than returning null.
		return orderList != null ? orderList.get(position) : null;
	}

	public long getItemId(int position) {
		// The id is the row index, so it does not follow an order when the list is reordered or
		// shrinks.
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		LayoutInflater mInflater = LayoutInflater.from(activity);
		ViewHolder holder;
		// Inflates and looks up the views only for a new row; recycled rows reuse the ViewHolder
		// kept in the tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.order_item_info, null);
			holder = new ViewHolder();
			holder.order_item_goods_img = (ImageView) convertView
					.findViewById(R.id.order_item_goods_img);
			holder.order_item_status = (TextView) convertView
					.findViewById(R.id.order_item_status);
			holder.order_item_number = (TextView) convertView
					.findViewById(R.id.order_item_number);
			holder.order_item_money = (TextView) convertView
					.findViewById(R.id.order_item_money);
			holder.order_item_time = (TextView) convertView
					.findViewById(R.id.order_item_time);
			holder.order_item_info_layout = (RelativeLayout) convertView
					.findViewById(R.id.order_item_info_layout);
			holder.order_item_btn = (Button) convertView.findViewById(R.id.order_item_btn);
			holder.order_item_del_btn = (Button) convertView
					.findViewById(R.id.order_item_del_btn);
			holder.order_item_payanddellayout = (RelativeLayout) convertView
					.findViewById(R.id.order_item_payanddellayout);
			holder.order_item_line2=(ImageView) convertView.findViewById(R.id.order_item_line2);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Expects the order to carry at least one goods entry, since only the first entry's image
		// is shown.
		final OrderInfo info = orderList.get(position);
		// The size suffix is appended to the stored image path, so a path "p" loads
		// "p/g1_66_88.jpg".
		util.loadGoodsListImage(activity, holder.order_item_goods_img,
				info.getGoodsList().get(0).getGoodsImg() + "/g1_66_88.jpg");
		holder.order_item_status.setText("订单状态:" + info.getStatus());
		holder.order_item_number.setText("订单编号:" + info.getOrderNo());
		holder.order_item_money.setText("订单金额:" + "¥" + info.getPrice());
		holder.order_item_time.setText("下单时间:" + info.getWhen());
		// Rows are recycled, so the listener is set again on every bind to capture this row's
		// order. Request code 1 is shared by every screen this adapter starts.
		holder.order_item_info_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.startActivityForResult(
						new Intent(activity, OrderDetailActivity.class)
								.putExtra("order_info", info), 1);
			}
		});
		//系统设置为可以评论
		if (info.getForbidComment() == 0) {
			// 确认收货
			if (info.getStatusCode() == 500) {
				// Each branch below sets the visibility of all four action views. A recycled row
				// would otherwise keep the buttons of the order it showed before.
				holder.order_item_payanddellayout.setVisibility(View.VISIBLE);
				holder.order_item_btn.setVisibility(View.VISIBLE);
				holder.order_item_del_btn.setVisibility(View.GONE);
				holder.order_item_line2.setVisibility(View.VISIBLE);
				holder.order_item_btn.setText("确认收货");
				holder.order_item_btn
						.setBackgroundResource(R.drawable.order_btn_applay);
				holder.order_item_btn.setTextColor(activity.getResources()
						.getColor(R.color.order_btn_apply_color));
			}
			// 未评论且状态码为600或700时可去评论
			else if (map != null && "0".equals(map.get(info.getOrderId()))
					&& (info.getStatusCode() == 600||info.getStatusCode() == 700)) {
				holder.order_item_payanddellayout.setVisibility(View.VISIBLE);
				holder.order_item_btn.setVisibility(View.VISIBLE);
				holder.order_item_del_btn.setVisibility(View.VISIBLE);
				holder.order_item_line2.setVisibility(View.VISIBLE);
				// The click handler checks this flag, not the map, before it opens the review
				// screen. Within this outer branch, no other case changes the flag.
				info.setComment(true);
				holder.order_item_btn.setText("去评论");
				holder.order_item_del_btn.setText("删除订单");
				holder.order_item_del_btn
						.setBackgroundResource(R.drawable.order_btn_applay);
				holder.order_item_btn
						.setBackgroundResource(R.drawable.order_btn_applay);
				holder.order_item_btn.setTextColor(activity.getResources()
						.getColor(R.color.order_btn_apply_color));
				holder.order_item_del_btn.setTextColor(activity.getResources()
						.getColor(R.color.order_btn_apply_color));
			} else if (info.getStatusCode() == 100) {
				holder.order_item_payanddellayout.setVisibility(View.VISIBLE);
				holder.order_item_line2.setVisibility(View.VISIBLE);
				holder.order_item_btn.setVisibility(View.VISIBLE);
				holder.order_item_del_btn.setVisibility(View.GONE);
				holder.order_item_btn.setText("去付款");
				holder.order_item_btn
						.setBackgroundResource(R.drawable.order_btn_pay);
				holder.order_item_btn.setTextColor(activity.getResources()
						.getColor(R.color.order_btn_pay_color));
				// 如果状态码是：200或者300的话，删除按钮以及去评论按钮不可见
			} else if (info.getStatusCode() == 200 || info.getStatusCode() == 300) {
				// These statuses hide the whole action bar, including its divider.
				holder.order_item_del_btn.setVisibility(View.GONE);
				holder.order_item_payanddellayout.setVisibility(View.GONE);
				holder.order_item_btn.setVisibility(View.GONE);
				holder.order_item_line2.setVisibility(View.GONE);
			} else if (info.getStatusCode() == -200) {
				// Shows only the delete button, the same layout as the fallback case below.
				holder.order_item_payanddellayout.setVisibility(View.VISIBLE);
				holder.order_item_line2.setVisibility(View.VISIBLE);
				holder.order_item_btn.setVisibility(View.GONE);
				holder.order_item_del_btn.setVisibility(View.VISIBLE);
				holder.order_item_del_btn.setText("删除订单");
				holder.order_item_del_btn
						.setBackgroundResource(R.drawable.order_btn_applay);
				holder.order_item_del_btn.setTextColor(activity.getResources()
						.getColor(R.color.order_btn_apply_color));
			} else {
				holder.order_item_payanddellayout.setVisibility(View.VISIBLE);
				holder.order_item_line2.setVisibility(View.VISIBLE);
				holder.order_item_btn.setVisibility(View.GONE);
				holder.order_item_del_btn.setVisibility(View.VISIBLE);
				holder.order_item_del_btn.setText("删除订单");
				holder.order_item_del_btn
						.setBackgroundResource(R.drawable.order_btn_applay);
				holder.order_item_del_btn.setTextColor(activity.getResources()
						.getColor(R.color.order_btn_apply_color));
			}
			//系统设置不可评论
		} else {
			// With comments forbidden, the click handler in this branch never reads the flag;
			// clearing it keeps the order from looking reviewable elsewhere.
			info.setComment(false);
			if (info.getStatusCode() == 500) {
				holder.order_item_payanddellayout.setVisibility(View.VISIBLE);
				holder.order_item_btn.setVisibility(View.VISIBLE);
				holder.order_item_del_btn.setVisibility(View.GONE);
				holder.order_item_line2.setVisibility(View.VISIBLE);
				holder.order_item_btn.setText("确认收货");
				holder.order_item_btn
						.setBackgroundResource(R.drawable.order_btn_applay);
				holder.order_item_btn.setTextColor(activity.getResources()
						.getColor(R.color.order_btn_apply_color));
			}
			else if(info.getStatusCode()==-100){
				// Shows only the delete button. The action button is hidden, so its own -100 case
				// in the click handler is not reached from this row.
				holder.order_item_payanddellayout.setVisibility(View.VISIBLE);
				holder.order_item_btn.setVisibility(View.GONE);
				holder.order_item_del_btn.setVisibility(View.VISIBLE);
				holder.order_item_line2.setVisibility(View.VISIBLE);
				holder.order_item_del_btn.setText("删除订单");
				holder.order_item_del_btn.setBackgroundResource(R.drawable.order_btn_applay);
				holder.order_item_del_btn.setTextColor(activity.getResources()
						.getColor(R.color.order_btn_apply_color));
			}
			 else if (info.getStatusCode() == 100) {
				holder.order_item_payanddellayout.setVisibility(View.VISIBLE);
				holder.order_item_btn.setVisibility(View.VISIBLE);
				holder.order_item_del_btn.setVisibility(View.GONE);
				holder.order_item_line2.setVisibility(View.VISIBLE);
				holder.order_item_btn.setText("去付款");
				holder.order_item_btn
						.setBackgroundResource(R.drawable.order_btn_pay);
				holder.order_item_btn.setTextColor(activity.getResources()
						.getColor(R.color.order_btn_pay_color));
			}
			 else if (info.getStatusCode() == 200) {
				// Unlike the branch where comments are allowed, only 200 hides the bar here.
				// Status 300 falls to the final case and shows the delete button.
				holder.order_item_payanddellayout.setVisibility(View.GONE);
				holder.order_item_del_btn.setVisibility(View.GONE);
				holder.order_item_btn.setVisibility(View.GONE);
				holder.order_item_line2.setVisibility(View.GONE);
			} else {
				// 只显示删除订单按钮
				holder.order_item_payanddellayout.setVisibility(View.VISIBLE);
				holder.order_item_btn.setVisibility(View.GONE);
				holder.order_item_del_btn.setVisibility(View.VISIBLE);
				holder.order_item_line2.setVisibility(View.VISIBLE);
				holder.order_item_del_btn.setText("删除订单");
				holder.order_item_del_btn
						.setBackgroundResource(R.drawable.order_btn_applay);
				holder.order_item_del_btn.setTextColor(activity.getResources()
						.getColor(R.color.order_btn_apply_color));
			}
		}
		// Decides from the order's fields at tap time, not from the button text. The branch taken
		// is the one that matches the layout chosen above.
		holder.order_item_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (info.getForbidComment() == 0) {
					// 确认收货
					if (info.getStatusCode() == 500) {
						confirmTakeGoods(info.getOrderId());
					}
					// 去评论
					else if (info.isComment() && (info.getStatusCode() == 600||info.getStatusCode() == 700)) {
						// Sends a click event that carries the user id and the order id before the
						// review screen opens.
						XiuTrackerAPI.clickTrack(activity, "dtype=order-list|action=remark|value="+app.getUid()+"|label=去评论|result="+info.getOrderId(), "android_click");
						activity.startActivityForResult(
								new Intent(activity, CommentReviewActivity.class)
										.putExtra("order_info", info), 1);
					}
					//去付款
					else if(info.getStatusCode()==100){
						// The listener receives the index of the chosen option. Indexes 0 to 2
						// pick a pay platform, and 3 opens the share flow.
						new PayMethodDialog(activity, new IDialogCancelListener() {
							@Override
							public void onDialogCancel(int status) {
								XiuTrackerAPI.clickTrack(activity, "dtype=order-list|action=pay|value="+info.getOrderId()+"|label=去付款", "android_click");
								// For example, status 0 sets payType to "ALIPAY_WIRE_APP" and
								// payMedium to "app", so getParams sends those values with the
								// order id. Any status outside 0 to 3 sets neither field and
								// reuses the previous selection, which is null if there was none.
								switch (status) {
									case 0:
										payType = "ALIPAY_WIRE_APP";
										payMedium = "app";
										break;
									case 1:
										payType = "WeChat";
										payMedium = "app";
										break;
									case 2:
										payType = "CHINAPAY_MOBILE_APP";
										payMedium = "app";
										break;
									case 3:
										// The share option records an analytics event, opens the
										// share dialog with the order id and price, and returns.
										// No pay request is sent.
										easyTracker.send(MapBuilder
												.createEvent("otherPay", "otherPay",
														"otherPay", null).build());
										SharePayUtils.showShareDialog(activity, info.getOrderId(), info.getPrice(), false);
										return;
								}
								// The listener hears about the selection and this row's position
								// before the pay request starts.
								if (handler != null)
									handler.onOrderPay(status, position);
								// getParams must run after the switch above, because it reads the
								// payType and payMedium just set there. The task's result goes to
								// the shared callback.
								new GetConfimOrderTask(activity, callback).execute(
										"https://m.shop.example/order/payOrder.shtml",
										getParams(info));
							}
						},0).show();
					}
					//进入订单详情再处理
					else {
						// Any other state the button can show falls back to the order detail
						// screen.
						activity.startActivityForResult(
								new Intent(activity, OrderDetailActivity.class)
										.putExtra("order_info", info), 1);
					}
				}else{
					// With comments forbidden, a tap either confirms receipt, pays, or opens
					// details; the review screen is never offered.
					if (info.getStatusCode() == 500) {
						confirmTakeGoods(info.getOrderId());
					}
					else if(info.getStatusCode()==-100){
						activity.startActivityForResult(
								new Intent(activity, OrderDetailActivity.class)
										.putExtra("order_info", info), 1);
					}
					//去付款
					else if(info.getStatusCode()==100){
						// Same pay flow as in the branch where comments are allowed: pick the
						// option, notify the listener, then post the pay request.
						new PayMethodDialog(activity, new IDialogCancelListener() {
							@Override
							public void onDialogCancel(int status) {
								XiuTrackerAPI.clickTrack(activity, "dtype=order-list|action=pay|value="+info.getOrderId()+"|label=去付款", "android_click");
								// The share option ends here; every other status goes on to
								// handler and the pay request.
								switch (status) {
									case 0:
										payType = "ALIPAY_WIRE_APP";
										payMedium = "app";
										break;
									case 1:
										payType = "WeChat";
										payMedium = "app";
										break;
									case 2:
										payType = "CHINAPAY_MOBILE_APP";
										payMedium = "app";
										break;
									case 3:
										easyTracker.send(MapBuilder
												.createEvent("otherPay", "otherPay",
														"otherPay", null).build());
										SharePayUtils.showShareDialog(activity, info.getOrderId(), info.getPrice(), false);
										return;
								}
								if (handler != null)
									handler.onOrderPay(status, position);
								new GetConfimOrderTask(activity, callback).execute(
										"https://m.shop.example/order/payOrder.shtml",
										getParams(info));
							}
						},0).show();
					}
					else{
						activity.startActivityForResult(
								new Intent(activity, OrderDetailActivity.class)
										.putExtra("order_info", info), 1);
					}
				}
			}
		});
		// 删除订单
		holder.order_item_del_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				XiuLog.i("删除");
				// Confirms the deletion before any request is sent.
				AlertDialog.Builder notice_Builder = new AlertDialog.Builder(
						activity);
				// The positive button, labelled 取消, only dismisses. The negative button, labelled
				// 确定, sends the delete request.
				notice_Builder.setMessage("确认删除订单？")
						.setPositiveButton("取消",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								})
						.setNegativeButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										XiuTrackerAPI.clickTrack(activity, "dtype=order-list|action=delete|value="+app.getUid()+"|result="+info.getOrderId(), "android_click");
										// Kept on the application object so the code handling the
										// callback can tell that a delete was sent and which row
										// index it came from. The index is the one from when the
										// row was last bound.
										app.isDelOrder = true;
										app.isDelOrderPosition = position;
										// OthersHelpTask takes the address first and the form body
										// second, here a single orderId field.
										new OthersHelpTask(activity, callback)
												.execute(new String[] {
														"https://m.shop.example/order/deleteOrder.shtml",
														"orderId=" + info.getOrderId() });
									}
								}).show();
			}
		});
		return convertView;
	}

	
	/**
	 * One instance per inflated row, stored as that row's tag so that recycling skips the
	 * findViewById calls.
	 */
	public class ViewHolder {
		public ImageView order_item_goods_img;
		public TextView order_item_status;
		public TextView order_item_number;
		public TextView order_item_money;
		public TextView order_item_time;
		public RelativeLayout order_item_info_layout;
		public Button order_item_btn;
		public Button order_item_del_btn;
		public RelativeLayout order_item_payanddellayout;
		public ImageView order_item_line2;
	}

	/** 确认收货 **/
	final void confirmTakeGoods(final String order_Id) {
		// A request is sent only if the user confirms with 确定. The result goes to the same shared
		// callback as the other tasks.
		AlertDialog.Builder notice_Builder = new AlertDialog.Builder(activity);
		notice_Builder.setMessage("是否确认已经收到货物？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						new OthersHelpTask(activity, callback).execute(new String[] {
								"https://m.shop.example/order/updateTradeToEnd.shtml",
								"orderId=" + order_Id });
					}
				}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}
	/**
	 * Builds the three form fields for the pay request. It reads the shared payType and payMedium
	 * fields, so a call before any pay selection sends null for both.
	 */
	final ArrayList<NameValuePair> getParams(OrderInfo orderInfo) {
		ArrayList<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("orderId", orderInfo
				.getOrderId()));
		list.add(new BasicNameValuePair("payPlatform",
				payType));
		list.add(new BasicNameValuePair("payMedium",
				payMedium));
		return list;
	}
	/**
	 * payFlag is the pay dialog's option index, 0 to 2 in practice, since the share option returns
	 * first. position is the row index of the order being paid.
	 */
	public static interface OnOrderPayListener{
		public void onOrderPay(int payFlag, int position);
	}
}
