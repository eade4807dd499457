/*
 * Runs a single-item checkout screen. It starts from product extras, fetches the order details
 * (product image and default address), and fetches an amount quote, which it requests again
 * whenever the quantity, coupon or virtual-balance toggle changes. Every background task of the
 * activity reports to doTaskComplete, which branches on the result's runtime type. Submitting
 * creates the order, and the response either shows a success dialog or goes to payEntrance, which
 * starts a payment SDK or the share-to-pay dialog. Payment outcomes return through alipayHandler,
 * onActivityResult or a broadcast, and most of them route to a success, ID-upload or order-list
 * screen. Fields such as payStyle, cardId, num, confimorder and countAmountInfo are shared state
 * across all these callbacks.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.adapter.PayMethodList2Adapter;
import org.valvovan.i.IDialogCancelListener;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ActivityItemInfo;
import org.valvovan.info.AddressInfo;
import org.valvovan.info.CountAmountInfo;
import org.valvovan.info.OrderAmountInfo;
import org.valvovan.info.OrderMsgInfo;
import org.valvovan.info.ResponseConfimOrderinfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.task.GetConfimOrderTask;
import org.valvovan.task.GetOrderAmountCouponTask;
import org.valvovan.task.GetOrderAmountTask;
import org.valvovan.task.GetOrderListTask;
import org.valvovan.task.GetOrderMsgTask;
import org.valvovan.task.UserCreateOrderActionTask;
import org.valvovan.union.alipay.PayResult;
import org.valvovan.union.pay.wechat.WXPay;
import org.valvovan.util.CookieUtil;
import org.valvovan.util.SharePayUtils;
import org.valvovan.util.UPPayUtil;
import org.valvovan.util.Utils;
import org.valvovan.util.XiuLog;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.FlowListView;
import org.valvovan.view.PayMethodDialog;

/**
 * 确认订单页面,包含页面加载任务及事件处理等
 * 
 */
