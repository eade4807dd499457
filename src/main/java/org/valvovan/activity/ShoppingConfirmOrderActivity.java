/*
 * Drives the order confirmation screen. onCreate posts the chosen goods string to the cart-to-buy
 * endpoint, and doTaskComplete, the shared callback for most background tasks here, checks each
 * result's runtime type to fill goods, prices, the address and a default payment method. Toggling
 * virtual-account payment or choosing a coupon posts the goods again with couponCode and
 * isVirtualPay to the calculation endpoint, and the reply comes back through doTaskComplete.
 * Submitting needs an address and, unless the amount left is "0.0", a chosen payStyle; a
 * successful create-order reply either opens the success screen or leads through payEntrance to
 * goPay. Payment outcomes return through alipayHandler, onActivityResult and ConfirmOrderReceiver.
 * Fields such as payStyle, addressId, cardId, isVirtualPay and confimorder are shared state these
 * steps read and write in turn.
 */
package org.valvovan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.google.analytics.tracking.android.Tracker;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.adapter.PayMethodList2Adapter;
import org.valvovan.adapter.ShoppingConfirmOrderAdapter;
import org.valvovan.i.IDialogCancelListener;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ActivityItemInfo;
import org.valvovan.info.AddressInfo;
import org.valvovan.info.CountAmountInfo;
import org.valvovan.info.OrderAmountInfo;
import org.valvovan.info.OrderMsgInfo;
import org.valvovan.info.ResponseConfimOrderinfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.ShoppingCalOrderInfo;
import org.valvovan.info.ShoppingCartGoodsInfo;
import org.valvovan.info.ShoppingCartListInfo;
import org.valvovan.info.ShoppingCreatOrderInfo;
import org.valvovan.task.GetConfimOrderTask;
import org.valvovan.task.GetOrderAmountCouponTask;
import org.valvovan.task.GetOrderAmountTask;
import org.valvovan.task.GetOrderListTask;
import org.valvovan.task.GetShoppingCalOrderByPostTask;
import org.valvovan.task.GetShoppingListByPostTask;
import org.valvovan.task.GetShoppingNumTask;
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
 * 确认订单页
 */
public class ShoppingConfirmOrderActivity extends BaseActivity implements
		OnClickListener, ITaskCallbackListener {
	/**
	 * Payment platform codes. Whichever is in payStyle is sent as orderReqVO.paymentMethod and
	 * payPlatform, and the server's getPayPlatform() is compared with them. List positions map in
	 * a different order from these declarations: 0 is Alipay, 1 WeChat, 2 UnionPay, 3
	 * pay-by-friend.
	 */
	static String STYLE_WX = "WeChat";  //微信
	static String STYLE_ALIPAY = "ALIPAY_WIRE_APP"; // 支付宝钱包支付
	static String STYLE_CHINA_UNIONPAY = "CHINAPAY_MOBILE_APP"; // 银联支付
	static String STYLE_OTHER_PAY = "OTHER_PAY"; // 找朋友代付
	
	/**
	 * Labels written into order_paymethod_style, each set together with its matching STYLE_ code.
	 */
	static String STYLETEXT_WX = "微信支付";
	static String STYLETEXT_ALIPAY = "支付宝钱包支付";
	static String STYLETEXT_CHINA_UNIONPAY = "银联支付";
	static String STYLETEXT_OTHER_PAY = "找朋友代付";
	
	/**
	 * An empty string means no method is chosen yet; the submit check, openPayMethod and
	 * closePayMethod all test payStyle.equals("").
	 */
	String payStyle = "";
	/**
	 * loadImage starts true so that only the first goods load adds thumbnails; coupon
	 * recalculations set it false. coupon records whether any goods may use a coupon. share_bool
	 * is set once the pay-by-friend share dialog is shown, and onResume then leaves for the order
	 * list.
	 */
	boolean bool = true, loadImage = false, coupon = false,share_bool=false;

	/**
	 * 确认订单
	 */
	ResponseConfimOrderinfo confimorder;
	/**
	 * 收货地址区域-layout
	 */
	private RelativeLayout order_addAddressdLayout;
	/**
	 * 提交订单
	 */
	private Button confirm_order_sendbtn;
	/**
	 * 添加地址
	 */
	private TextView order_editaddressuser, order_editaddressuser1,order_editaddressphone, order_editdetailaddress;
	/**
	 * 虚拟账户支付-layout
	 */
	private RelativeLayout order_myxiu_layout;
	/**
	 * 优惠券-layout
	 */
	private RelativeLayout order_coupons;
	/**
	 * Made visible once a coupon has been chosen in onActivityResult.
	 */
	private RelativeLayout order_pay;
	/**
	 * 更多商品->layout
	 */
	private RelativeLayout order_shoppinggoods_layout;
	/**
	 * Header row that opens or closes order_paymethodlist when tapped.
	 */
	private RelativeLayout order_paymethod;
	private TextView order_paymethod_more;
	/**
	 * Its visibility is the open or closed state that onClick reads to decide which way to toggle.
	 */
	private LinearLayout order_paymethodlist;
	// 优惠券
	private TextView order_couponscardId, order_coupons_discountprice,
			order_coupons_needpayprice;
	// 虚拟账户，商品金额，费用合计
	private TextView order_goods_freighttxt,order_goodstotalpricetxt,order_myxiu_price,order_myxiu_discountprice;
	private TextView page_title_name_text;
	// 商品信息
	private TextView order_goodstotalnum, order_shoppinggoods_num;
	private ImageView page_title_back_img, order_myxiu_image,order_paymethod_image,order_identity_card;
	private LinearLayout order_shoppinggoodsimage_layout;
	private FlowListView listview;
	private ShoppingConfirmOrderAdapter shoppingConfirmAdapter;
	private OrderMsgInfo orderMsgInfo;
	/**
	 * Replaced from the image URLs of each successful OrderMsgInfo reply.
	 */
	private LinkedHashMap<String, List<String>> imgMap = new LinkedHashMap<String, List<String>>();
	private Button detail_option;
	/**
	 * Both receivers are registered in onCreate and unregistered in onDestroy, so the two steps
	 * must stay paired.
	 */
	private ConfirmOrderReceiver receiver;
	private OnChangeUserReceiver onChangeUserReceiver;

	EasyTracker easyTracker;
	/**
	 * 收货地址id
	 */
	String addressId;
	/**
	 * 商品单价
	 */
	private String price;
	/**
	 * 商品名称
	 */
	private String goodsName;
	/**
	 * goodsSN
	 */
	private String goodsSn;
	/**
	 * 购买数量
	 */
	private String num = "1";
	/**
	 * 商品来源
	 */
	private String goodsFrom;
	/**
	 * 商品属性
	 */
	private String newskuvalue;
	/**
	 * 运费或者保险费
	 */
	private String contAmountInfo;
	/**
	 * sku下标
	 */
	private String newskuIndex;
	/**
	 * 用户拥有的优惠券列表的优惠券Id
	 */
	private String cardId;
	
	/*
	 * 虚拟账户支付   1被选中  0未被选中
	 */
	private String isVirtualPay = "0";
	
	/*
	 * 订单总价
	 */
	private String totalPrice;
	
	/*
	 * 下单商品信息
	 */
	private String goods;
	
	private Utils util;
	private XiuApplication app;
	
	/*
	 * 选择支付哪种方式
	 */
	String payMedium;
	
	private int totalNum = 0;
	
	/**
	 * Backing list handed to ShoppingConfirmOrderAdapter. It is changed in place with clear and
	 * addAll, not reassigned, so the adapter keeps seeing the same list.
	 */
	private List<ShoppingCartGoodsInfo> shoppingCartGoodsListInfo = new ArrayList<ShoppingCartGoodsInfo>();
	private List<AddressInfo> addressList;
	
	/**
	 * Each calculation reply appends to this list, and nothing here clears it between replies.
	 */
	private List<ActivityItemInfo> activityItem = new ArrayList<ActivityItemInfo>();
	
	PayMethodDialog payDialog;
	/**
	 * Amount still to pay, as text from the latest price reply. It is passed to the pay-by-friend
	 * share dialog.
	 */
	String leftAmount;
	
	/**
	 * Makes the server's default payment platform apply only on the first successful cart reply,
	 * so a later reply does not overwrite the user's choice.
	 */
	boolean isFirstOpenActivity = true;
	/**
	 * Set only by the CountAmountInfo branch. While it is null, the submit check does not ask for
	 * a payment method.
	 */
	private CountAmountInfo countAmountInfo;
	BorderScrollView confirm_order_scrollview;
	private ShoppingCreatOrderInfo shoppingCreateOrderInfo;
	/**
	 * Last calculation reply; getActionParams reads its quantity and amounts for click tracking.
	 */
	private ShoppingCalOrderInfo shoppingCalOrderInfo;
	// 支付方式列表
	private FlowListView pmListView;
	// 支付方式ListAdapter
	PayMethodList2Adapter pmAdapter;

	/**
	 * Registers receivers, binds views, then starts the first goods request. initView must run
	 * before the task, because its reply writes into the views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (XiuApplication) getApplication();
		util = Utils.getInstance();
		setContentView(R.layout.order_confirm);
		easyTracker = EasyTracker.getInstance(this);
		onChangeUserReceiver=new OnChangeUserReceiver();
		// Both receivers go through registerAppReceiver so the API 33+ export flag is applied.
		registerAppReceiver(onChangeUserReceiver,new IntentFilter("XIU_ON_CHANGE_USER"));
		receiver = new ConfirmOrderReceiver();
		registerAppReceiver(receiver, new IntentFilter("XIU_ORDER_PAY_RESULT"));
		initView();
		// Registers the WeChat API here, while goPay checks installation through app.wxAPI.
		IWXAPI wXAPI = WXAPIFactory.createWXAPI(this, null);
		wXAPI.registerApp("YOUR_WECHAT_APP_ID");

		// The "goods" extra is kept and sent unchanged with every later calculation request.
		goods=getIntent().getStringExtra("goods");
		List<NameValuePair> nvps=new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("goods",goods));
		// Lets the first ShoppingCartListInfo reply add thumbnails.
		loadImage=true;
		new GetShoppingListByPostTask(this, this).execute(
				"http://mportal.store.example/shoppingCart/goToBuy.shtml", nvps, null);
		// Every app payment branch in goPay requires payMedium to be "app".
		payMedium = "app";
		setEasyTracker("ShoppingConfirmOrderActivity");
	}

	/**
	 * From API 33 the receiver is registered as not exported, so only broadcasts from this app
	 * reach it. Older releases lack that flag and use the plain overload.
	 */
	private void registerAppReceiver(BroadcastReceiver r, IntentFilter filter) {
		if (Build.VERSION.SDK_INT >= 33) {
			registerReceiver(r, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(r, filter);
		}
	}

	private void initView() {
		
		confirm_order_scrollview = (BorderScrollView) findViewById(R.id.confirm_order_scrollview);
		order_shoppinggoods_layout = (RelativeLayout) ShoppingConfirmOrderActivity.this
				.findViewById(R.id.order_shoppinggoods_layout);
		order_shoppinggoods_layout.setOnClickListener(ShoppingConfirmOrderActivity.this);
		order_shoppinggoods_num = (TextView) findViewById(R.id.order_shoppinggoods_num);
		order_shoppinggoodsimage_layout = (LinearLayout) findViewById(R.id.order_shoppinggoodsimage_layout);
		order_goodstotalnum = (TextView) findViewById(R.id.order_goodstotalnum);
		listview = (FlowListView) findViewById(R.id.order_shoppinggoodslist);
		order_identity_card= (ImageView) findViewById(R.id.order_identity_card);
		order_myxiu_layout= (RelativeLayout) findViewById(R.id.order_myxiu_layout);
		order_myxiu_layout.setOnClickListener(this);
		order_myxiu_price=(TextView) findViewById(R.id.order_myxiu_price);
		order_myxiu_discountprice=(TextView) findViewById(R.id.order_myxiu_discountprice);
		order_myxiu_image=(ImageView) findViewById(R.id.order_myxiu_image);
		order_coupons_discountprice = (TextView) findViewById(R.id.order_coupons_discountprice);
		order_coupons_needpayprice = (TextView) findViewById(R.id.order_coupons_needpayprice);
		order_goods_freighttxt = (TextView) findViewById(R.id.order_goods_freighttxt);
		order_goodstotalpricetxt=(TextView) findViewById(R.id.order_goodstotalpricetxt);
		order_pay = (RelativeLayout) findViewById(R.id.order_pay);
		order_coupons = (RelativeLayout) findViewById(R.id.order_coupons);
		order_addAddressdLayout = (RelativeLayout) findViewById(R.id.order_addAddressdLayout);
		confirm_order_sendbtn = (Button) findViewById(R.id.confirm_order_sendbtn);
		order_couponscardId = (TextView) findViewById(R.id.order_couponscardId);
		order_editaddressuser = (TextView) findViewById(R.id.order_editaddressuser);
		order_editaddressuser1 = (TextView) findViewById(R.id.order_editaddressuser1);
		order_editaddressphone = (TextView) findViewById(R.id.order_editaddressphone);
		order_editdetailaddress = (TextView) findViewById(R.id.order_editdetailaddress);
		page_title_name_text = (TextView) findViewById(R.id.page_title_name_text);
		page_title_name_text.setText("确认订单");
		page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
		
		order_paymethod = (RelativeLayout) findViewById(R.id.order_paymethod);;
		order_paymethodlist = (LinearLayout) findViewById(R.id.order_paymethodlist);
		order_paymethod_image = (ImageView) findViewById(R.id.order_paymethod_image);
		order_paymethod_style = (TextView) findViewById(R.id.order_paymethod_style);
		order_paymethod_more = (TextView) findViewById(R.id.order_paymethod_more);
		
		pmListView=(FlowListView) findViewById(R.id.order_paymethod_list);
		// A tap on the payment list records a click event, then sets the label, payStyle and the
		// adapter's highlighted position together so the three stay in step.
		pmListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				XiuTrackerAPI.clickTrack(ShoppingConfirmOrderActivity.this, "dtype=paytype|value=" + position, "android_trade");
				// Positions 0 to 3 choose Alipay, WeChat, UnionPay and pay-by-friend. Any other
				// position leaves payStyle unchanged.
				switch(position){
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
						order_paymethod_style.setText(STYLETEXT_CHINA_UNIONPAY);
						payStyle = STYLE_CHINA_UNIONPAY;
						pmAdapter.setPosition(position);
						break;
					case 3:
						order_paymethod_style.setText(STYLETEXT_OTHER_PAY);
						payStyle = STYLE_OTHER_PAY;
						pmAdapter.setPosition(position);
						break;
				}
			}
		});
		// setPosition on this adapter marks the selected row; the item listener and the
		// default-platform runnable both call it.
		pmAdapter = new PayMethodList2Adapter(this);
		pmListView.setAdapter(pmAdapter);
		
		// All of these rows and buttons route to onClick, which dispatches on the view id.
		order_addAddressdLayout.setOnClickListener(this);
		confirm_order_sendbtn.setOnClickListener(this);
		page_title_back_img.setOnClickListener(this);
		order_coupons.setOnClickListener(this);
		order_paymethod.setOnClickListener(this);
					
	}
	
	
	/**
	 * Bound in initView; it shows the label of the current payStyle.
	 */
	TextView order_paymethod_style;
	/**
	 * The first call, while no adapter exists yet, builds the adapter over the list and attaches
	 * it. Later calls replace the list contents and notify the adapter. Example: a reply with 2
	 * goods after one with 3 leaves exactly 2 rows.
	 */
	private void getGoodsAndAddress(List<ShoppingCartGoodsInfo> goodsList) {
		if (shoppingCartGoodsListInfo != null && shoppingConfirmAdapter != null) {
			shoppingCartGoodsListInfo.clear();
			shoppingCartGoodsListInfo.addAll(goodsList);
			shoppingConfirmAdapter.notifyDataSetChanged();
		} else {
			shoppingCartGoodsListInfo.addAll(goodsList);
			shoppingConfirmAdapter = new ShoppingConfirmOrderAdapter(
					ShoppingConfirmOrderActivity.this,
					shoppingCartGoodsListInfo);
			listview.setAdapter(shoppingConfirmAdapter);
		}

	}
	
	/**
	 * Builds a JSON array with goodsSn, goodsSku and quantity for each goods, for the coupon
	 * screen. An empty list gives "[]". An exception stops the loop and returns the entries added
	 * so far.
	 */
	private String validateCardCoupon(){
		JSONArray jsonArr = new JSONArray();
		try {
			for(int i = 0,len=shoppingCartGoodsListInfo.size();i < len;i++){
				JSONObject json = new JSONObject();
				ShoppingCartGoodsInfo goodsInfo = shoppingCartGoodsListInfo.get(i);
				json.put("goodsSn",goodsInfo.getGoodsSn());
				json.put("goodsSku",goodsInfo.getSkuCode());
				json.put("quantity",goodsInfo.getGoodsAmount());
				jsonArr.put(json);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonArr.toString();
	}

	/**
	 * Builds the "goods" JSON for order creation: the same fields as validateCardCoupon plus
	 * goodsSource and activeId.
	 */
	private String createOrder() {

		JSONArray jsonArr = new JSONArray();

		StringBuilder acStr = new StringBuilder();

		try {

			for (int i = 0, len = shoppingCartGoodsListInfo.size(); i < len; i++) {
				JSONObject json = new JSONObject();
				ShoppingCartGoodsInfo goodsInfo = shoppingCartGoodsListInfo
						.get(i);
				json.put("goodsSn", goodsInfo.getGoodsSn());
				json.put("goodsSku", goodsInfo.getSkuCode());
				json.put("quantity", goodsInfo.getGoodsAmount());
				json.put("goodsSource", goodsInfo.getGoodsSource());

				// Activity ids are appended to acStr, one StringBuilder created once per call and
				// not reset between goods.
				if (goodsInfo.getActivityItemList() != null) {
					for (int j = 0; j < shoppingCartGoodsListInfo.get(i)
							.getActivityItemList().size(); j++) {
						if (j < shoppingCartGoodsListInfo.get(i)
								.getActivityItemList().size()) {
							acStr.append(shoppingCartGoodsListInfo.get(i)
									.getActivityItemList().get(j)
									.getActivityId()
									+ ",");
						} else {
							acStr.append(shoppingCartGoodsListInfo.get(i)
									.getActivityItemList().get(j)
									.getActivityId());
						}

					}

					acStr.toString();
				}

				// Goods without an activity list get an empty activeId; the others get the text
				// accumulated in acStr.
				if (shoppingCartGoodsListInfo.get(i).getActivityItemList() != null) {
					json.put("activeId", acStr);
				} else {
					json.put("activeId", "");
				}

				jsonArr.put(json);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsonArr.toString();
	}

	/**
	 * Dispatches every click registered in initView by view id.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		Intent i;
		switch (v.getId()) {
		// 返回
		case R.id.page_title_back_img:
			finish();
			break;

		// 添加地址
		case R.id.order_addAddressdLayout:
			
			// With an address id already known, the address list opens with request 5; otherwise
			// the add-address screen opens with request 3. onActivityResult treats both codes the
			// same way, by reading Utils.addressInfo.
			if(addressId!=null&&!"".equals(addressId)){
				i = new Intent(this, AddressListActivity.class);
				i.putExtra("from_flag", 10);
				startActivityForResult(i, 5);
			}else {
				i = new Intent(this, AddressAddActivity.class);
				i.putExtra("exe_flag", 2);
				i.putExtra("flag", 10);
				startActivityForResult(i, 3);
			}
			break;
		// 优惠券
		case R.id.order_coupons:
			// Both paths open the coupon screen with request code 8 and the current goods JSON.
			// When a coupon is already chosen, its cardId and num are passed as well.
			if (cardId == null) {
				i = new Intent(this, UserCouponsActivity.class);
				i.putExtra("goodsSn", this.goodsSn);
				i.putExtra("from_flag", 10);
				i.putExtra("goods", validateCardCoupon());
				startActivityForResult(i, 8);
			} else {
				i = new Intent(this, UserCouponsActivity.class);
				i.putExtra("goodsSn", this.goodsSn);
				i.putExtra("from_flag", 10);
				i.putExtra("cardId", cardId);
				i.putExtra("number", this.num);
				i.putExtra("goods", validateCardCoupon());
				startActivityForResult(i, 8);
			}
			break;
			
		case R.id.order_shoppinggoods_layout:
			// The cast to Serializable works because the list is created as an ArrayList.
			startActivity(new Intent(this,ShoppingGoosListActivity.class).putExtra("shoppingCartGoodsListInfo", (Serializable) shoppingCartGoodsListInfo));
			break;
		case R.id.order_myxiu_layout:
			
			// Flips isVirtualPay between "0" and "1", swaps the checkbox image, clears the goods
			// list and asks for a recalculation. The request carries couponCode, which can be
			// null, the new flag and the original goods string.
			if("0".equals(isVirtualPay)){
				isVirtualPay="1";
				shoppingCartGoodsListInfo.clear();
				order_myxiu_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.ck));
				List<NameValuePair> nvps=new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("couponCode",cardId));
				nvps.add(new BasicNameValuePair("isVirtualPay",isVirtualPay));
				nvps.add(new BasicNameValuePair("goods",goods));
				new GetShoppingCalOrderByPostTask(this, this).execute(
						"http://mportal.store.example/shoppingCart/calOrder.shtml", nvps, null);
			}else{
				isVirtualPay="0";
				shoppingCartGoodsListInfo.clear();
				order_myxiu_image.setBackgroundDrawable(getResources().getDrawable(R.drawable.eck));
				List<NameValuePair> nvps=new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("couponCode",cardId));
				nvps.add(new BasicNameValuePair("isVirtualPay",isVirtualPay));
				nvps.add(new BasicNameValuePair("goods",goods));
				new GetShoppingCalOrderByPostTask(this, this).execute(
						"http://mportal.store.example/shoppingCart/calOrder.shtml", nvps, null);
			}
			
			break;
		case R.id.confirm_order_sendbtn:
			// Submit is blocked until an address id is known, because it is sent as
			// orderReqVO.addressId.
			if(addressId==null||"".equals(addressId)){
				Toast.makeText(this, "请添加收货地址", Toast.LENGTH_SHORT).show();
				break;
			}
			// 需付余额不为0时必须选择支付方式
			if(payStyle.equals("")&&countAmountInfo != null&& !"0.0".equals(countAmountInfo.getLeftAmount())){
				Toast.makeText(ShoppingConfirmOrderActivity.this, "请选择支付方式",
						Toast.LENGTH_SHORT).show();
				break;
			}
			// Posts getParamCreateOrder to the create-order endpoint; the reply arrives in
			// doTaskComplete.
			new GetConfimOrderTask(this, this).execute(
					"http://mportal.store.example/shoppingCart/createOrder.shtml",
					getParamCreateOrder());
			break;
		case R.id.order_paymethod:
			// The list's current visibility decides the direction of the toggle. Opening from a
			// tap scrolls to the bottom.
			if(order_paymethodlist.getVisibility()==View.VISIBLE)
				closePayMethod();
			else
				openPayMethod(true);
			break;
		}

	}
	
	/**
	 * 展开支付方式选择框
	 * @param newLoad 展开后是否滚动到页面底部
	 */
	final void openPayMethod(boolean newLoad){
		order_paymethodlist.setVisibility(View.VISIBLE);
		// Posting the scroll lets it run after the newly visible list has been laid out; scrolling
		// at once would use the old content height.
		if(newLoad) new Handler().post(new Runnable() {
			@Override
			public void run() {
				confirm_order_scrollview.fullScroll(View.FOCUS_DOWN);
			}
		});
		// The "more" label shows only when a method is selected; closePayMethod applies the same
		// rule.
		if(payStyle.equals(""))order_paymethod_more.setVisibility(View.INVISIBLE);
		else order_paymethod_more.setVisibility(View.VISIBLE);
		order_paymethod_image.setImageResource(R.drawable.arrowtop);
	}
	
	/**
	 * 收起支付方式选择框
	 */
	private void closePayMethod(){
		if(payStyle.equals(""))order_paymethod_more.setVisibility(View.INVISIBLE);
		else order_paymethod_more.setVisibility(View.VISIBLE);
		order_paymethodlist.setVisibility(View.GONE);
		order_paymethod_image.setImageResource(R.drawable.arrowbottom);
	}

	/**
	 * Handles task results by their runtime type. The whole body sits in a try with an empty
	 * catch, so any exception ends the current branch silently and leaves the screen as it was.
	 */
	@Override
	public void doTaskComplete(Object result) {
		try {
			if (result != null) {
				if (result instanceof ResponseConfimOrderinfo) {
					// Create-order reply. A failure only shows the server message. Success stores
					// the address id and ID-card upload flag in Utils, refreshes the cart count
					// and order list, starts payment or opens the success screen, then sends
					// tracking and analytics.
					confimorder = (ResponseConfimOrderinfo) result;
					if (!confimorder.getResult()) {
						Toast.makeText(ShoppingConfirmOrderActivity.this,
								confimorder.getErrorMsg(), Toast.LENGTH_SHORT)
								.show();
					} else {
						Utils.addressId = addressId;
						Utils.uploadIdCardStatus = confimorder.getUploadIdCardStatus();
						new GetShoppingNumTask(this).execute();
						
						new GetOrderListTask(this, null, 0, true).execute(0);
						// Only the exact string "true" skips payment and goes to
						// PaySuccessActivity; any other value goes to payEntrance.
						if("true".equals(confimorder.getPaySuccessStatus())){
							startActivity(new Intent(ShoppingConfirmOrderActivity.this,PaySuccessActivity.class).
									putExtra("paySuccessStatus", confimorder.getPaySuccessStatus()).
									putExtra("uploadIdCardStatus", confimorder.getUploadIdCardStatus()).
									putExtra("addressId", addressId));
							finish();
						}else{
							payEntrance();
						}
						
						// getActionParams reads shoppingCalOrderInfo for its click-tracking event.
						List<NameValuePair> nvps=new ArrayList<NameValuePair>();
						nvps.add(new BasicNameValuePair("data",getActionParams(confimorder.getOrderId())));
						new UserCreateOrderActionTask(ShoppingConfirmOrderActivity.this).execute("http://res.store.example:8088/xclk/pi",nvps,null);
						onPurchaseCompleted(confimorder.getOrderId());
					}
				} else if (result instanceof OrderMsgInfo) {
					// On success the scroll view is shown and, when the reply carries an address,
					// the shared Utils.addressInfo is displayed.
					orderMsgInfo = (OrderMsgInfo) result;
					if (orderMsgInfo.getResponseInfo().isResult()) {
						if(confirm_order_scrollview.getVisibility()==View.GONE) confirm_order_scrollview.setVisibility(View.VISIBLE);
						if (orderMsgInfo instanceof OrderMsgInfo) {
							orderMsgInfo = (OrderMsgInfo) result;
							if (orderMsgInfo.getAddressInfo() != null) {
								loadAddressData(Utils.addressInfo);
							}
						}
						imgMap = Utils.getInstance().getProductImg(
								orderMsgInfo.getGoodsImgUrlList());
					} else {
						// Codes 5002 and 5003 disable submit and show the message. Code 4001 marks
						// the user logged out, clears cookies and opens login with forward_tag
						// "confirm_order".
						if (orderMsgInfo.getResponseInfo().getRetCode()
								.equals("5002")
								|| orderMsgInfo.getResponseInfo().getRetCode()
										.equals("5003")) {
							confirm_order_sendbtn.setEnabled(false);
							Toast.makeText(ShoppingConfirmOrderActivity.this,
									orderMsgInfo.getResponseInfo()
											.getErrorMsg(), Toast.LENGTH_SHORT)
									.show();
						} else if (orderMsgInfo.getResponseInfo().getRetCode()
								.equals("4001")) { // 用户信息不存在
							Intent i = new Intent(this, UserLoginActivity.class);
							i.putExtra("forward_tag", "confirm_order");
							startActivity(i);
							app.setIsLogin(false);
							CookieUtil.getInstance().clearCookies();
							Toast.makeText(ShoppingConfirmOrderActivity.this,
									orderMsgInfo.getResponseInfo()
											.getErrorMsg(), Toast.LENGTH_SHORT)
									.show();
						}
					}

					// Runs after every OrderMsgInfo reply, success or not. Without a coupon the
					// plain amount task runs; with one the coupon task runs. Both receive the same
					// five arguments.
					if (cardId == null || "".equals(cardId)) {
						new GetOrderAmountTask(ShoppingConfirmOrderActivity.this, this).execute(goodsSn,newskuvalue,num,cardId,isVirtualPay);
					}else{
						new GetOrderAmountCouponTask(ShoppingConfirmOrderActivity.this, this).execute(goodsSn,newskuvalue,num,cardId,isVirtualPay);
					}
				}  else if (result instanceof Map) {
					// Address-list reply. It stops at the first address marked "y" or "Y". A null
					// list shows an error toast, and code 4001 logs the user out.
					Map<String, Object> resultMap = (HashMap<String, Object>) result;
					ResponseInfo responseInfo = (ResponseInfo) resultMap
							.get("response");
					if (responseInfo.isResult()) {
						addressList = (List<AddressInfo>) resultMap
								.get("addressList");
						if (addressList == null) {
							Toast.makeText(this, "数据出错", 0).show();
							return;
						}
						for (int i = 0; i < addressList.size(); i++) {
							AddressInfo address = addressList.get(i);
							if ("y".equals(address.getIsMaster()) || "Y".equals(address.getIsMaster())){
								return;
							}
						}
					} else {
						Toast.makeText(this, responseInfo.getErrorMsg(), 0)
								.show();
						if ("4001".equals(responseInfo.getRetCode())) {
							app.setIsLogin(false);
							startActivity(new Intent(this,
									UserLoginActivity.class));
							CookieUtil.getInstance().clearCookies();
						}
					}
				} else if (result instanceof CountAmountInfo) {
					// Stored even when the result failed, so the submit check later reads its
					// leftAmount. Code 5003 also sets bool false.
					countAmountInfo = (CountAmountInfo) result;
					if (!countAmountInfo.getResponseInfo().isResult()) {
						if ("4001".equals(countAmountInfo.getResponseInfo()
								.getRetCode())) {
							app.setIsLogin(false);
							startActivity(new Intent(this,
									UserLoginActivity.class));
							CookieUtil.getInstance().clearCookies();
						} else if ("5003".equals(countAmountInfo
								.getResponseInfo().getRetCode())) {
							bool = false;
							Toast.makeText(
									ShoppingConfirmOrderActivity.this,
									countAmountInfo.getResponseInfo()
											.getErrorMsg(), Toast.LENGTH_SHORT)
									.show();
						} else {
							Toast.makeText(
									ShoppingConfirmOrderActivity.this,
									countAmountInfo.getResponseInfo()
											.getErrorMsg(), Toast.LENGTH_SHORT)
									.show();
						}
					}
				}else if(result instanceof OrderAmountInfo){
					// A successful amount result is kept in the application object, then
					// BaseActivity opens and this screen finishes; a failure only finishes.
					OrderAmountInfo orderAmountInfo=(OrderAmountInfo) result;
					if(orderAmountInfo.getResponseInfo().isResult())
					{
						app.setOrderAmountInfo(orderAmountInfo);
						startActivity(new Intent(this, BaseActivity.class));
						finish();
					}else{
						Toast.makeText(this,"加载出错", 0).show();
						finish();
					}
				}else if (result instanceof ShoppingCartListInfo) {
					// Main screen fill from the cart reply. A failed reply shows the error,
					// returns to ShoppingActivity and finishes.
					final ShoppingCartListInfo info=(ShoppingCartListInfo) result;
					
					ResponseInfo re = info.getResponseInfo();
					if (re.isResult()) {
						if(confirm_order_scrollview.getVisibility()==View.GONE) confirm_order_scrollview.setVisibility(View.VISIBLE);
						
						// The default platform is applied in a posted runnable, and only once.
						// Known codes select their label and list row. Anything else opens the
						// list without scrolling and leaves payStyle empty.
						if(isFirstOpenActivity){
							new Handler().post(new Runnable() {
									
								@Override
								public void run() {
									payStyle = info.getPayPlatform();
									if(payStyle.equals(STYLE_ALIPAY)){
										order_paymethod_style.setText(STYLETEXT_ALIPAY);
										pmAdapter.setPosition(0);
									}
									else if(payStyle.equals(STYLE_WX)){
										order_paymethod_style.setText(STYLETEXT_WX);
										pmAdapter.setPosition(1);
									}else if(payStyle.equals(STYLE_CHINA_UNIONPAY)){
										order_paymethod_style.setText(STYLETEXT_CHINA_UNIONPAY);
										pmAdapter.setPosition(2);
									}else{
										openPayMethod(false);
										payStyle = "";
									}
									isFirstOpenActivity = false;
								}
							});
							
						}
						getGoodsAndAddress(info.getShoppingCartGoods());
						createOrder();
						// coupon becomes true as soon as any goods reports canUseCoupon "true".
						// For example, goods A "false" and goods B "true" gives true. With an
						// empty list the loop does not run and the previous value stays.
						for (int i = 0; i < shoppingCartGoodsListInfo.size(); i++) {
							ShoppingCartGoodsInfo listVO = shoppingCartGoodsListInfo.get(i);
							if ("true".equals(listVO.getCanUseCoupon())) {
								coupon = true;
								break;
							} else {
								coupon = false;
							}
						}

						if (coupon) {
							order_coupons.setVisibility(View.VISIBLE);
						} else {
							order_coupons.setVisibility(View.GONE);
						}

						// Amounts ending in ".0" or ".00" pass through util.formatPrice; others
						// are shown as received. For example, "199.0" goes to formatPrice while
						// "199.5" is shown raw, and "元" is appended either way.
						order_goodstotalpricetxt.setText((!info
								.getGoodsAmount().endsWith(".0") && (!info
								.getGoodsAmount().endsWith(".00")) ? info
								.getGoodsAmount() : util.formatPrice(info
								.getGoodsAmount()))
								+ "元");
						// The raw string is kept because onPurchaseCompleted parses it with
						// Double.parseDouble.
						totalPrice = info.getGoodsAmount();

						order_shoppinggoods_num.setText("共"+ info.getTotalQuantity() + "件商品");
						
						// Adds at most three thumbnails: 5 goods give 3 images, 2 goods give 2.
						// The images are only added, never removed, so loadImage stops repeats.
						if (loadImage && shoppingCartGoodsListInfo.size() != 0) {
							int len = shoppingCartGoodsListInfo.size();
							len = len > 3 ? 3 : len;
							for (int i = 0; i < len; i++) {
								ImageView childImage = new ImageView(
										ShoppingConfirmOrderActivity.this);
								childImage.setBackgroundColor(getResources()
										.getColor(R.color.not_deliver_bg));
								LinearLayout.LayoutParams imageparams = new LinearLayout.LayoutParams(
										LinearLayout.LayoutParams.WRAP_CONTENT,
										LinearLayout.LayoutParams.WRAP_CONTENT);
								imageparams.setMargins(10, 0, 0, 0);
								childImage.setPadding(1, 1, 1, 1);
								childImage.setLayoutParams(imageparams);
								util.loadDeliveryImage(
										childImage,
										shoppingCartGoodsListInfo.get(i)
												.getGoodsImgUrl());
								order_shoppinggoodsimage_layout.addView(childImage);
							}

						}
						
						// Freight text is kept for the analytics transaction's shipping value.
						this.contAmountInfo = info.getFreight();
						
						// The virtual-account row is hidden for a null, empty or exactly "0.0"
						// balance.
						if(info.getVtotalAmount()==null||"".equals(info.getVtotalAmount())||"0.0".equals(info.getVtotalAmount()))
							order_myxiu_layout.setVisibility(View.GONE);
						else{
							order_myxiu_price.setText("¥"+info.getVtotalAmount()+"元");
							order_myxiu_layout.setVisibility(View.VISIBLE);
						}
						order_goodstotalnum.setText("商品总数量:"+ info.getTotalQuantity());
						this.totalNum = info.getTotalQuantity();
						
						order_myxiu_discountprice.setText((!info
								.getVpayAmount().endsWith(".0") && (!info
								.getVpayAmount().endsWith(".00")) ? info
								.getVpayAmount() + "元" : util.formatPrice(info
								.getVpayAmount())+ "元"));
						order_goods_freighttxt.setText((!info.getFreight()
								.endsWith(".0") && (!info.getFreight()
								.endsWith(".00")) ? info.getFreight() : util
								.formatPrice(info.getFreight()))
								+ "元");
						order_coupons_needpayprice.setText((!info
								.getLeftAmount().endsWith(".0") && (!info
								.getLeftAmount().endsWith(".00")) ? info
								.getLeftAmount() : util.formatPrice(info
								.getLeftAmount()))
								+ "元");
						// Kept for the pay-by-friend share dialog.
						leftAmount = info.getLeftAmount();
						order_coupons_discountprice.setText((!info
								.getPromoAmount().endsWith(".0") && (!info
								.getPromoAmount().endsWith(".00")) ? info
								.getPromoAmount() : util.formatPrice(info
								.getPromoAmount()))
								+ "元");

						// The address is filled from the cart reply only when it carries an
						// address id.
						if (info.getAddressId() != null) {
							loadAddressData(info);
						} 

					} else {
						Toast.makeText(this, re.getErrorMsg(), 0).show();
						startActivity(new Intent(this,ShoppingActivity.class));
						finish();
					}

				} else if (result instanceof ShoppingCreatOrderInfo) {

					// A successful create-order info either opens the success screen, when
					// paySuccessStatus is "true", or starts payEntrance.
					shoppingCreateOrderInfo = (ShoppingCreatOrderInfo) result;

					if (shoppingCreateOrderInfo.getResponseInfo().isResult()) {
						if("true".equals(shoppingCreateOrderInfo.getPaySuccessStatus())){
							startActivity(new Intent(ShoppingConfirmOrderActivity.this,PaySuccessActivity.class).
									putExtra("paySuccessStatus", shoppingCreateOrderInfo.getPaySuccessStatus()).
									putExtra("addressId", addressId));
							finish();
						}else{
							payEntrance();
						}
					}

				}  else if (result instanceof ShoppingCalOrderInfo){
					
					// Recalculation reply. It redraws the goods, coupon row and amounts like the
					// cart branch, but sets no default payment method, adds no thumbnails and
					// leaves the address alone.
					shoppingCalOrderInfo = (ShoppingCalOrderInfo) result;
					
					if(shoppingCalOrderInfo.getResponseInfo().isResult()){
						if(confirm_order_scrollview.getVisibility()==View.GONE) confirm_order_scrollview.setVisibility(View.VISIBLE);
						getGoodsAndAddress(shoppingCalOrderInfo.getShoppingCartGoods());
						createOrder();
						for (int i = 0; i < shoppingCartGoodsListInfo.size(); i++) {
							ShoppingCartGoodsInfo listVO = shoppingCartGoodsListInfo.get(i);
							if ("true".equals(listVO.getCanUseCoupon())) {
								coupon = true;
								break;
							} else {
								coupon = false;
							}
						}
						
						if (coupon) {
							order_coupons.setVisibility(View.VISIBLE);
						} else {
							order_coupons.setVisibility(View.GONE);
						}
						
						order_goodstotalpricetxt.setText((!shoppingCalOrderInfo
								.getGoodsAmount().endsWith(".0") && (!shoppingCalOrderInfo
								.getGoodsAmount().endsWith(".00")) ? shoppingCalOrderInfo
								.getGoodsAmount() : util.formatPrice(shoppingCalOrderInfo
								.getGoodsAmount()))
								+ "元");
						totalPrice = shoppingCalOrderInfo.getGoodsAmount();
						
						if(shoppingCalOrderInfo.getVtotalAmount()==null||
								"".equals(shoppingCalOrderInfo.getVtotalAmount())||
								"0.0".equals(shoppingCalOrderInfo.getVtotalAmount()))
							order_myxiu_layout.setVisibility(View.GONE);
						else{
							order_myxiu_price.setText("¥"+shoppingCalOrderInfo.getVtotalAmount()+"元");
							order_myxiu_layout.setVisibility(View.VISIBLE);
						}
						order_goodstotalnum.setText("商品总数量:"+ shoppingCalOrderInfo.getTotalQuantity());
						this.totalNum = shoppingCalOrderInfo.getTotalQuantity();
						
						order_myxiu_discountprice.setText((!shoppingCalOrderInfo
								.getVpayAmount().endsWith(".0") && (!shoppingCalOrderInfo
								.getVpayAmount().endsWith(".00")) ? shoppingCalOrderInfo
								.getVpayAmount() + "元" : util.formatPrice(shoppingCalOrderInfo
								.getVpayAmount())+ "元"));
						order_goods_freighttxt
								.setText((!shoppingCalOrderInfo.getFreight()
										.endsWith(".0") && (!shoppingCalOrderInfo
										.getFreight().endsWith(".00")) ? shoppingCalOrderInfo
										.getFreight() : util
										.formatPrice(shoppingCalOrderInfo.getFreight()))
										+ "元");
						this.contAmountInfo = shoppingCalOrderInfo.getFreight();
						order_coupons_needpayprice
								.setText((!shoppingCalOrderInfo.getLeftAmount()
										.endsWith(".0") && (!shoppingCalOrderInfo
										.getLeftAmount().endsWith(".00")) ? shoppingCalOrderInfo
										.getLeftAmount() : util
										.formatPrice(shoppingCalOrderInfo.getLeftAmount()))
										+ "元");
						leftAmount = shoppingCalOrderInfo.getLeftAmount();
						order_coupons_discountprice.setText((!shoppingCalOrderInfo
								.getPromoAmount().endsWith(".0") && (!shoppingCalOrderInfo
								.getPromoAmount().endsWith(".00")) ? shoppingCalOrderInfo
								.getPromoAmount() : util.formatPrice(shoppingCalOrderInfo
								.getPromoAmount()))
								+ "元");
						
						// Appends every goods' activity items to activityItem on each successful
						// recalculation.
						if(shoppingCalOrderInfo.getShoppingCartGoods()!=null){
							for(int i=0;i<shoppingCalOrderInfo.getShoppingCartGoods().size();i++){
								activityItem.addAll(shoppingCalOrderInfo.getShoppingCartGoods().get(i).getActivityItemList());
							}
						}
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Pay-by-friend records an analytics event, sets share_bool and shows the share dialog with
	 * the order id, leftAmount and upload flag. Any other style fetches pay info and pays
	 * directly.
	 */
	private void payEntrance(){
		if(payStyle.equals(STYLE_OTHER_PAY)){
			easyTracker.send(MapBuilder
					.createEvent("otherPay", "otherPay", //事件类别（Event Category）、动作（Event Action）、标签（Event Label）
							"otherPay", // 事件标签
							null) // 事件的值
							.build());
			share_bool=true;
			SharePayUtils.showShareDialog(ShoppingConfirmOrderActivity.this, confimorder.getOrderId(), leftAmount,confimorder.getUploadIdCardStatus());
			SharePayUtils.addressId=addressId;
		}else{
			getPayInfoAndPay();
		}
	}

	private void showPayMethod() {
		// Dialog tags 0 to 2 set the matching style with the "app" medium, then fetch pay info.
		// Tag 3 opens the pay-by-friend share dialog and closes this dialog.
		payDialog = new PayMethodDialog(this, new IDialogCancelListener() {
			@Override
			public void onDialogCancel(int tag) {
				if (tag != 3) {
					if (tag == 0) {
						payStyle = STYLE_ALIPAY;
						payMedium = "app";
					} else if (tag == 1) {
						payStyle = STYLE_WX;
						payMedium = "app";
					} else if (tag == 2) {
						payStyle = STYLE_CHINA_UNIONPAY;
						payMedium = "app";
					}
					getPayInfoAndPay();
				} else {
					easyTracker.send(MapBuilder
							.createEvent(
									"otherPay",
									"otherPay", //事件类别（Event Category）、动作（Event Action）、标签（Event Label）
									"otherPay", // 事件标签
									null) // 事件的值
							.build());
					share_bool=true;
					SharePayUtils.showShareDialog(
							ShoppingConfirmOrderActivity.this,
							confimorder.getOrderId(),
							leftAmount,
							confimorder.getUploadIdCardStatus());
					SharePayUtils.addressId=addressId;
					payDialog.cancel();
				}

			}
		}, 1);
		payDialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					XiuLog.e((payDialog == null) + "   " + payDialog.isShowing());
					if (payDialog != null && payDialog.isShowing()) {
						Toast.makeText(ShoppingConfirmOrderActivity.this,
								"取消支付", Toast.LENGTH_SHORT).show();
					}
					// Back leaves for the unpaid-order list and finishes this screen. Returning
					// false lets the dialog still handle the key itself.
					startActivity(new Intent(ShoppingConfirmOrderActivity.this, OrderListActivity.class).putExtra("order_type", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					finish();
				}
				return false;
			}
		});
		payDialog.show();
		if ("app".equals(payMedium)) {
			goPay(confimorder.getPayInfo());
		} else {
			goPay(confimorder.getPayInfo());
		}
	}

	/**
	 * Fills the address views from a cart reply and takes its address id. A null info shows the
	 * add-address prompt and clears addressId. The ID badge changes only when idAuthorized is
	 * non-empty.
	 */
	private void loadAddressData(ShoppingCartListInfo info) {
		if (info != null) {
			order_editaddressuser.setText(info.getRcverName());
			order_editaddressuser1.setVisibility(View.GONE);
			order_editaddressuser.setVisibility(View.VISIBLE);
			order_editaddressphone.setText(info.getMobile());
			order_editaddressphone.setVisibility(View.VISIBLE);
			order_editdetailaddress
					.setText(info.getAddressPrefix() + " " + info.getAddressInfo());
			order_editdetailaddress.setVisibility(View.VISIBLE);
			addressId = info.getAddressId();
			if(info.getIdAuthorized()!=null&&!"".equals(info.getIdAuthorized()))
				if("true".equals(info.getIdAuthorized().toString())) order_identity_card.setVisibility(View.VISIBLE);
				else  order_identity_card.setVisibility(View.GONE);
		} else {
			order_editaddressuser1.setVisibility(View.VISIBLE);
			order_editaddressuser.setVisibility(View.GONE);
			order_editaddressphone.setVisibility(View.GONE);
			order_editdetailaddress.setVisibility(View.GONE);
			 addressId=null;
		}
	}

	// 加载收货地址信息
	private void loadAddressData(AddressInfo addressInfo) {
		// A null addressInfo while an address id is already set keeps the current display. For
		// example, backing out of the address list without choosing keeps the shown address. Only
		// with no id at all is the add prompt shown.
		if (addressInfo != null) {
			order_editaddressuser.setText(addressInfo.getRcverName());
			order_editaddressuser1.setVisibility(View.GONE);
			order_editaddressuser.setVisibility(View.VISIBLE);
			order_editaddressphone.setText(addressInfo.getMobile());
			order_editaddressphone.setVisibility(View.VISIBLE);
			order_editdetailaddress
					.setText(addressInfo.getAddressPrefix() + " "
							+ addressInfo.getAddressInfo());
			order_editdetailaddress.setVisibility(View.VISIBLE);
			addressId = addressInfo.getAddressId();
			// The else belongs to the inner if. So the badge is hidden only when idAuthorize is
			// non-empty and not "true"; a null or empty value leaves it as it was.
			if(addressInfo.getIdAuthorize()!=null&&!"".equals(addressInfo.getIdAuthorize()))
				if("true".equals(addressInfo.getIdAuthorize().toString())) order_identity_card.setVisibility(View.VISIBLE);
			else  order_identity_card.setVisibility(View.GONE);
		} else if(addressId!=null&&!"".equals(addressId)){
			// 已有收货地址时保持当前显示
		} else {
			order_editaddressuser1.setVisibility(View.VISIBLE);
			order_editaddressuser.setVisibility(View.GONE);
			order_editaddressphone.setVisibility(View.GONE);
			order_editdetailaddress.setVisibility(View.GONE);
			addressId = null;
		}

	}

	/**
	 * 获取订单支付信息并直接调用支付
	 */
	final void getPayInfoAndPay() {
		// Uses its own listener, so this reply bypasses doTaskComplete. confimorder is replaced
		// with the pay-order reply, whose payInfo goes to goPay. A failure shows the message,
		// opens the order list and finishes.
		new GetConfimOrderTask(this, new ITaskCallbackListener() {
			@Override
			public void doTaskComplete(Object result) {
				try {
					if (result != null) {
						if (result instanceof ResponseConfimOrderinfo) {
							confimorder = (ResponseConfimOrderinfo) result;

							if (!confimorder.getResult()) {
								Toast.makeText(ShoppingConfirmOrderActivity.this,
										confimorder.getErrorMsg(), Toast.LENGTH_SHORT)
										.show();
								startActivity(new Intent(ShoppingConfirmOrderActivity.this, OrderListActivity.class).putExtra("order_type", 1));
								finish();
							} else {
								goPay(confimorder.getPayInfo());
							}
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		}).execute("http://mportal.store.example/order/payOrder.shtml", getParamPayOrder());
	}

	/**
	 * Created while the activity is constructed on the main thread, so messages from the Alipay
	 * worker thread are handled there and can touch views and start activities.
	 */
	@SuppressLint("HandlerLeak")
	Handler alipayHandler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				PayResult payResult = new PayResult((String) msg.obj);
				String resultStatus = payResult.getResultStatus();
				// resultStatus 为“9000”代表支付成功
				String errorMsg=payResult.getMemo();
				// On success the purchase is recorded and the order list refreshed. When the
				// ID-card upload flag is true, the success screen opens; otherwise the upload
				// screen opens. The activity finishes either way.
				if (TextUtils.equals(resultStatus, "9000")) {
					onPurchaseCompleted(confimorder.getOrderId());
					new GetOrderListTask(ShoppingConfirmOrderActivity.this, null, 0, true).execute(0);
					if(confimorder.getUploadIdCardStatus()){
						startActivity(new Intent(ShoppingConfirmOrderActivity.this,PaySuccessActivity.class).
								putExtra("paySuccessStatus", confimorder.getPaySuccessStatus()).
								putExtra("uploadIdCardStatus", confimorder.getUploadIdCardStatus()).
								putExtra("addressId", addressId));
					}else{
						startActivity(new Intent(ShoppingConfirmOrderActivity.this,UploadIdCardActivity.class).putExtra("from_tag", 1).
								putExtra("addressId", addressId));
					}
					finish();
				} else {
					// Any other status opens the order list, shows the memo from the result and
					// finishes.
					startActivity(new Intent(ShoppingConfirmOrderActivity.this, OrderListActivity.class).putExtra("order_type", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
					Toast.makeText(ShoppingConfirmOrderActivity.this, errorMsg,
							Toast.LENGTH_SHORT).show();
					XiuLog.v(payResult.getResult());
					finish();
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * 按所选支付方式调用支付
	 * 
	 * @param url 支付信息
	 */
	final void goPay(String url) {
		// Only the branch whose payStyle and payMedium both match runs; any other combination does
		// nothing. Exceptions, including from URL decoding, are swallowed.
		try {
			if (STYLE_ALIPAY.equals(payStyle) && "app".equals(payMedium)) {
				// Pay info for Alipay and WeChat is URL-decoded as UTF-8 first; UnionPay receives
				// the string unchanged.
				final String orderInfo = URLDecoder.decode(url, "UTF-8");
				Runnable payRunnable = new Runnable() {  
			    	@Override
			    	public void run() {  
			    		// PayTask.pay blocks until the user finishes, so it runs on a new thread.
			    		// Its result reaches alipayHandler as message what 1.
			    		PayTask alipay = new PayTask(ShoppingConfirmOrderActivity.this);
			    		String result = alipay.pay(orderInfo);
			    		Message msg = new Message();
			    		msg.what = 1;
			    		msg.obj = result;
			    		alipayHandler.sendMessage(msg);
			    	}  
			    };  
			    // 在子线程中调用支付
			    Thread payThread = new Thread(payRunnable);  
			    payThread.start();
			}else if ("AlipayWire".equals(payStyle) && "web".equals(payMedium)) {
				startActivityForResult(new Intent(ShoppingConfirmOrderActivity.this,
						AlipayWebPayActivity.class).putExtra("wap_pay_url", url), 9);
			} else if (STYLE_WX.equals(payStyle) && "app".equals(payMedium)) {
				IWXAPI wXAPI = app.wxAPI;
				// WeChat payment needs the client installed; otherwise only a toast is shown.
				if (wXAPI.isWXAppInstalled()) {
					new WXPay(this).sendPayReq(URLDecoder.decode(url, "utf-8"));
				}else {
					Toast.makeText(this, "未检测到微信客户端", 0).show();
				}
			}
			else if (STYLE_CHINA_UNIONPAY.equals(payStyle) && "app".equals(payMedium)){
				UPPayUtil.upPay(ShoppingConfirmOrderActivity.this, url);
			}
		} catch (Exception e) {
		}
	}

	/*
	 * 处理地址、优惠券及支付页面的返回结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		XiuLog.e("返回确认订单页，requestCode："+requestCode+",resultCode:"+resultCode);
		// Request 9 comes from web payment. Result 10 does nothing, while result 9 means the user
		// left payment and sends them to the order list.
		if (requestCode == 9 && resultCode == 10) { // 支付结果
		} else if (requestCode == 9 && resultCode == 9) {
			Toast.makeText(this, "退出付款", Toast.LENGTH_SHORT).show();
			startActivity(new Intent(ShoppingConfirmOrderActivity.this, OrderListActivity.class).putExtra("order_type", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			finish();
		} else if (requestCode == 5 || 3==requestCode) { // 选择收货地址
			// The address screens leave their choice in the static Utils.addressInfo. It is
			// cleared after use so a later return does not show a stale address again.
			loadAddressData(Utils.addressInfo);
			Utils.addressInfo = null;
		} else if (requestCode == 8 && resultCode == RESULT_OK) { //选择优惠券的回调
			 
			 // Both coupon outcomes recalculate with loadImage false so thumbnails are not added
			 // twice. A null cardId empties the coupon label and sends a null couponCode.
			 cardId = data.getExtras().getString("cardId");
			 if(cardId==null){
				order_couponscardId.setText("");
				loadImage=false;
				List<NameValuePair> nvps=new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("couponCode",cardId));
				nvps.add(new BasicNameValuePair("isVirtualPay",isVirtualPay));
				nvps.add(new BasicNameValuePair("goods",goods));
				new GetShoppingListByPostTask(this, this).execute(
						"http://mportal.store.example/shoppingCart/calOrder.shtml", nvps, null);
			}else{
				order_couponscardId.setText(cardId);
				order_pay.setVisibility(View.VISIBLE);
				loadImage=false;
				List<NameValuePair> nvps=new ArrayList<NameValuePair>();
				nvps.add(new BasicNameValuePair("couponCode",cardId));
				nvps.add(new BasicNameValuePair("isVirtualPay",isVirtualPay));
				nvps.add(new BasicNameValuePair("goods",goods));
				new GetShoppingListByPostTask(this, this).execute(
						"http://mportal.store.example/shoppingCart/calOrder.shtml", nvps, null);
			} 
		}else if(requestCode ==10 && resultCode == RESULT_OK && data !=null){
			new GetOrderListTask(this, null, 0, true).execute(0);
			String str =data.getExtras().getString("pay_result");
			if (str.equalsIgnoreCase("success")) {
				dialogView();
			} else if (str.equalsIgnoreCase("fail")) {
				startActivity(new Intent(ShoppingConfirmOrderActivity.this, OrderListActivity.class).putExtra("order_type", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				Toast.makeText(this, "支付失败！", Toast.LENGTH_SHORT).show();
				finish();
			} else if (str.equalsIgnoreCase("cancel")) {
				startActivity(new Intent(ShoppingConfirmOrderActivity.this, OrderListActivity.class).putExtra("order_type", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
				Toast.makeText(this, "用户取消了支付", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}

	final void dialogView() {
		// Shows a dialog that cannot be cancelled. A background thread waits 1.5 seconds, then
		// opens the success or ID-upload screen according to confimorder's upload flag, closes the
		// dialog and finishes.
		final Dialog dialog = new Dialog(this, R.style.dialog_upload);
		View dialogview = LayoutInflater.from(this).inflate(
				R.layout.cancel_successfully_dialog, null);
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(dialogview, new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					Thread.sleep(1500);
					if(confimorder.getUploadIdCardStatus()){
						startActivity(new Intent(ShoppingConfirmOrderActivity.this,PaySuccessActivity.class).
								putExtra("paySuccessStatus", confimorder.getPaySuccessStatus()).
								putExtra("uploadIdCardStatus", confimorder.getUploadIdCardStatus()).
								putExtra("addressId", addressId));
					}else{
						startActivity(new Intent(ShoppingConfirmOrderActivity.this,UploadIdCardActivity.class).putExtra("from_tag", 1).
								putExtra("addressId", addressId));
					}
					dialog.cancel();
					finish();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	private ArrayList<NameValuePair> getParamCreateOrder() {
		// Create-order form: goods JSON from createOrder, couponCode, isVirtualPay, payStyle and
		// addressId, plus fixed delivery, invoice and source values and the channel from
		// Utils.getChannelTime.
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		// 商品信息
		nvps.add(new BasicNameValuePair("goods", createOrder()));
		nvps.add(new BasicNameValuePair("couponCode", cardId));
		nvps.add(new BasicNameValuePair("isVirtualPay", isVirtualPay));
		// 配送时间
		nvps.add(new BasicNameValuePair("orderReqVO.deliverTime", "1"));
		// 付款方式
		nvps.add(new BasicNameValuePair("orderReqVO.paymentMethod", payStyle));
		// 收货地址ID
		nvps.add(new BasicNameValuePair("orderReqVO.addressId", addressId));
		// 发票信息
		nvps.add(new BasicNameValuePair("orderReqVO.invoice", "0"));
		// 订单来源
		nvps.add(new BasicNameValuePair("orderReqVO.orderSource", "3"));
		if (goodsFrom != null || !"".equals(goodsFrom))
			nvps.add(new BasicNameValuePair("orderReqVO.goodsFrom", goodsFrom));
		nvps.add(new BasicNameValuePair("m_cps_from_channel", Utils.getChannelTime(this)));
		return nvps;
	}

	private ArrayList<NameValuePair> getParamPayOrder() {
		// Needs confimorder from a create-order reply for the order id, together with the current
		// medium, platform and address.
		ArrayList<NameValuePair> nvps = new ArrayList<NameValuePair>();
		nvps.add(new BasicNameValuePair("orderId", confimorder.getOrderId()));
		nvps.add(new BasicNameValuePair("payMedium", payMedium));
		nvps.add(new BasicNameValuePair("payPlatform", payStyle));
		nvps.add(new BasicNameValuePair("addressId", addressId));
		return nvps;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Coming back after the pay-by-friend share dialog, share_bool is true, so the screen
		// hands over to the order list and finishes.
		if(share_bool){
			startActivity(new Intent(ShoppingConfirmOrderActivity.this, OrderListActivity.class).putExtra("order_type", 1).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			finish();
		}
		XiuTrackerAPI.pvTrack(this, "ShoppingConfirmOrderActivity");
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart("ShoppingConfirmOrderActivity");
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd("ShoppingConfirmOrderActivity");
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

	// 订单提交成功，发送购买信息。
	public void onPurchaseCompleted(String orderId) {
		// totalPrice and contAmountInfo must hold numeric strings, since Double.parseDouble throws
		// otherwise. goodsSn is used as the transaction id, totalPrice as both revenue and tax,
		// and freight as shipping; the item hit uses orderId as the SKU and totalNum as the
		// quantity.
		EasyTracker easyTracker = EasyTracker.getInstance(this);

		easyTracker.send(MapBuilder.createTransaction(goodsSn, // (String)
																// 交易ID（必要参数）
				"Android" + payStyle, // (String) 所属商店（可选参数）
				Double.parseDouble(totalPrice), // (Double) 总金额（必要参数）
				Double.parseDouble(totalPrice), // (Double) 总税金（可选参数）
				Double.parseDouble(contAmountInfo), // (Double)
													// 运费（可选参数）
				"CNY") // (String) 货币代码
				.build());

		easyTracker.send(MapBuilder.createItem(goodsSn, // (String)
														// 交易ID（必要参数）
				goodsName, // (String) 商品名称（可选参数）
				orderId, // (String) SKU（必要参数）
				"all", // (String) 商品范畴（可选参数）
				Double.parseDouble(totalPrice), // (Double) 商品价格（可选参数）
				Long.parseLong(totalNum + ""), // (Long) 商品数量（可选参数）
				"CNY") // (String) 货币代码
				.build());
	}

	private String getActionParams(String orderId) {
		
		// Builds the order-tracking JSON with each dynamic value URL-encoded as UTF-8. strBuilder
		// joins sku_quantity pairs with "_", so goods A×1 and B×2 give "A_1_B_2". An exception
		// stops filling and returns what was put so far.
		JSONObject jsons = new JSONObject();

		try {
			jsons.put("xres_uid", URLEncoder.encode(util.getXres_uid(), "utf-8"));
			jsons.put("user_id",URLEncoder.encode(app.getUid(),"utf-8"));
			jsons.put("order_id",URLEncoder.encode(orderId,"utf-8"));
			JSONArray jsonArr = new JSONArray();
			StringBuilder strBuilder = new StringBuilder();
			for (int i = 0, len = shoppingCartGoodsListInfo.size(); i < len; i++) {
				ShoppingCartGoodsInfo goodsInfo=shoppingCartGoodsListInfo.get(i);
				JSONObject json = new JSONObject();
				json.put("site_id","1003");
				json.put("channel_id","1003");
				json.put("item_id",URLEncoder.encode(goodsInfo.getGoodsSn(),"utf-8"));
				json.put("category_id","");
				json.put("brand_id", URLEncoder.encode(goodsInfo.getBrandId(),"utf-8"));
				json.put("sku_id", URLEncoder.encode(goodsInfo.getSkuCode(),"utf-8"));
				json.put("color",URLEncoder.encode(goodsInfo.getColor(),"utf-8"));
				json.put("size", URLEncoder.encode(goodsInfo.getSize(),"utf-8"));
				json.put("quantity", URLEncoder.encode(num,"utf-8"));
				json.put("x_price",URLEncoder.encode(goodsInfo.getPurchasePrice()+"","utf-8"));
				json.put("disc_price",URLEncoder.encode(goodsInfo.getPurchasePrice()+"","utf-8"));
				jsonArr.put(json);
				strBuilder.append(goodsInfo.getSkuCode()+"_"+goodsInfo.getGoodsAmount());
				if(i != shoppingCartGoodsListInfo.size() - 1){
					strBuilder.append("_");
				}
			}
			jsons.put("order_detail",jsonArr);
			jsons.put("device_no", Utils.getDeviceId(this));
			jsons.put("device_type","2");
			jsons.put("app_ver",URLEncoder.encode(util.getVersionName(this),"utf-8"));
			jsons.put("phone_model", URLEncoder.encode(android.os.Build.MODEL,"utf-8"));
			jsons.put("os_msg", "android");
			jsons.put("longitude","");
			jsons.put("latitude", "");
				XiuTrackerAPI.clickTrack(this, "dtype=postorder" + "|orderid=" + orderId + "|orderids=" + strBuilder.toString() +
					"|orderidsnum=" + shoppingCalOrderInfo.getTotalQuantity() + "|balanceamount=" + shoppingCalOrderInfo.getTotalPrice() +
					"|discountmount=" + shoppingCalOrderInfo.getPromoAmount(), "android_trade");

			
		} catch (Exception e) {
			e.printStackTrace();
		}

		return jsons.toString();
	}
	
	@Override
	protected void onRestart() {
		// A user logged out while this screen was stopped makes it finish as soon as it restarts.
		if(!app.getIsLogin())
			finish();
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the receivers registered in onCreate, then drops field references.
		unregisterReceiver(receiver);
		unregisterReceiver(onChangeUserReceiver);
		confirm_order_scrollview=null;
		order_addAddressdLayout=null;
		order_coupons=null;
		order_pay=null;
		order_myxiu_layout=null;
		order_shoppinggoods_layout=null;
		order_editaddressuser=null;
		order_editaddressphone=null;
		order_editdetailaddress=null;
		page_title_name_text=null;
		order_editaddressuser1=null;
		order_couponscardId=null;
		order_coupons_discountprice=null;
		order_coupons_needpayprice=null;
		order_goods_freighttxt=null;
		order_goodstotalpricetxt=null;
		order_myxiu_price=null;
		order_myxiu_discountprice=null;
		order_goodstotalnum=null;
		order_shoppinggoods_num=null;
		order_shoppinggoodsimage_layout=null;
		shoppingConfirmAdapter=null;
		listview=null;
		page_title_back_img=null;
		order_myxiu_image=null;
		order_identity_card=null;
		confirm_order_sendbtn=null;
		confimorder=null;
		payStyle=null;
		payMedium=null;
		goodsName=null;
		newskuvalue=null;
		addressId=null;
		goodsSn=null;
		price=null;
		num=null;
		goodsFrom=null;
		contAmountInfo=null;
		newskuIndex=null;
		totalPrice=null;
		orderMsgInfo=null;
		imgMap=null;
		detail_option=null;
		receiver=null;
		cardId=null;
		isVirtualPay=null;
		goods=null;
		payDialog=null;
		leftAmount=null;
		shoppingCartGoodsListInfo=null;
		addressList=null;
		activityItem=null;
		shoppingCreateOrderInfo=null;
		shoppingCalOrderInfo=null;
		onChangeUserReceiver=null;
		super.onDestroy();
	}

	/**
	 * Pay-result broadcast. Type "WeChat" or "alipay_wap" with status 1 shows the timed success
	 * dialog; any other broadcast on this action closes the screen.
	 */
	class ConfirmOrderReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (("WeChat".equals(intent.getStringExtra("pay_type")) 
					|| "alipay_wap".equals(intent.getStringExtra("pay_type")))
					 && intent.getIntExtra("status", 0) == 1) {
				dialogView();
			} else{
				finish();
			}
		}

	}
	
	/**
	 * Any user-change broadcast closes the screen, since the order belongs to the previous user.
	 */
	class OnChangeUserReceiver extends BroadcastReceiver{

		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
		
	}

	private void setEasyTracker(String screenName) {
		// Sets the screen name parameter "&cd" on the tracker before sending the app-view hit so
		// the hit carries it.
		Tracker tracker = EasyTracker.getInstance(this);
		tracker.set("&cd", screenName);
		tracker.send(MapBuilder.createAppView().build());
	}

}