public class ConfirmOrderActivity extends BaseActivity implements
		View.OnClickListener, ITaskCallbackListener {

	/**
	 * Platform codes sent as the order's payment method and the pay request's platform. They are
	 * also compared against the server's default platform in the first quote. List positions 0 to
	 * 3 map to Alipay, WeChat, UnionPay and share-to-pay, in that order.
	 */
	static String STYLE_WX = "WeChat";
	static String STYLE_ALIPAY = "ALIPAY_WIRE_APP";
	static String STYLE_CHINA_UNIONPAY = "CHINAPAY_MOBILE_APP";
	static String STYLE_OTHER_PAY = "OTHER_PAY";
	/**
	 * Labels shown in order_paymethod_style, each paired with the code of the same kind above.
	 */
	static String STYLETEXT_WX = "微信支付";
	static String STYLETEXT_ALIPAY = "支付宝钱包支付";
	static String STYLETEXT_CHINA_UNIONPAY = "银联支付";
	static String STYLETEXT_OTHER_PAY = "找朋友代付";

	/**
	 * Chosen platform code, where empty means nothing is chosen yet. It is set by a list tap, by
	 * the first successful quote, or by the pay-method dialog. Submit refuses an empty value
	 * unless the quote's left amount is exactly "0.0".
	 */
	String payStyle = "";
	/**
	 * Latest create-order or pay-order response. Payment callbacks, dialogView and
	 * getParamPayOrder read its order id, pay info and status flags, so it must be filled before
	 * any of them run.
	 */
	ResponseConfimOrderinfo confimorder;
	/**
	 * Latest successful or failed amount quote. It stays null until the first CountAmountInfo
	 * arrives. payEntrance, getActionParams and the submit check read it.
	 */
	CountAmountInfo countAmountInfo;
	private String newcolortext;
	private String newsizetext;
	private String newskuIndex;
	private OrderMsgInfo orderMsgInfo;
	private XiuApplication app;
	/**
	 * Address for the order. While it is null or empty, submit is blocked and tapping the address
	 * row opens the add-address screen instead of the list.
	 */
	String addressId;
	private Utils util;
	private String actId;
	private ImageView order_myxiu_image;
	private ImageView order_identity_card;
	/**
	 * Set to "app" in onCreate and in the pay-method dialog. goPay only acts when it pairs with a
	 * matching platform code.
	 */
	String payMedium;
	private String brandId;
	String newskuvalue;
	private String goodsName;
	String goodsSn;
	private String price;
	EditText productNum;
	/**
	 * Quantity text copied from productNum on every edit, so it can be briefly empty. It is passed
	 * as a string to every quote and to the order request.
	 */
	String num = "1";
	private String goodsFrom;
	private String catalog_id;
	private Object url;
	PayMethodList2Adapter pmAdapter;
	private List<AddressInfo> addressList;
	private RelativeLayout order_addAddressdLayout;
	private Button confirm_order_sendbtn;
	private Button confirm_order_mimus_btn;
	private Button confirm_order_plus_btn;
	private RelativeLayout order_sales_layout;
	private LinearLayout order_sales_linearlayout;
	private RelativeLayout order_myxiu_layout;
	private TextView product_buyprice;
	private TextView order_myxiu_price;
	private TextView order_myxiu_discountprice;
	private TextView product_tatelPrice;
	/**
	 * Promotions from the latest quote, rebuilt on each successful one.
	 */
	private List<ActivityItemInfo> activityitemList = new ArrayList<ActivityItemInfo>();
	private TextView order_product_canusecoupon;
	private TextView order_coupons_discountprice;
	private TextView order_coupons_needpayprice;
	private TextView order_goods_freighttxt;
	private TextView order_goodstotalpricetxt;
	/**
	 * Image URLs keyed by SKU index, built from the order-details response. productImg looks up
	 * the entry for newskuIndex.
	 */
	private LinkedHashMap<String, List<String>> imgMap = new LinkedHashMap<String, List<String>>();
	private ConfirmOrderReceiver receiver;
	/**
	 * Selected coupon code, where null means no coupon. A non-empty value makes quantity edits and
	 * the order-details follow-up use the coupon quote task, and adds couponCode to the order.
	 */
	String cardId;
	private ImageView page_title_back_img;
	private ImageView productimage;
	private TextView productName;
	private TextView productColor;
	private TextView productSize;
	private TextView page_title_name_text;
	private RelativeLayout order_coupons;
	private TextView order_couponscardId;
	private RelativeLayout order_pay;
	private RelativeLayout order_paymethod;
	private LinearLayout order_paymethodlist;
	private ImageView order_paymethod_image;
	TextView order_paymethod_style;
	private TextView order_paymethod_more;
	private FlowListView pmListView;
	/**
	 * Virtual-balance flag, "0" or "1", flipped by the balance row. It is sent with each quote and
	 * with the order.
	 */
	String isVirtualPay = "0";
	PayMethodDialog payDialog;
	private OnChangeUserReceiver onChangeUserReceiver;
	BorderScrollView confirm_order_scrollview;
	private TextView order_editaddressuser;
	private TextView order_editaddressuser1;
	private TextView order_editaddressphone;
	private TextView order_editdetailaddress;
	EasyTracker easyTracker;
	private String contAmountInfo;
	/**
	 * Stock flag. A quote answered with code 5003 sets it false, which blocks submit and the
	 * coupon picker with a stock toast. Any later successful quote sets it true again.
	 */
	boolean bool = true;
	/**
	 * Set when the share-to-pay dialog is shown, so that the next onResume sends the user to the
	 * order list and closes this screen.
	 */
	boolean share_bool = false;
	/**
	 * Makes the server's default payment platform apply only on the first successful quote, so
	 * later quotes never override the user's choice.
	 */
	boolean isFirstOpenActivity = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// The two receivers registered here are unregistered in onDestroy. initView must run
		// before the extras are read, because the text views filled below are looked up there.
		super.onCreate(savedInstanceState);
		app = (XiuApplication) this.getApplication();
		util = Utils.getInstance();
		setContentView(R.layout.activity_confirm_order);
		easyTracker = EasyTracker.getInstance(this);
		onChangeUserReceiver = new OnChangeUserReceiver();
		// Any user-change broadcast simply closes this screen, see OnChangeUserReceiver.
		registerReceiver(onChangeUserReceiver, new IntentFilter(
				"XIU_ON_CHANGE_USER"));
		receiver = new ConfirmOrderReceiver();
		// Payment results delivered by broadcast arrive in ConfirmOrderReceiver.
		registerReceiver(receiver, new IntentFilter(
				"XIU_ORDER_PAY_RESULT"));
		this.initView();
		// Registers the app with the WeChat API before any WeChat pay request can be sent from
		// goPay.
		WXAPIFactory.createWXAPI(ConfirmOrderActivity.this, null)
				.registerApp("YOUR_WECHAT_APP_ID");
		// The extras must be present, and price must be non-null because endsWith is called on it
		// below. goodsFrom falls back to "UC0000" when absent.
		Bundle bundle = this.getIntent().getExtras();
		this.brandId = bundle.getString("brandId");
		this.newskuvalue = bundle.getString("goodsSku");
		this.goodsSn = bundle.getString("goodsSn");
		this.goodsName = bundle.getString("goodsName");
		this.price = bundle.getString("price");
		this.goodsFrom = bundle.getString("goodsFrom", "UC0000");
		this.newskuIndex = bundle.getString("newskuIndex");
		newcolortext = bundle.getString("newcolortext");
		newsizetext = bundle.getString("newsizetext");
		this.catalog_id = bundle.getString("catalog_id");
		this.productColor.setText(newcolortext);
		this.productSize.setText(newsizetext);
		this.productName.setText(goodsName);
		// Prices ending in ".0" or ".00" go through util.formatPrice, and others are shown as
		// received. For example, "199.00" is formatted while "199.5" is displayed unchanged. The
		// same rule is used for every amount on this screen.
		this.product_tatelPrice
				.setText("¥"
						+ (price.endsWith(".0") || price.endsWith(".00") ? util
								.formatPrice(price) : price));
		this.payMedium = "app";
		// Both requests run concurrently and may finish in either order; each reports to
		// doTaskComplete. The first quote uses num "1", no coupon and isVirtualPay "0".
		new GetOrderMsgTask(this, this).execute(this.getOrderMsgParam(
				goodsSn, newcolortext, newsizetext, newskuIndex, newskuvalue));
		new GetOrderAmountTask(ConfirmOrderActivity.this, this).execute(
				goodsSn, newskuvalue, num, cardId, this.isVirtualPay);

	}

	// 页面初始化控件
	private void initView() {

		// Looks up the views, wires click and item listeners, and attaches the quantity watcher.
		// Fields set here are nulled again in onDestroy.
		this.confirm_order_scrollview = (BorderScrollView) this
				.findViewById(R.id.confirm_order_scrollview);
		this.order_sales_layout = (RelativeLayout) this
				.findViewById(R.id.order_sales_layout);
		this.order_sales_linearlayout = (LinearLayout) this
				.findViewById(R.id.order_sales_linearlayout);
		this.product_buyprice = (TextView) this
				.findViewById(R.id.product_buyprice);
		this.order_identity_card = (ImageView) this
				.findViewById(R.id.order_identity_card);
		this.order_myxiu_layout = (RelativeLayout) this
				.findViewById(R.id.order_myxiu_layout);
		this.order_myxiu_layout.setOnClickListener(this);
		this.order_myxiu_price = (TextView) this
				.findViewById(R.id.order_myxiu_price);
		this.order_myxiu_discountprice = (TextView) this
				.findViewById(R.id.order_myxiu_discountprice);
		this.order_myxiu_image = (ImageView) this
				.findViewById(R.id.order_myxiu_image);
		this.order_product_canusecoupon = (TextView) this
				.findViewById(R.id.order_product_canusecoupon);
		this.order_coupons_discountprice = (TextView) this
				.findViewById(R.id.order_coupons_discountprice);
		this.order_coupons_needpayprice = (TextView) this
				.findViewById(R.id.order_coupons_needpayprice);
		this.order_goods_freighttxt = (TextView) this
				.findViewById(R.id.order_goods_freighttxt);
		this.order_goodstotalpricetxt = (TextView) this
				.findViewById(R.id.order_goodstotalpricetxt);
		this.order_pay = (RelativeLayout) this.findViewById(R.id.order_pay);
		this.order_coupons = (RelativeLayout) this
				.findViewById(R.id.order_coupons);
		this.order_addAddressdLayout = (RelativeLayout) this
				.findViewById(R.id.order_addressa);
		this.confirm_order_sendbtn = (Button) this
				.findViewById(R.id.confirm_order_sendbtn);
		this.confirm_order_mimus_btn = (Button) this
				.findViewById(R.id.confirm_order_mimus_btn);
		this.confirm_order_plus_btn = (Button) this
				.findViewById(R.id.confirm_order_plus_btn);
		this.order_paymethod = (RelativeLayout) this
				.findViewById(R.id.order_paymethod);
		this.order_paymethodlist = (LinearLayout) this
				.findViewById(R.id.order_paymethodlist);
		this.order_paymethod_image = (ImageView) this
				.findViewById(R.id.order_paymethod_image);
		this.order_paymethod_style = (TextView) this
				.findViewById(R.id.order_paymethod_style);
		this.order_paymethod_more = (TextView) this
				.findViewById(R.id.order_paymethod_more);
		this.pmListView = (FlowListView) this
				.findViewById(R.id.order_paymethod_listview);
		// A tapped row updates both the label and payStyle, and records the row in the adapter.
		// Positions outside 0 to 3 leave the selection unchanged.
		this.pmListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parentView,
							View view, int position, long id) {
						// Reports the tapped row position to the clickstream tracker before the
						// selection changes.
						XiuTrackerAPI.clickTrack(ConfirmOrderActivity.this,
								"dtype=paytype|value=" + position,
								"android_trade");
						switch (position) {
						case 0:
							order_paymethod_style.setText(STYLETEXT_ALIPAY);
							payStyle = STYLE_ALIPAY;
							pmAdapter.setPosition(position);
							break;
						case 1:
							order_paymethod_style.setText(STYLETEXT_WX);
							payStyle = STYLE_WX;
							pmAdapter.setPosition(position);
							break;
						case 2:
							order_paymethod_style
									.setText(STYLETEXT_CHINA_UNIONPAY);
							payStyle = STYLE_CHINA_UNIONPAY;
							pmAdapter.setPosition(position);
							break;
						case 3:
							order_paymethod_style.setText(STYLETEXT_OTHER_PAY);
							payStyle = STYLE_OTHER_PAY;
							pmAdapter.setPosition(position);
							break;
						default:
							break;
						}
					}
				});
		// The listener above reads pmAdapter only when a row is tapped, so creating the adapter
		// after wiring the listener is safe.
		this.pmAdapter = new PayMethodList2Adapter(ConfirmOrderActivity.this);
		this.pmListView.setAdapter(pmAdapter);
		this.order_couponscardId = (TextView) this
				.findViewById(R.id.order_couponscardId);
		this.order_editaddressuser = (TextView) this
				.findViewById(R.id.order_editaddressuser);
		this.order_editaddressuser1 = (TextView) this
				.findViewById(R.id.order_editaddressuser1);

		this.order_editaddressphone = (TextView) this
				.findViewById(R.id.order_editaddressphone);
		this.order_editdetailaddress = (TextView) this
				.findViewById(R.id.order_editdetailaddress);
		this.productColor = (TextView) this
				.findViewById(R.id.confirm_order_color);
		// newcolortext and newsizetext are still null at this point, because onCreate reads the
		// extras after initView and sets these texts again.
		this.productColor.setText(newcolortext);
		this.productName = (TextView) this
				.findViewById(R.id.confirm_order_productname);
		this.productSize = (TextView) this
				.findViewById(R.id.confirm_order_sizetxt);
		this.productSize.setText(newsizetext);
		this.productNum = (EditText) this.findViewById(R.id.confirm_order_num);
		this.page_title_name_text = (TextView) this
				.findViewById(R.id.page_title_name_text);
		this.page_title_name_text.setText("确认订单");
		this.product_tatelPrice = (TextView) this
				.findViewById(R.id.order_tatelprice);
		this.productimage = (ImageView) this.findViewById(R.id.confirm_product);
		this.page_title_back_img = (ImageView) this
				.findViewById(R.id.page_title_back_img);
		this.order_addAddressdLayout.setOnClickListener(this);
		this.confirm_order_sendbtn.setOnClickListener(this);
		this.page_title_back_img.setOnClickListener(this);
		this.confirm_order_plus_btn.setOnClickListener(this);
		this.confirm_order_mimus_btn.setOnClickListener(this);
		this.order_coupons.setOnClickListener(this);
		this.order_paymethod.setOnClickListener(this);
		// 设置文本光标默认在文本的末尾
		Editable etext = this.productNum.getText();
		Selection.setSelection((Spannable) etext, etext.length());
		// 给文本框设置文本改时间监听事件
		this.productNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {
			}

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {
				// Fires on every change, including setText calls from the minus, plus and submit
				// handlers, so each of those also requests a new quote.
				num = ConfirmOrderActivity.this.productNum.getText().toString();
				// An empty field sends no request, so clearing the quantity while typing does not
				// query the server with no quantity.
				if (ConfirmOrderActivity.this.num == null
						|| "".equals(ConfirmOrderActivity.this.num))
					return;
				// Picks the quote task by coupon state. A null cardId uses the plain amount task,
				// and any other value, even an empty one, uses the coupon variant.
				if (ConfirmOrderActivity.this.cardId == null) {
					new GetOrderAmountTask(ConfirmOrderActivity.this,
							ConfirmOrderActivity.this).execute(
							ConfirmOrderActivity.this.goodsSn,
							ConfirmOrderActivity.this.newskuvalue,
							ConfirmOrderActivity.this.num,
							ConfirmOrderActivity.this.cardId,
							ConfirmOrderActivity.this.isVirtualPay);
				} else {
					new GetOrderAmountCouponTask(ConfirmOrderActivity.this,
							ConfirmOrderActivity.this).execute(
							ConfirmOrderActivity.this.goodsSn,
							ConfirmOrderActivity.this.newskuvalue,
							ConfirmOrderActivity.this.num,
							ConfirmOrderActivity.this.cardId,
							ConfirmOrderActivity.this.isVirtualPay);
				}
			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// Handles every click registered in initView.
		case R.id.page_title_back_img:
			finish();
			break;
		// 提交订单事件
		case R.id.confirm_order_sendbtn:
			// The pattern accepts 1 to 99 with no leading zero. For example, "1" and "12" pass,
			// while "0", "05" and "100" fail. A failure resets the field to "1", which through the
			// text watcher also requests a fresh quote.
			if (!Pattern.compile("^[1-9]\\d?$").matcher(this.num).matches()) {
				Toast.makeText(ConfirmOrderActivity.this, "商品数量至少为1",
						Toast.LENGTH_SHORT).show();
				this.productNum.setText("1");
			} else if (addressId == null || "".equals(addressId)) {
				Toast.makeText(ConfirmOrderActivity.this, "请添加收货地址",
						Toast.LENGTH_SHORT).show();
			} else if (!bool) {
				Toast.makeText(ConfirmOrderActivity.this, "库存不足",
						Toast.LENGTH_SHORT).show();
			} else if (TextUtils.isEmpty(payStyle)
					&& countAmountInfo != null
					&& !"0.0".equals(countAmountInfo.getLeftAmount())) {
				Toast.makeText(ConfirmOrderActivity.this, "请选择支付方式",
						Toast.LENGTH_SHORT).show();
			} else {
				// Creates the order. The response comes back to doTaskComplete as a
				// ResponseConfimOrderinfo.
				new GetConfimOrderTask(ConfirmOrderActivity.this, this).execute(
						"https://mportal.shop.example/order/createOrder.shtml",
						this.getParamCreateOrder());
			}
			break;
		// An empty field is reset to "1". Otherwise the value is lowered by one but never below 1,
		// so "1" stays "1".
		case R.id.confirm_order_mimus_btn:
			if (this.productNum.getText().toString() == null
					|| "".equals(this.productNum.getText().toString())) {
				this.productNum.setText("1");
			} else {
				if (Integer.parseInt(this.productNum.getText().toString()) > 1) {
					this.productNum
							.setText(String.valueOf(Integer.parseInt(this.productNum
									.getText().toString()) - 1));
				}
			}
			break;
		// Raises the quantity by one up to 9, so "9" stays "9" even though typed input may go up
		// to 99.
		case R.id.confirm_order_plus_btn:
			if (this.productNum.getText().toString() == null
					|| "".equals(this.productNum.getText().toString())) {
				this.productNum.setText("1");
			} else {
				if (Integer.parseInt(this.productNum.getText().toString()) < 9) {
					this.productNum
							.setText(String.valueOf(Integer.parseInt(this.productNum
									.getText().toString()) + 1));

				}
			}
			break;
		// Request code 3 opens the add screen when no address exists, and 5 opens the address
		// list. onActivityResult treats both the same way, reading the chosen address from
		// Utils.addressInfo.
		case R.id.order_addressa:
			if (addressId == null || "".equals(addressId)) {
				startActivityForResult(new Intent(ConfirmOrderActivity.this,
						AddressAddActivity.class).putExtra("exe_flag", 2)
						.putExtra("flag", 10), 3);
			} else {
				startActivityForResult(new Intent(ConfirmOrderActivity.this,
						AddressListActivity.class).putExtra("from_flag", 10), 5);
			}
			break;
		// Opens the coupon picker with request code 8, passing the current quantity and, when one
		// is set, the current coupon code. The result is handled in onActivityResult.
		case R.id.order_coupons:
			if (bool) {
				if (cardId == null) {
					startActivityForResult(new Intent(
							ConfirmOrderActivity.this, UserCouponsActivity.class)
							.putExtra("goodsSn", goodsSn)
							.putExtra("from_flag", 10).putExtra("number", num),
							8);
				} else {
					startActivityForResult(new Intent(
							ConfirmOrderActivity.this, UserCouponsActivity.class)
							.putExtra("goodsSn", goodsSn)
							.putExtra("from_flag", 10)
							.putExtra("cardId", cardId).putExtra("number", num),
							8);

				}
			} else {
				Toast.makeText(ConfirmOrderActivity.this, "库存不足",
						Toast.LENGTH_SHORT).show();
			}
			break;
		// Flips the virtual-balance flag, swaps the checkbox image and requests a quote. It always
		// uses the plain amount task, passing cardId along, even when a coupon is selected.
		case R.id.order_myxiu_layout:
			if ("0".equals(isVirtualPay)) {
				isVirtualPay = "1";
				order_myxiu_image.setBackgroundDrawable(getResources()
						.getDrawable(R.drawable.im_confirm_order_chenked_img));
				new GetOrderAmountTask(ConfirmOrderActivity.this, this).execute(
						goodsSn, newskuvalue, num, cardId, this.isVirtualPay);
			} else {
				isVirtualPay = "0";
				order_myxiu_image
						.setBackgroundDrawable(getResources().getDrawable(
								R.drawable.im_confirm_order_not_chenked_img));
				new GetOrderAmountTask(ConfirmOrderActivity.this, this).execute(
						goodsSn, newskuvalue, num, cardId, this.isVirtualPay);
			}
			break;
		// Toggles the inline payment list open or closed.
		case R.id.order_paymethod:
			if (order_paymethodlist.getVisibility() == View.VISIBLE) {
				closePayMethod();
			} else {
				openPayMethod(true);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Opens the inline payment list. When autoScroll is true, the scroll to the bottom is posted
	 * so it runs after the visibility change has been handled and the list is within the scroll
	 * range.
	 */
	final void openPayMethod(boolean autoScroll) {
		order_paymethodlist.setVisibility(View.VISIBLE);
		if (autoScroll)
			new Handler().post(new Runnable() {
				public void run() {
					confirm_order_scrollview.fullScroll(View.FOCUS_DOWN);
				}
			});

		// The "more" label is shown only once a platform has been chosen.
		if (TextUtils.isEmpty(payStyle)) {
			order_paymethod_more.setVisibility(View.INVISIBLE);
		} else {
			order_paymethod_more.setVisibility(View.VISIBLE);
		}
		order_paymethod_image.setImageResource(R.drawable.close_paymethod);
	}

	/**
	 * Closes the inline payment list and keeps the "more" label in step with whether a platform is
	 * chosen.
	 */
	private void closePayMethod() {
		if (TextUtils.isEmpty(payStyle)) {
			order_paymethod_more.setVisibility(View.INVISIBLE);
		} else {
			order_paymethod_more.setVisibility(View.VISIBLE);
		}
		order_paymethodlist.setVisibility(View.GONE);
		order_paymethod_image.setImageResource(R.drawable.open_paymethod);
	}

	/**
	 * Shared callback for every task started with this activity as listener. It branches on the
	 * result type: order creation, order details, address list, amount quote, or order amount. A
	 * null result is ignored, and any exception is printed and ends the handling.
	 */
	@Override
	public void doTaskComplete(Object result) {
		try {
			if (result == null)
				return;
			if (result instanceof ResponseConfimOrderinfo) {
				this.confimorder = (ResponseConfimOrderinfo) result;
				// On failure only the server message is shown, and the user stays on this screen.
				if (!this.confimorder.getResult()) {
					Toast.makeText(ConfirmOrderActivity.this,
							this.confimorder.getErrorMsg(), 0).show();
				} else {
					// Stores the address and ID-upload status in Utils statics for the screens
					// that follow, and refreshes the order list in the background.
					Utils.addressId = this.addressId;
					Utils.uploadIdCardStatus = this.confimorder
							.getUploadIdCardStatus();
					XiuLog.v("0是否需要上传身份证："
							+ this.confimorder.getUploadIdCardStatus());
					new GetOrderListTask(ConfirmOrderActivity.this, null, 0,
							true).execute(new Integer[] { 0 });
					// A paySuccessStatus of "true" goes straight to the success dialog. Otherwise
					// payment starts for the new order id.
					if ("true".equals(this.confimorder.getPaySuccessStatus())) {
						this.dialogView();
					} else {
						payEntrance(confimorder.getOrderId());
					}
					// 上报数据到埋点服务器
					List<NameValuePair> params = new ArrayList<NameValuePair>();
					params.add(new BasicNameValuePair("data",
							this.getActionParams(this.confimorder.getOrderId())));
					new UserCreateOrderActionTask(ConfirmOrderActivity.this)
							.execute(new Object[] {
									"http://clicks.shop.example:8088/xclk/pi",
									params, null });
					// Parses price and the freight stored in contAmountInfo, so it relies on a
					// successful quote having arrived earlier.
					this.onPurchaseCompleted(this.confimorder.getOrderId());
				}
			}
			// 订单商品图片及活动图片信息返回
			else if (result instanceof OrderMsgInfo) {
				// On success, this shows the scroll view, fills the default address when present,
				// and loads the first image listed for the chosen SKU index.
				this.orderMsgInfo = (OrderMsgInfo) result;
				if (this.orderMsgInfo.getResponseInfo().isResult()) {
					if (confirm_order_scrollview.getVisibility() == View.GONE) {
						confirm_order_scrollview.setVisibility(View.VISIBLE);
					}
					this.orderMsgInfo = (OrderMsgInfo) result;
					if (this.orderMsgInfo.getAddressInfo() != null) {
						loadAddressData(this.orderMsgInfo.getAddressInfo());
					}
					this.imgMap = Utils.getInstance().getProductImg(
							this.orderMsgInfo.getGoodsImgUrlList());
					Object[] imgs = this.productImg(this.imgMap);
					if (imgs != null && imgs.length > 0) {
						this.url = imgs[0];
						Utils.getInstance().loadGoodsListImage(
								ConfirmOrderActivity.this, this.productimage,
								this.url.toString());
					}
				} else {
					// Codes 5002 and 5003 disable the submit button and show the server message.
					// Code 4001 opens login, marks the user logged out and clears cookies. Other
					// failure codes change nothing.
					if (this.orderMsgInfo.getResponseInfo().getRetCode()
							.equals("5002")
							|| this.orderMsgInfo.getResponseInfo().getRetCode()
									.equals("5003")) {
						this.confirm_order_sendbtn.setEnabled(false);
						Toast.makeText(ConfirmOrderActivity.this,
								this.orderMsgInfo.getResponseInfo()
										.getErrorMsg(), 0).show();
					} else if (this.orderMsgInfo.getResponseInfo()
							.getRetCode().equals("4001")) {
						startActivity(new Intent(ConfirmOrderActivity.this,
								UserLoginActivity.class).putExtra("forward_tag",
								"confirm_order"));
						this.app.setIsLogin(false);
						CookieUtil.getInstance().clearCookies();
						Toast.makeText(ConfirmOrderActivity.this,
								this.orderMsgInfo.getResponseInfo()
										.getErrorMsg(), 0).show();
					}
				}
				// Runs whether or not the details succeeded. It requests a fresh quote and uses
				// the coupon task only when cardId is non-empty.
				if ((this.cardId == null) || ("".equals(this.cardId)))
					new GetOrderAmountTask(ConfirmOrderActivity.this, this)
							.execute(goodsSn, newskuvalue, num, cardId,
									isVirtualPay);
				else {
					new GetOrderAmountCouponTask(ConfirmOrderActivity.this,
							this).execute(goodsSn, newskuvalue, num, cardId,
							isVirtualPay);
				}
			} else if (result instanceof Map<?, ?>) {
				// The address-list result arrives as a HashMap holding "response" and
				// "addressList".
				Map<String, Object> map = (HashMap<String, Object>) result;
				ResponseInfo response = (ResponseInfo) map.get("response");
				if (response.isResult()) {
					this.addressList = (List<AddressInfo>) map
							.get("addressList");
					if (this.addressList == null) {
						Toast.makeText(ConfirmOrderActivity.this, "数据出错",
								Toast.LENGTH_SHORT).show();
						return;
					}
					// Loads the first address whose isMaster is "y" or "Y" and stops there. If no
					// address is marked, the address display is left unchanged.
					for (int i = 0; i < this.addressList.size(); i++) {
						if ("y".equals(this.addressList.get(i).getIsMaster())
								|| "Y".equals(this.addressList.get(i)
										.getIsMaster())) {
							loadAddressData(this.addressList.get(i));
							return;
						}
					}
				} else {
					Toast.makeText(ConfirmOrderActivity.this,
							response.getErrorMsg(), 0).show();
					// Code 4001 marks the user logged out, opens login and clears cookies, after
					// showing the server message.
					if ("4001".equals(response.getRetCode())) {
						this.app.setIsLogin(false);
						startActivity(new Intent(ConfirmOrderActivity.this,
								UserLoginActivity.class));
						CookieUtil.getInstance().clearCookies();
					}
				}

			} else if (result instanceof CountAmountInfo) {
				// An amount quote. On success it refreshes every price field, the balance row, the
				// coupon row and the promotion list from the quote.
				this.countAmountInfo = (CountAmountInfo) result;
				if (this.countAmountInfo.getResponseInfo().isResult()) {
					if (confirm_order_scrollview.getVisibility() == View.GONE) {
						confirm_order_scrollview.setVisibility(View.VISIBLE);

					}
					bool = true;
					// Raw promotion ids and freight are kept for the order request and for
					// analytics, respectively.
					this.actId = this.countAmountInfo.getSalesActIds();
					this.contAmountInfo = this.countAmountInfo.getFreight();
					// Applied on the first successful quote only. The server's default platform is
					// applied after this callback returns. An unknown code, including the
					// share-to-pay one, opens the list without scrolling and clears payStyle, so
					// the user must pick one.
					if (isFirstOpenActivity)
						new Handler().post(new Runnable() {

							@Override
							public void run() {
								payStyle = countAmountInfo.getPayPlatform();
								if (payStyle.equals(STYLE_ALIPAY)) {
									order_paymethod_style
											.setText(STYLETEXT_ALIPAY);
									pmAdapter.setPosition(0);
								} else if (payStyle.equals(STYLE_WX)) {
									order_paymethod_style
											.setText(STYLETEXT_WX);
									pmAdapter.setPosition(1);
								} else if (payStyle
										.equals(STYLE_CHINA_UNIONPAY)) {
									order_paymethod_style
											.setText(STYLETEXT_CHINA_UNIONPAY);
									pmAdapter.setPosition(2);
								} else {
									openPayMethod(false);
									payStyle = "";
								}
								isFirstOpenActivity = false;
							}
						});
					// The quote amount replaces the price passed in the extras. It is used for the
					// total shown here and for analytics.
					this.price = this.countAmountInfo.getAmount();

					product_buyprice
							.setText("购买价:"
									+ (this.countAmountInfo.getGoodsMktPrice()
											.endsWith(".0")
											|| this.countAmountInfo
													.getGoodsMktPrice().endsWith(
															".00") ? util
											.formatPrice(this.countAmountInfo
													.getGoodsMktPrice())
											: this.countAmountInfo
													.getGoodsMktPrice()));
					this.product_tatelPrice.setText("¥"
							+ (this.price.endsWith(".0")
									|| this.price.endsWith(".00") ? util
									.formatPrice(this.price) : this.price));

					order_goodstotalpricetxt.setText((this.countAmountInfo
							.getGoodsAmount().endsWith(".0")
							|| this.countAmountInfo.getGoodsAmount().endsWith(
									".00") ? util
							.formatPrice(this.countAmountInfo.getGoodsAmount())
							: this.countAmountInfo.getGoodsAmount())
							+ "元");
					// 设置活动抵用
					if ((this.countAmountInfo.getVtotalAmount() == null)
							|| ("".equals(this.countAmountInfo.getVtotalAmount()))
							|| "0.0".equals(this.countAmountInfo
									.getVtotalAmount())) {
						// The balance row is hidden when the total is null, empty or exactly
						// "0.0". A string such as "0.00" would still show the row.
						this.order_myxiu_layout.setVisibility(View.GONE);
					} else {
						this.order_myxiu_price.setText("¥"
								+ this.countAmountInfo.getVtotalAmount() + "元");
						this.order_myxiu_layout.setVisibility(View.VISIBLE);
					}
					this.order_myxiu_discountprice
							.setText(this.countAmountInfo.getVpayAmount()
									.endsWith(".0")
									|| this.countAmountInfo.getVpayAmount()
											.endsWith(".00") ? util
											.formatPrice(
													this.countAmountInfo
															.getVpayAmount())
											+ "元"
									: this.countAmountInfo.getVpayAmount() + "元");
					this.order_goods_freighttxt
							.setText((this.countAmountInfo.getFreight()
									.endsWith(".0")
									|| this.countAmountInfo.getFreight()
											.endsWith(".00") ? util
									.formatPrice(this.countAmountInfo
											.getFreight())
									: this.countAmountInfo.getFreight())
									+ "元");
					this.order_coupons_needpayprice
							.setText((this.countAmountInfo.getLeftAmount()
									.endsWith(".0")
									|| this.countAmountInfo.getLeftAmount()
											.endsWith(".00") ? util
									.formatPrice(this.countAmountInfo
											.getLeftAmount())
									: this.countAmountInfo.getLeftAmount())
									+ "元");
					this.order_coupons_discountprice
							.setText((this.countAmountInfo.getPromoAmount()
									.endsWith(".0")
									|| this.countAmountInfo.getPromoAmount()
											.endsWith(".00") ? util
									.formatPrice(this.countAmountInfo
											.getPromoAmount())
									: this.countAmountInfo.getPromoAmount())
									+ "元");
					// The coupon row and the can't-use-coupon notice are mutually exclusive.
					if (this.countAmountInfo.isCanUseCoupon()) {
						this.order_product_canusecoupon
								.setVisibility(View.GONE);
						this.order_coupons.setVisibility(View.VISIBLE);
					} else {
						this.order_product_canusecoupon
								.setVisibility(View.VISIBLE);
						this.order_coupons.setVisibility(View.GONE);
					}
					// Clears the old promotion rows before adding new ones, so repeated quotes do
					// not stack duplicates. The null branch only recreates the list.
					if (this.activityitemList != null) {
						this.activityitemList.clear();
						this.order_sales_linearlayout.removeAllViews();
					} else {
						this.activityitemList = new ArrayList<ActivityItemInfo>();
					}
					this.activityitemList.addAll(this.countAmountInfo
							.getActivityItemList());
					if (this.activityitemList.size() != 0) {
						this.order_sales_layout.setVisibility(View.VISIBLE);
						// Adds one text row per promotion, with an icon on the left. setBounds is
						// needed because setCompoundDrawables draws the drawable at the bounds it
						// already has.
						for (int i = 0; i < this.activityitemList.size(); i++) {
							Drawable drawable = this.getResources().getDrawable(
									R.drawable.icon_sales_imge);
							drawable.setBounds(0, 0,
									drawable.getMinimumWidth(),
									drawable.getMinimumHeight());
							TextView textView = new TextView(
									ConfirmOrderActivity.this);
							textView.setLayoutParams(new LinearLayout.LayoutParams(
									LinearLayout.LayoutParams.WRAP_CONTENT,
									LinearLayout.LayoutParams.WRAP_CONTENT));
							textView.setText(this.activityitemList.get(i)
									.getActivityName());
							textView.setTextColor(getResources().getColor(
									R.color.color_cc81a9));
							textView.setCompoundDrawables(drawable, null, null,
									null);
							this.order_sales_linearlayout.addView(textView);
						}
					} else {
						this.order_sales_layout.setVisibility(View.GONE);
					}
				} else if ("4001".equals(this.countAmountInfo
						.getResponseInfo().getRetCode())) {
					// Code 4001 marks the user logged out, opens login and clears cookies.
					this.app.setIsLogin(false);
					startActivity(new Intent(ConfirmOrderActivity.this,
							UserLoginActivity.class));
					CookieUtil.getInstance().clearCookies();
				} else if ("5003".equals(this.countAmountInfo
						.getResponseInfo().getRetCode())) {
					// Code 5003 marks stock as insufficient, which blocks submit and the coupon
					// picker until a later quote succeeds.
					bool = false;
					Toast.makeText(
							ConfirmOrderActivity.this,
							this.countAmountInfo.getResponseInfo()
									.getErrorMsg(), 0).show();
				} else {
					Toast.makeText(
							ConfirmOrderActivity.this,
							this.countAmountInfo.getResponseInfo()
									.getErrorMsg(), 0).show();
				}
			} else if (result instanceof OrderAmountInfo) {
				// On success, the amount info is stored in the application, BaseActivity is opened
				// and this screen closes. On failure a load-error toast is shown and the screen
				// also closes.
				OrderAmountInfo amountInfo = (OrderAmountInfo) result;
				if (amountInfo.getResponseInfo().isResult()) {
					this.app.setOrderAmountInfo(amountInfo);
					startActivity(new Intent(ConfirmOrderActivity.this,
							BaseActivity.class));
					this.finish();
				} else {
					Toast.makeText(ConfirmOrderActivity.this, "加载出错", 0).show();
					this.finish();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The share-to-pay choice logs an analytics event and opens the share dialog with the quoted
	 * amount. It sets share_bool so the next onResume moves on to the order list. Every other
	 * platform goes through getPayInfoAndPay.
	 */
	private void payEntrance(String orderId) {
		if (payStyle.equals(STYLE_OTHER_PAY)) {
			easyTracker.send(MapBuilder.createEvent("otherPay", "otherPay",
					"otherPay", null).build());
			this.share_bool = true;
			SharePayUtils
					.showShareDialog(this, orderId,
							this.countAmountInfo.getAmount(),
							this.confimorder.getUploadIdCardStatus());
			SharePayUtils.addressId = this.addressId;
		} else {
			getPayInfoAndPay();
		}
	}

	/**
	 * Shows a dialog listing payment methods for the given order. Indexes 0 to 2 set the platform
	 * with medium "app" and request pay info. Index 3 takes the share-to-pay route and cancels the
	 * dialog.
	 */
	private void showPayMethod(final String orderId) {
		payDialog = new PayMethodDialog(ConfirmOrderActivity.this,
				new IDialogCancelListener() {
					public void onDialogCancel(int index) {
						if (index != 3) {
							if (index == 0) {
								payStyle = "ALIPAY_WIRE_APP";
								payMedium = "app";
							} else if (index == 1) {
								payStyle = "WeChat";
								payMedium = "app";
							} else if (index == 2) {
								payStyle = "CHINAPAY_MOBILE_APP";
								payMedium = "app";
							}
							getPayInfoAndPay();
						} else {
							easyTracker.send(MapBuilder.createEvent(
									"otherPay", "otherPay", "otherPay", null)
									.build());
							share_bool = true;
							SharePayUtils.showShareDialog(
									ConfirmOrderActivity.this,
									orderId,
									countAmountInfo.getAmount(),
									confimorder.getUploadIdCardStatus());
							SharePayUtils.addressId = addressId;
							payDialog.cancel();
						}
					}
				}, 1);
		// The back key opens the order list and closes this screen. Returning false lets the
		// dialog handle the key normally as well.
		payDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (payDialog != null && payDialog.isShowing()) {
						Toast.makeText(ConfirmOrderActivity.this, "取消支付",
								Toast.LENGTH_SHORT).show();
					}
					startActivity(new Intent(ConfirmOrderActivity.this,
							OrderListActivity.class)
							.putExtra("order_type", 1)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					ConfirmOrderActivity.this.finish();
				}
				return false;
			}
		});
		payDialog.show();
		// Right after showing the dialog, payment is started with the pay info from the current
		// confimorder, on both branches.
		if ("app".equals(this.payMedium)) {
			goPay(confimorder.getPayInfo());
		} else {
			goPay(confimorder.getPayInfo());
		}
	}

	/**
	 * A non-null address fills the name, phone and full address, and records its id. With null and
	 * no known address, the placeholder is shown instead. With null and an existing address, the
	 * current display is kept.
	 */
	private void loadAddressData(AddressInfo addressInfo) {
		if (addressInfo != null) {
			this.order_editaddressuser.setText(addressInfo.getRcverName());
			this.order_editaddressuser1.setVisibility(View.GONE);
			this.order_editaddressuser.setVisibility(View.VISIBLE);
			this.order_editaddressphone.setText(addressInfo.getMobile());
			this.order_editaddressphone.setVisibility(View.VISIBLE);
			this.order_editdetailaddress.setText(addressInfo.getAddressPrefix()
					+ " " + addressInfo.getAddressInfo());
			this.order_editdetailaddress.setVisibility(View.VISIBLE);
			this.addressId = addressInfo.getAddressId();
			// The ID badge changes only when idAuthorize is present and non-empty. "true" shows it
			// and any other value hides it.
			if (addressInfo.getIdAuthorize() != null
					&& !"".equals(addressInfo.getIdAuthorize())) {
				if ("true".equals(addressInfo.getIdAuthorize().toString())) {
					this.order_identity_card.setVisibility(View.VISIBLE);
				} else {
					this.order_identity_card.setVisibility(View.GONE);
				}
			}
		} else {
			if (this.addressId == null || "".equals(this.addressId)) {
				this.order_editaddressuser1.setVisibility(View.VISIBLE);
				this.order_editaddressuser.setVisibility(View.GONE);
				this.order_editaddressphone.setVisibility(View.GONE);
				this.order_editdetailaddress.setVisibility(View.GONE);
				this.addressId = null;
			}
		}
	}

	/**
	 * Returns the images for the current SKU index as an array. It returns null when the index,
	 * the map or the entry is missing.
	 */
	private Object[] productImg(Map<String, List<String>> imgMap) {
		if (this.newskuIndex == null || imgMap == null) {
			return null;
		}
		List<String> imgs = imgMap.get(this.newskuIndex);
		return imgs == null ? null : imgs.toArray();
	}

	/**
	 * Asks the pay-order endpoint for pay info for confimorder's order and replaces confimorder
	 * with the response. On failure it shows a toast, opens the order list and closes. On success
	 * it passes the pay info to goPay.
	 */
	final void getPayInfoAndPay() {
		new GetConfimOrderTask(ConfirmOrderActivity.this,
				new ITaskCallbackListener() {
					public void doTaskComplete(Object result) {
						try {
							if (result != null
									&& (result instanceof ResponseConfimOrderinfo)) {
								confimorder = (ResponseConfimOrderinfo) result;
								if (!confimorder.getResult()) {
									Toast.makeText(ConfirmOrderActivity.this,
											confimorder.getErrorMsg(), 0)
											.show();
									startActivity(new Intent(
											ConfirmOrderActivity.this,
											OrderListActivity.class)
											.putExtra("order_type", 1));
									ConfirmOrderActivity.this.finish();
								} else {
									goPay(confimorder.getPayInfo());
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}).execute("https://mportal.shop.example/order/payOrder.shtml",
				this.getParamPayOrder());
	}

	/**
	 * Starts the payment selected by payStyle and payMedium. Alipay pay info is URL-decoded and
	 * paid on a worker thread, because PayTask.pay blocks until the user finishes. Any other
	 * combination of platform and medium starts nothing.
	 */
	final void goPay(String info) {
		try {
			if (STYLE_ALIPAY.equals(this.payStyle)
					&& "app".equals(this.payMedium)) {
				final String payInfo = URLDecoder.decode(info, "UTF-8");
				Runnable payRunnable = new Runnable() {
					@Override
					public void run() {
						PayTask alipay = new PayTask(
								ConfirmOrderActivity.this);
						String result = alipay.pay(payInfo);
						Message msg = new Message();
						msg.what = 1;
						msg.obj = result;
						// The result is handed back to the main thread through alipayHandler with
						// what set to 1.
						alipayHandler.sendMessage(msg);
					}
				};
				new Thread(payRunnable).start();
			} else if ("AlipayWire".equals(this.payStyle)
					&& "web".equals(this.payMedium)) {
				// Web Alipay opens a web pay screen with request code 9. That needs payStyle
				// "AlipayWire", which no path in this activity sets.
				startActivityForResult(
						new Intent(ConfirmOrderActivity.this,
								AlipayWebPayActivity.class).putExtra(
								"wap_pay_url", info), 9);
			} else if (STYLE_WX.equals(this.payStyle)
					&& "app".equals(this.payMedium)) {

				// WeChat pay needs the WeChat client installed and receives the URL-decoded pay
				// info. Without the client, a toast is shown instead.
				if (app.wxAPI.isWXAppInstalled()) {
					XiuLog.e("进入了微信支付");
					new WXPay(ConfirmOrderActivity.this).sendPayReq(URLDecoder
							.decode(info, "utf-8"));

				} else
					Toast.makeText(ConfirmOrderActivity.this, "未检测到微信客户端",
							Toast.LENGTH_SHORT).show();
			} else if (STYLE_CHINA_UNIONPAY.equals(payStyle)
					&& "app".equals(this.payMedium)) {
				XiuLog.e("进入了银联支付");
				// UnionPay receives the pay info without URL decoding.
				UPPayUtil.upPay(ConfirmOrderActivity.this, info);
			}
		} catch (Exception e) {
		}
	}

	@SuppressLint("HandlerLeak")
	Handler alipayHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1: {
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				String memo = payResult.getMemo();
				// Only result status "9000" counts as success. It records the purchase, refreshes
				// the order list, and opens the success screen when uploadIdCardStatus is true or
				// the ID upload screen otherwise.
				if (TextUtils.equals(resultStatus, "9000")) {
					onPurchaseCompleted(confimorder.getOrderId());
					new GetOrderListTask(ConfirmOrderActivity.this, null, 0,
							true).execute(new Integer[] { 0 });
					if (confimorder.getUploadIdCardStatus()) {
						startActivity(new Intent(ConfirmOrderActivity.this,
								PaySuccessActivity.class)
								.putExtra("paySuccessStatus",
										confimorder.getPaySuccessStatus())
								.putExtra("uploadIdCardStatus",
										confimorder.getUploadIdCardStatus())
								.putExtra("addressId", addressId));
					} else {
						startActivity(new Intent(ConfirmOrderActivity.this,
								UploadIdCardActivity.class).putExtra(
								"from_tag", 1).putExtra("addressId", addressId));
					}
					ConfirmOrderActivity.this.finish();
				} else {
					// Any other status opens the order list, shows the SDK memo as a toast and
					// closes this screen.
					startActivity(new Intent(ConfirmOrderActivity.this,
							OrderListActivity.class).putExtra("order_type", 1)
							.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					Toast.makeText(ConfirmOrderActivity.this, memo,
							Toast.LENGTH_SHORT).show();
					XiuLog.v(payResult.getResult());
					ConfirmOrderActivity.this.finish();
				}
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request codes: 9 is the web pay screen, 3 and 5 are the address screens, 8 is the coupon
		// picker, and 10 carries a pay_result string.
		XiuLog.e("返回确认订单页，requestCode：" + requestCode + ",resultCode:"
				+ resultCode);
		// Web pay result 10 leaves the screen as it is, while result 9 treats it as leaving
		// payment and goes to the order list.
		if (requestCode == 9 && resultCode == 10) {
			return;
		} else if (requestCode == 9 && resultCode == 9) {
			Toast.makeText(ConfirmOrderActivity.this, "退出付款", Toast.LENGTH_SHORT)
					.show();
			startActivity(new Intent(ConfirmOrderActivity.this,
					OrderListActivity.class).putExtra("order_type", 1)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			ConfirmOrderActivity.this.finish();
		} else if (requestCode == 5 || requestCode == 3) {
			// The address screens pass their choice through the static Utils.addressInfo. It is
			// cleared after use so a stale address is not applied on a later return.
			loadAddressData(Utils.addressInfo);
			Utils.addressInfo = null;
		} else if (requestCode == 8 && resultCode == RESULT_OK) {
			// A null cardId means no coupon was chosen and clears the label. Either way, a quote
			// is requested with the plain amount task, passing the current cardId.
			cardId = data.getExtras().getString("cardId");
			if (cardId == null) {
				order_couponscardId.setText("");
				new GetOrderAmountTask(ConfirmOrderActivity.this, this)
						.execute(goodsSn, newskuvalue, num, cardId, isVirtualPay);
			} else {
				order_couponscardId.setText(cardId);
				order_pay.setVisibility(View.VISIBLE);
				new GetOrderAmountTask(ConfirmOrderActivity.this, this)
						.execute(goodsSn, newskuvalue, num, cardId, isVirtualPay);
			}
		} else if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
			// The order list is refreshed first. Then "success" shows the success dialog, while
			// "fail" and "cancel" go to the order list with a toast. Any other value only
			// refreshes.
			new GetOrderListTask(ConfirmOrderActivity.this, null, 0, true)
					.execute(new Integer[] { 0 });
			String pay_result = data.getExtras().getString("pay_result");
			if (pay_result.equalsIgnoreCase("success")) {
				dialogView();
			} else if (pay_result.equalsIgnoreCase("fail")) {
				startActivity(new Intent(ConfirmOrderActivity.this,
						OrderListActivity.class).putExtra("order_type", 1)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				Toast.makeText(ConfirmOrderActivity.this, "支付失败！",
						Toast.LENGTH_SHORT).show();
				ConfirmOrderActivity.this.finish();
			} else if (pay_result.equalsIgnoreCase("cancel")) {
				startActivity(new Intent(ConfirmOrderActivity.this,
						OrderListActivity.class).putExtra("order_type", 1)
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				Toast.makeText(ConfirmOrderActivity.this, "用户取消了支付",
						Toast.LENGTH_SHORT).show();
				ConfirmOrderActivity.this.finish();
			}
		}
	}

	// 封装订单商品图片及活动图片信息请求参数
	private ArrayList<NameValuePair> getOrderMsgParam(String goodsSn,
			String cor, String size, String skuIndex, String skuValue) {
		// Form fields for the order-details request, which identify the product and the chosen
		// SKU.
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("goodsSn", goodsSn));
		params.add(new BasicNameValuePair("color", cor));
		params.add(new BasicNameValuePair("size", size));
		params.add(new BasicNameValuePair("skuIndex", skuIndex));
		params.add(new BasicNameValuePair("goodsSku", skuValue));
		return params;
	}

	// 封装创建订单请求参数
	private ArrayList<NameValuePair> getParamCreateOrder() {
		// Form fields for creating the order. deliverTime, invoice and orderSource are fixed
		// values sent as they are. couponCode is added only for a non-empty cardId.
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("goodsSn", goodsSn));
		param.add(new BasicNameValuePair("goodsSku", newskuvalue));
		param.add(new BasicNameValuePair("quantity", num));
		param.add(new BasicNameValuePair("orderReqVO.deliverTime", "1"));
		param.add(new BasicNameValuePair("orderReqVO.paymentMethod", payStyle));
		param.add(new BasicNameValuePair("orderReqVO.addressId", addressId));
		param.add(new BasicNameValuePair("orderReqVO.invoice", "0"));
		param.add(new BasicNameValuePair("orderReqVO.orderSource", "3"));
		param.add(new BasicNameValuePair("orderReqVO.goodsFrom", goodsFrom));
		// 获取手机渠道来源
		param.add(new BasicNameValuePair("m_cps_from_channel", Utils
				.getChannelTime(ConfirmOrderActivity.this)));
		if (cardId != null && !"".equals(cardId)) {
			param.add(new BasicNameValuePair("couponCode", cardId));
		}
		param.add(new BasicNameValuePair("isVirtualPay", isVirtualPay));
		// Drops the first and last characters of actId and then every double quote. For example,
		// the text ["12","34"] becomes 12,34.
		if (actId != null) {
			param.add(new BasicNameValuePair("activeId", this.actId.substring(1,
					this.actId.length() - 1).replaceAll("\"", "")));
		}
		return param;
	}

	// 封装支付订单请求参数
	private ArrayList<NameValuePair> getParamPayOrder() {
		// Form fields for requesting pay info. It needs confimorder to already hold the created
		// order.
		ArrayList<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("orderId", this.confimorder
				.getOrderId()));
		param.add(new BasicNameValuePair("payMedium", payMedium));
		param.add(new BasicNameValuePair("payPlatform", payStyle));
		param.add(new BasicNameValuePair("addressId", addressId));
		return param;
	}

	// 支付成果提示框逻辑
	final void dialogView() {

		// Shows a success dialog that cannot be cancelled. After 1.5 seconds, a background thread
		// opens the success or ID upload screen, chosen as in alipayHandler, then closes the
		// dialog and this screen.
		final Dialog dialog = new Dialog(ConfirmOrderActivity.this,
				R.style.BubbleDialog);
		LayoutInflater inflater = LayoutInflater.from(ConfirmOrderActivity.this);
		View layout = inflater.inflate(R.layout.dialog_confirm_order, null);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					Thread.sleep(1500);
					if (confimorder.getUploadIdCardStatus()) {
						startActivity(new Intent(ConfirmOrderActivity.this,
								PaySuccessActivity.class)
								.putExtra("paySuccessStatus",
										confimorder.getPaySuccessStatus())
								.putExtra("uploadIdCardStatus",
										confimorder.getUploadIdCardStatus())
								.putExtra("addressId", addressId));
					} else {
						startActivity(new Intent(ConfirmOrderActivity.this,
								UploadIdCardActivity.class).putExtra(
								"from_tag", 1).putExtra("addressId", addressId));
					}
					dialog.cancel();
					ConfirmOrderActivity.this.finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();

		// After share-to-pay was offered, returning to this screen goes to the order list and
		// closes it.
		if (this.share_bool) {
			this.startActivity(new Intent(ConfirmOrderActivity.this,
					OrderListActivity.class).putExtra("order_type", 1)
					.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			this.finish();
		}
		XiuTrackerAPI.pvTrack(ConfirmOrderActivity.this, "ConfirmOrderPage");
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ConfirmOrderActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ConfirmOrderActivity");
	}

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	// 上传给google统计转化和销量
	public void onPurchaseCompleted(String orderId) {
		EasyTracker easyTracker = EasyTracker.getInstance(this);
		easyTracker.send(MapBuilder
				.createTransaction(
						goodsSn,
						("Android" + this.payStyle),
						Double.parseDouble(this.price),
						Double.parseDouble(this.price),
						Double.parseDouble(this.contAmountInfo), "CNY") // (String)
																			// currency
				.build());
		easyTracker.send(MapBuilder.createItem(
				goodsSn, // (String) transaction ID
				goodsName, // (String) product name 商品名称
				orderId, // (String) product SKU
				"all", // (String) product category
				Double.parseDouble(this.price), // (Double) product price 单价
				Long.parseLong(this.num), // (Long) product quantity 数量
				"CNY") // (String) currency
				.build());
	}

	// 封装数据上报埋点服务器
	private String getActionParams(String orderId) {
		// Builds the tracking JSON with URL-encoded values. If any encoded value is null, encode
		// throws, the exception is printed, and the object built up to that point is returned. It
		// also sends a clickstream line; for example, order O9, SKU S1 and quantity 2 give
		// dtype=postorder|orderid=O9|orderids=S1_2|orderidsnum=2 followed by the amounts.
		JSONObject obj = new JSONObject();
		try {
			obj.put("xres_uid", URLEncoder.encode(util.getXres_uid(), "utf-8"));
			obj.put("user_id", URLEncoder.encode(this.app.getUid(), "utf-8"));
			obj.put("order_id", URLEncoder.encode(orderId, "utf-8"));
			JSONArray array = new JSONArray();
			JSONObject json = new JSONObject();
			json.put("site_id", "1003");
			json.put("channel_id", "1003");
			json.put("item_id", URLEncoder.encode(goodsSn, "utf-8"));
			json.put("category_id", "");
			json.put("brand_id", URLEncoder.encode(brandId, "utf-8"));
			json.put("sku_id", URLEncoder.encode(this.newskuvalue, "utf-8"));
			json.put("color", URLEncoder.encode(this.newcolortext, "utf-8"));
			json.put("size", URLEncoder.encode(this.newsizetext, "utf-8"));
			json.put("quantity", URLEncoder.encode(this.num, "utf-8"));
			json.put("x_price", URLEncoder.encode(this.countAmountInfo.getAmount(),
					"utf-8"));
			json.put("disc_price", URLEncoder.encode(
					this.countAmountInfo.getGoodsMktPrice(), "utf-8"));
			// Replaces the empty category_id put earlier, because JSONObject.put overwrites an
			// existing key.
			json.put("category_id",
					URLEncoder.encode(this.catalog_id, "utf-8"));
			array.put(json);
			obj.put("order_detail", array);
			obj.put("device_no", Utils.getDeviceId(this));
			obj.put("device_type", "2");
			obj.put("app_ver", URLEncoder.encode(util.getVersionName(this),
					"utf-8"));
			obj.put("phone_model",
					URLEncoder.encode(Build.MODEL, "utf-8"));
			obj.put("os_msg", "android");
			obj.put("longitude", "");
			obj.put("latitude", "");
			// 新增上报埋点日志
			StringBuffer sb = new StringBuffer();
			String newskuvalue_orderids = newskuvalue + "_" + num;
			sb.append("dtype=postorder|orderid=").append(orderId);
			sb.append("|orderids=").append(newskuvalue_orderids);
			sb.append("|orderidsnum=").append(num);
			sb.append("|balanceamount=").append(
					this.countAmountInfo.getGoodsAmount());
			sb.append("|discountmount=").append(
					this.countAmountInfo.getPromoAmount());
			XiuTrackerAPI.clickTrack(this, sb.toString(),
					"android_trade");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return obj.toString();
	}

	@Override
	protected void onRestart() {
		// Closes the screen when returning to it after the user has been logged out.
		if (!app.getIsLogin()) {
			finish();
		}
		super.onRestart();
	}

	/**
	 * A WeChat or "alipay_wap" broadcast with status 1 shows the success dialog. Every other
	 * broadcast on this action closes the screen.
	 */
	class ConfirmOrderReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (("WeChat".equals(intent.getStringExtra("pay_type")) || "alipay_wap"
					.equals(intent.getStringExtra("pay_type")))
					&& intent.getIntExtra("status", 0) == 1) {
				dialogView();
			} else
				ConfirmOrderActivity.this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregisters both receivers registered in onCreate, then drops references to the views
		// and the order state.
		unregisterReceiver(receiver);
		unregisterReceiver(onChangeUserReceiver);
		this.confirm_order_scrollview = null;
		this.order_addAddressdLayout = null;
		this.order_coupons = null;
		this.order_pay = null;
		this.order_myxiu_layout = null;
		this.order_sales_layout = null;
		this.order_editaddressuser = null;
		this.order_editaddressphone = null;
		this.order_editdetailaddress = null;
		this.productName = null;
		this.productColor = null;
		this.productSize = null;
		this.page_title_name_text = null;
		this.product_tatelPrice = null;
		this.order_editaddressuser1 = null;
		this.order_couponscardId = null;
		this.order_coupons_discountprice = null;
		this.order_coupons_needpayprice = null;
		this.order_goods_freighttxt = null;
		this.order_goodstotalpricetxt = null;
		this.order_product_canusecoupon = null;
		this.order_myxiu_price = null;
		this.order_myxiu_discountprice = null;
		this.product_buyprice = null;
		this.productNum = null;
		this.order_sales_linearlayout = null;
		this.productimage = null;
		this.page_title_back_img = null;
		this.order_myxiu_image = null;
		this.order_identity_card = null;
		this.confirm_order_sendbtn = null;
		this.confirm_order_mimus_btn = null;
		this.confirm_order_plus_btn = null;
		this.confimorder = null;
		this.payStyle = null;
		this.payMedium = null;
		this.brandId = null;
		this.goodsName = null;
		this.newskuvalue = null;
		this.addressId = null;
		this.goodsSn = null;
		this.price = null;
		this.num = null;
		this.goodsFrom = null;
		this.contAmountInfo = null;
		this.newskuIndex = null;
		this.newcolortext = null;
		this.newsizetext = null;
		this.catalog_id = null;
		this.addressList = null;
		this.activityitemList = null;
		this.orderMsgInfo = null;
		this.imgMap = null;
		this.url = null;
		this.receiver = null;
		this.cardId = null;
		this.actId = null;
		this.isVirtualPay = null;
		this.payDialog = null;
		this.onChangeUserReceiver = null;
		super.onDestroy();
	}

	/**
	 * Closes the checkout screen when the logged-in user changes, whatever the intent holds.
	 */
	class OnChangeUserReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConfirmOrderActivity.this.finish();
		}
	}

}
