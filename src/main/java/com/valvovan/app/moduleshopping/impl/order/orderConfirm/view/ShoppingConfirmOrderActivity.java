/*
 * Runs the order confirmation page for goods sent from the shopping cart, on top of
 * BaseConfirmActivity. When the base class reports that pay methods are loaded, the "goods" intent
 * extra is parsed. For a logged-in user it is then posted to load the goods list. That reply fills
 * shoppingBasePage and the controller's CountAmountInfo, enables the confirm button, and draws the
 * goods count and up to three thumbnails. A price recalculation posts the same extra to a second
 * endpoint, and its reply overwrites the list and the amounts. When the base class submits,
 * getOrderParams and getPayParams build request maps from the list, the controller state and
 * tracking ids, while onOrderCreated and buildTrackData report the placed order.
 */
package com.valvovan.app.moduleshopping.impl.order.orderConfirm.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingCartBasePageInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.CountAmountInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderCofirmShoppingCartListInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.ResponseConfimOrderinfo;
import com.valvovan.app.moduleshopping.impl.order.task.GetShoppingCalOrderByPostTask;
import com.valvovan.app.moduleshopping.impl.order.task.GetShoppingListByPostTask;
import com.valvovan.app.moduleshopping.impl.shoppingCart.bean.ShoppingCalOrderInfo;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActionTrace;
import unnamed.ChannelUtil;
import unnamed.ChannelUtils;
import unnamed.EventUtil;
import unnamed.JsonParser;
import unnamed.LoginNavigator;
import unnamed.OrderAnalyticsUtil;
import unnamed.PageTrace;
import unnamed.PvTrackUtil;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public class ShoppingConfirmOrderActivity extends BaseConfirmActivity {
	/**
	 * Thumbnails are added only while this is true. fillVirtualAccount clears it after the first
	 * draw, so later replies update only the count text and never add images again.
	 */
	boolean isNeedLoadImage = true;
	/**
	 * Holds the goods list from whichever reply came last. Order params, tracking data and the
	 * goods detail screen all read it. onDestroy nulls it.
	 */
	private ShoppingCartBasePageInfo shoppingBasePage = new ShoppingCartBasePageInfo();
	/**
	 * Parsed once from the "goods" extra in initPayMethods. putTrackingIds uses it only to look up
	 * tid and sid per goodsSn; it stays null when the extra is empty.
	 */
	private List<ShoppingCartGoodsInfo> fromShoppingCartList;
	/**
	 * Set only by the goods-list reply. The price reply reads it too but never changes it.
	 */
	private boolean isShowCartRedDot = false;
	private AddressBroadCastReceiver addressBroadCastReceiver = new AddressBroadCastReceiver();
	private ShoppingCalOrderInfo shoppingCalOrderInfo;
	private ViewGroup relLyt_order_shoppinggoods;
	private TextView tv_order_shoppinggoods_num;
	private ViewGroup linLyt_order_shoppinggoodsimage;
	private TextView tv_order_shoppinggoods_more;
	/**
	 * Handles the price recalculation started by refreshPrice. A failed result disables the
	 * confirm button but keeps the page open, unlike the goods-list reply.
	 */
	private ResultCallback onShoppingCaculListener = new ResultCallback() {

		@Override
		public void onResult(Object result) {
			// A reply that comes after onDestroy is dropped, since the page info is gone then.
			if (isDestroyed()) {
				return;
			}
			if (result != null && result instanceof ShoppingCalOrderInfo) {
				shoppingCalOrderInfo = (ShoppingCalOrderInfo) result;
				if (shoppingCalOrderInfo.isResult()) {
					//激活立即支付按钮
					setConfirmButtonEnabled(true);
					// 复制商品列表
					shoppingBasePage.setGoodsList((ArrayList<ShoppingCartGoodsInfo>) shoppingCalOrderInfo.getGoodsList());
					shoppingBasePage.setNoneActivityGoods((ArrayList<String>) shoppingCalOrderInfo.getNoneActivityGoods());
					shoppingBasePage.setActivityItems((ArrayList) shoppingCalOrderInfo.getActivityItems());

					// Reusing the existing CountAmountInfo keeps the fields this reply does not
					// set, such as goodAreaType and canUseCoupon from the goods-list reply.
					CountAmountInfo countAmountInfo = orderConfirmController.getCountAmountInfo();
					if (countAmountInfo == null) {
						countAmountInfo = new CountAmountInfo();
					}
					// 复制调整后的单价
					countAmountInfo.setGoodsAmountNew(shoppingCalOrderInfo
							.getGoodsAmountNew());
					// 复制VIP总金额
					countAmountInfo.setVtotalAmount(shoppingCalOrderInfo
							.getVtotalAmount());
					// 复制VIP应付金额
					countAmountInfo.setVpayAmount(shoppingCalOrderInfo
							.getVpayAmount());
					// 复制运费
					countAmountInfo.setFreight(shoppingCalOrderInfo.getFreight());
					// 复制免邮差额
					countAmountInfo.setLeftAmount(shoppingCalOrderInfo
							.getLeftAmount());
					// 复制调整后的折扣
					countAmountInfo.setPromoAmountNew(shoppingCalOrderInfo
							.getPromoAmountNew());

					// 切换默认支付类型
					if(!TextUtils.isEmpty(shoppingCalOrderInfo.getPayPlatform())){
						// An empty pay platform in the reply leaves the current choice on the
						// controller unchanged.
						orderConfirmController.setPayStyle(shoppingCalOrderInfo.getPayPlatform());
					}

					// 复制超级促销和VIP等级
					hasSuperPromotion = shoppingCalOrderInfo.isHasSuperPromotion();
					vipLevel = Preconditions.checkNotNull(shoppingCalOrderInfo.getVipLevel());

					countAmountInfo.setOrderPayConfig(shoppingCalOrderInfo.getOrderPayConfig());
					countAmountInfo.setHuabeiPay(shoppingCalOrderInfo.getHuabeiPay());

					orderConfirmController.setCountAmountInfo(countAmountInfo);
					// checkPayStyle is called only after both the pay platform and the new amounts
					// have been set on the controller.
					orderConfirmController.checkPayStyle();

					// 显示或隐藏红点
					if (isShowCartRedDot && isShowRedDot) {
						// Here the dot needs both the cart flag and the base class's isShowRedDot.
						// The goods-list reply checks the cart flag alone.
						group_order_coupons_iv.setVisibility(View.VISIBLE);
					}else {
						group_order_coupons_iv.setVisibility(View.GONE);
					}

					// num still holds the total from the goods-list reply, because this reply
					// never updates it.
					setGoodsNum(num);
				}else{
					setConfirmButtonEnabled(false);
					orderConfirmController.handleError(shoppingCalOrderInfo.getErrorCode(),shoppingCalOrderInfo.getErrorMsg());
				}
			} else {
				setConfirmButtonEnabled(false);
				// Reached for a null result or one of another type.
				ToastUtil.showToast(ctx,"订单数据出现错误,请重试!");
			}
		}
	};
	/**
	 * Handles the initial goods load from onRetry, including every reload from the broadcast.
	 * Failure closes the page. Success copies the list, count, coupon flag, address and amounts,
	 * then enables the confirm button.
	 */
	private ResultCallback onGoodsListListener = new ResultCallback() {
		@Override
		public void onResult(Object result) {
			// As in the price reply, a reply that comes after onDestroy is dropped.
			if (isDestroyed()) {
				return;
			}
			if (result != null && result instanceof OrderCofirmShoppingCartListInfo) {
				OrderCofirmShoppingCartListInfo  oirderCofirmShoppingListInfo = (OrderCofirmShoppingCartListInfo) result;
				ResponseInfo responseInfo = oirderCofirmShoppingListInfo.getResponseInfo();
				if (responseInfo.isResult()) {
					// 复制商品列表
					shoppingBasePage.setGoodsList((ArrayList<ShoppingCartGoodsInfo>) oirderCofirmShoppingListInfo.getGoodsList());
					shoppingBasePage.setNoneActivityGoods((ArrayList<String>) oirderCofirmShoppingListInfo.getNoneActivityGoods());
					shoppingBasePage.setActivityItems((ArrayList) oirderCofirmShoppingListInfo.getActivityItems());
					// 把商品总数设置给全局num变量
					num = String.valueOf(oirderCofirmShoppingListInfo.getTotalQuantity());
					//赋值红点
					isShowCartRedDot = oirderCofirmShoppingListInfo.isCouponIsAvailable();
					// Runs after setGoodsList, so fillAddressInfo serializes the list from this
					// reply.
					orderConfirmController.setGoodsListInfo(fillAddressInfo());

					CountAmountInfo countAmountInfo = orderConfirmController.getCountAmountInfo();
					if (countAmountInfo == null) {
						countAmountInfo = new CountAmountInfo();
					}
					countAmountInfo.setGoodAreaType(oirderCofirmShoppingListInfo.getGoodAreaType());

					// True if any single item's canUseCoupon is the string "true". For example,
					// items with "false", "true" and "false" give true; an empty list gives false.
					boolean canUseCoupon = false;
					for(int i=0;i< shoppingBasePage.getGoodsList().size();i++){
						ShoppingCartGoodsInfo goodsInfo = shoppingBasePage.getGoodsList().get(i);
						if("true".equals(goodsInfo.getCanUseCoupon())){
							canUseCoupon = true;
							break;
						}
					}
					countAmountInfo.setCanUseCoupon(canUseCoupon);
					// 复制调整后的单价
					countAmountInfo.setGoodsAmountNew(oirderCofirmShoppingListInfo.getGoodsAmountNew());

					// 复制运费
					countAmountInfo.setFreight(oirderCofirmShoppingListInfo.getFreight());

					// 复制VIP总金额
					countAmountInfo.setVtotalAmount(oirderCofirmShoppingListInfo.getVtotalAmount());

					// 复制VIP应付金额
					countAmountInfo.setVpayAmount(oirderCofirmShoppingListInfo.getVpayAmount());

					// 复制免邮差额
					countAmountInfo.setLeftAmount(oirderCofirmShoppingListInfo.getLeftAmount());

					// 复制调整后的折扣
					countAmountInfo.setPromoAmountNew(oirderCofirmShoppingListInfo.getPromoAmountNew());

					// 分期付款
					countAmountInfo.setOrderPayConfig(oirderCofirmShoppingListInfo.getOrderPayConfig());
					countAmountInfo.setHuabeiPay(oirderCofirmShoppingListInfo.getHuabeiPay());
					// 复制超级促销和VIP等级
					hasSuperPromotion = oirderCofirmShoppingListInfo.isHasSuperPromotion();
					vipLevel = Preconditions.checkNotNull(oirderCofirmShoppingListInfo.getVipLevel());

					// 切换默认支付类型
					if(!TextUtils.isEmpty(oirderCofirmShoppingListInfo.getPayPlatform())){
						orderConfirmController.setPayStyle(oirderCofirmShoppingListInfo.getPayPlatform());
					}

					//切换地址信息
					if(oirderCofirmShoppingListInfo.getAddressInfo()!=null){
						orderConfirmController.setAddressInfo(oirderCofirmShoppingListInfo.getAddressInfo());
					}

					// 是否显示优惠券红点
					if(isShowCartRedDot ){
						group_order_coupons_iv.setVisibility(View.VISIBLE);
					}else {
						group_order_coupons_iv.setVisibility(View.GONE);
					}

					// The amounts are stored before checkPayStyle runs, the same order the price
					// reply uses.
					orderConfirmController.setCountAmountInfo(countAmountInfo);
					orderConfirmController.checkPayStyle();

					//激活立即支付按钮
					setConfirmButtonEnabled(true);

					setGoodsNum(num);
				}else {
					// Any failed load closes the page through finishWithMessage with the server's
					// message, because there is no list to confirm.
					finishWithMessage(responseInfo.getErrorMsg());
				}
			}else {
				finishWithMessage("订单数据获取不正确!");
			}
		}
	};

	@Override
	protected int getChildLayoutId() {
		return R.layout.shopping_confirmorder_shoppingcomfirmorder_layout;
	}

	@Override
	protected void onPayMethodsLoaded() {
		// goods must be read first, since initPayMethods, onRetry and refreshPrice all read it.
		goods = getIntent().getStringExtra("goods");
		initPayMethods();
		readIntentExtras();

		// When checkLogin returns false, no goods request is sent.
		if (checkLogin()) {
			onRetry();
		}
	}

	@Override
	protected void onInitFinished() {
		super.onInitFinished();
		// Every "REFRESH_ORDER_DATA" broadcast reloads the whole goods list through onRetry,
		// address included. onDestroy unregisters it.
		registerReceiver(addressBroadCastReceiver, new IntentFilter("REFRESH_ORDER_DATA"));
	}

	private void initPayMethods() {
		if (!TextUtils.isEmpty(goods)) {
			fromShoppingCartList = JsonParser.parseArray(goods, ShoppingCartGoodsInfo.class);
			// Exactly one cart item sets isFirstInNeedExpandPayList. An empty or null list, or
			// more than one item, leaves it unchanged.
			if (!Preconditions.isEmpty(fromShoppingCartList) && fromShoppingCartList.size()==1){
				isFirstInNeedExpandPayList = true;
			}
		}
	}

	private void readIntentExtras() {
		// Binds the goods-summary views. This must happen before any reply arrives, because
		// fillVirtualAccount writes to them.
		relLyt_order_shoppinggoods = (ViewGroup) findViewById(R.id.relLyt_order_shoppinggoods);
		tv_order_shoppinggoods_num = (TextView) findViewById(R.id.tv_order_shoppinggoods_num);
		linLyt_order_shoppinggoodsimage = (ViewGroup) findViewById(R.id.linLyt_order_shoppinggoodsimage);
		tv_order_shoppinggoods_more = (TextView) findViewById(R.id.tv_order_shoppinggoods_more);
		relLyt_order_shoppinggoods.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				openGoodsDetail();
			}
		});
	}

	@ActionTrace(value = "order_goodsdetail")
	void openGoodsDetail(){
			// Passes the current shoppingBasePage, so the detail screen shows the list from the
			// latest reply.
			startActivity(new Intent(ShoppingConfirmOrderActivity.this,OrderGoosListActivity.class).putExtra("shoppingCartGoodsListInfo", shoppingBasePage));
	}

	private String fillAddressInfo(){
		// Builds a JSON array of goodsSn, goodsSku and quantity per item for the controller's
		// goods list info. A null list gives "", and an empty list gives "[]".
		ArrayList<ShoppingCartGoodsInfo> goodsList = shoppingBasePage.getGoodsList();
		if (goodsList == null) {
			return "";
		}
		JSONArray responseArray = new JSONArray();
		try {
			for (ShoppingCartGoodsInfo goods : goodsList) {
				JSONObject goodsObject = new JSONObject();
				goodsObject.put("goodsSn", goods.getGoodsSn());
				goodsObject.put("goodsSku", goods.getGoodsSku());
				goodsObject.put("quantity", goods.getQuantity());
				responseArray.put(goodsObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseArray.toString();
	}

	// 得到购买商品参数goods
	private String fillBuyerMessage() {
		// Builds the "goods" order parameter. For each item it writes the sn, sku, quantity,
		// source, referrer page, tid and sid when a cart match exists, and a comma-joined
		// activeId.
		ArrayList<ShoppingCartGoodsInfo> goodsList = shoppingBasePage.getGoodsList();
		if (goodsList == null) {
			return "";
		}
		JSONArray responseArray = new JSONArray();
		try {
			for (ShoppingCartGoodsInfo goods : goodsList) {
				JSONObject goodsObject = new JSONObject();
				goodsObject.put("goodsSn", goods.getGoodsSn());
				goodsObject.put("goodsSku", goods.getGoodsSku());
				goodsObject.put("quantity", goods.getQuantity());
				goodsObject.put("goodsSource", goods.getGoodsSource());
				putTrackingIds(goodsObject, goods);
				goodsObject.put("referrerPageId", goods.getReferrerPageId());
				//added for analysis
				if (goods.getActivityIds() != null && !goods.getActivityIds().isEmpty()) {
					// Each id is appended with a trailing comma, and the last comma is then
					// removed. For example, ids "12" and "34" give "12,34," and then "12,34".
					StringBuilder builder = new StringBuilder();
					for (String activityId : goods.getActivityIds()) {
						builder.append(activityId+",");
					}
					builder.deleteCharAt(builder.length() - 1);
					goodsObject.put("activeId", builder.toString());
				} else {
					goodsObject.put("activeId", "");
				}
				responseArray.put(goodsObject);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseArray.toString();
	}

	// 统计平台参数
	private void putTrackingIds(JSONObject goodsObject, ShoppingCartGoodsInfo goods) {
		// Scans every cart entry and matches on goodsSn, ignoring case. If several entries match,
		// the last one's tid and sid overwrite the earlier ones.
		if (fromShoppingCartList == null) {
			return;
		}
		for (ShoppingCartGoodsInfo inCartGoods : fromShoppingCartList) {
			if (inCartGoods.getGoodsSn().equalsIgnoreCase(goods.getGoodsSn())) {
				try {
					goodsObject.put("tid", getTidOrDefault(inCartGoods));
					goodsObject.put("sid", getSidOrDefault(inCartGoods));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	private String getSidOrDefault(ShoppingCartGoodsInfo purchasedGood) {
		// Falls back to a label plus the goods id. For example, an empty sid with goodsId 88 gives
		// "购物袋_商品:88".
		return TextUtils.isEmpty(purchasedGood.getSid()) ? "购物袋_商品:" + purchasedGood.getGoodsId() : purchasedGood.getSid();
	}

	private String getTidOrDefault(ShoppingCartGoodsInfo purchasedGood) {
		// An empty tid falls back to the tid that ChannelUtils returns for this context.
		return TextUtils.isEmpty(purchasedGood.getTid()) ? ChannelUtils.getTid(ctx) : purchasedGood.getTid();
	}
	@Override
	public void setGoodsNum(String goodsNum) {
		// The count text and thumbnails are filled before the base class handles the number.
		fillVirtualAccount();
		super.setGoodsNum(goodsNum);
	}

	private void fillVirtualAccount() {
		tv_order_shoppinggoods_num.setText("共" + num + "件商品");
		// Runs only with a non-empty list and only on the first call. The count text above is set
		// on every call.
		if (shoppingBasePage.getGoodsList().size()!= 0 && true == isNeedLoadImage) {
			boolean isOverFive = false;
			int goodsNum = shoppingBasePage.getGoodsList().size();
			// At most three thumbnails are drawn. Five goods give three images and show the "more"
			// label; two goods give two images and hide it.
			if (goodsNum > 3) {
				isOverFive = true;
				goodsNum = 3;
			}
			for (int i = 0; i < goodsNum; i++) {
				ImageView tmpImgView = new ImageView(this);
				int imgHight = SHelper.dp2px(this,80);
				// setMargins takes pixels, so this left margin is 10 px, while the height is
				// converted from 80 dp.
				int imgMargin = 10;
				LinearLayout.LayoutParams tmpLayoutParams = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, imgHight);
				tmpLayoutParams.gravity = Gravity.CENTER_VERTICAL;
				tmpLayoutParams.setMargins(imgMargin, 0, 0, 0);
				tmpImgView.setLayoutParams(tmpLayoutParams);
				BaseImageLoaderUtils.getInstance().displayImage(ctx, tmpImgView,shoppingBasePage.getGoodsList().get(i).getGoodsImgUrl());
				linLyt_order_shoppinggoodsimage.addView(tmpImgView);
			}
			if(isOverFive){
				SHelper.visible(new View[]{tv_order_shoppinggoods_more});
			}else {
				SHelper.gone(tv_order_shoppinggoods_more);
			}

			isNeedLoadImage = false;
		}

	}

	@Override
	protected Map<String, String> getPayParams() {
		// Returns null when the controller holds no confirmed order, meaning there is no order id
		// to pay.
		ResponseConfimOrderinfo responseConfimOrderinfo = orderConfirmController.getConfimOrder();
		if(responseConfimOrderinfo==null){
			return null;
		}
		Map<String, String> param = new HashMap<>();
		param.put("orderId", responseConfimOrderinfo.getOrderId());
		param.put("payMedium", "app");
		param.put("payPlatform", orderConfirmController.getPayStyle());
		param.put("addressId", orderConfirmController.getAddressInfo().getAddressId());
		// putAll runs after the fixed keys, so any key that buildPayParams returns, such as
		// payPlatform, replaces the value set above.
		if(orderConfirmController.buildPayParams()!=null){
			param.putAll(orderConfirmController.buildPayParams());
		}
		// 花呗支付
		if (orderConfirmController.getPayStyle().equalsIgnoreCase("ALIPAY_HUABEI")
				&& orderConfirmController.getCurFlowersPayMentInfo() != null) {
			// period is added only when the chosen style is ALIPAY_HUABEI, ignoring case, and an
			// installment plan is selected.
			param.put("period", orderConfirmController.getCurFlowersPayMentInfo().getPeriod()+"");
		}

		return param;
	}

	@Override
	protected Map<String, String> getOrderParams() {
		Map<String, String> params = new HashMap<String, String>();
		// Serialized from the latest reply's list, not the original extra, and carries the
		// tracking ids and activity ids.
		params.put("goods", fillBuyerMessage());
		params.put("couponCode", orderConfirmController.getCouponCardId());
		params.put("isVirtualPay", orderConfirmController.getIsUseVirtualPay());
		params.put("orderReqVO.deliverTime", "1");
		params.put("orderReqVO.paymentMethod", orderConfirmController.getPayStyle());
		params.put("orderReqVO.addressId",orderConfirmController.getAddressInfo().getAddressId());
		params.put("orderReqVO.invoice", "0");
		params.put("orderReqVO.orderSource", "3");
		params.put("m_cps_from_channel", ChannelUtil.getCpsChannel(this));
		params.put("hasSelectSuperPromotion", isUseSuperPromotion ? "1" : "0"); // 是否使用绑定超级积分计算价格0false,1true

		// The message key and the "order_liuyan" event are added only for non-empty text.
		if (edtTxt_order_message.getText().toString().length() != 0) {
			params.put("orderReqVo.orderMsg",edtTxt_order_message.getText().toString());
			//added for analysis
			EventUtil.onEvent(this, "order_liuyan");
		}

			//支付平台
		params.put("payPlatform",orderConfirmController.getPayStyle());
		//添加其他字段
		if(orderConfirmController.buildPayParams()!=null){
			// As in getPayParams, keys from buildPayParams replace any set above, including
			// payPlatform.
			params.putAll(orderConfirmController.buildPayParams());
		}

		return params;
	}

	@Override
	protected void refreshPrice() {
		// The list stays empty until onShoppingCaculListener stores a new one. If that reply
		// fails, it stays empty.
		if (!Preconditions.isEmpty(shoppingBasePage.getGoodsList())) {
			shoppingBasePage.getGoodsList().clear();
		}
		String superPromotion = isUseSuperPromotion?"1":"0";
		Map<String,String> params = new HashMap<>();
		params.put("couponCode",orderConfirmController.getCouponCardId());
		params.put("isVirtualPay",orderConfirmController.getIsUseVirtualPay());
		// Sends the original intent extra, not the list from the last reply.
		params.put("goods",goods);
		params.put("hasSelectSuperPromotion",superPromotion);
		GetShoppingCalOrderByPostTask shoppingCalOrderTask = new GetShoppingCalOrderByPostTask(this,onShoppingCaculListener);
		shoppingCalOrderTask.execute("https://api.shop.example/shoppingCart/calOrder.shtml",params,null);
	}

	@Override
	protected void onRetry() {
		Map<String,String> params = new HashMap<>();
		// Sends the unchanged "goods" extra each time, so every reload asks for the same items.
		params.put("goods",goods);
		GetShoppingListByPostTask loadTask = new GetShoppingListByPostTask(this,onGoodsListListener);
		loadTask.execute("https://api.shop.example/shoppingCart/goToBuy.shtml",params,null);
	}

	@PageTrace(value = "ShoppingConfirmOrderActivity")
	@Override
	public void onResume() {
		super.onResume();
		XiuTrackerAPI.onPageResume(this,"ShoppingConfirmOrderActivity");
	}

	@PageTrace(value = "ShoppingConfirmOrderActivity",state = StateType.PAUSE)
	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	protected void onRestart() {
		// Without a login the page finishes. super.onRestart still runs afterwards.
		if (!LoginNavigator.isLogin(ctx)) {
			finish();
		}
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		// The fields are nulled before super.onDestroy. Late replies skip their work through the
		// isDestroyed checks.
		relLyt_order_shoppinggoods = null;
		linLyt_order_shoppinggoodsimage = null;
		goods = null;
		shoppingBasePage = null;
		shoppingCalOrderInfo = null;
		super.onDestroy();
		// Pairs with the registration in onInitFinished.
		unregisterReceiver(addressBroadCastReceiver);
	}

	/**
	 * Ignores the intent's contents and simply reloads the goods list.
	 */
	class AddressBroadCastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			onRetry();
		}

	}

	/**
	 * Reports the order with the total and free-shipping difference from the controller's
	 * CountAmountInfo, plus the goods count from the goods-list reply.
	 */
	@Override
	protected void onOrderCreated(String orderId) {
		// added for order analysis
		OrderAnalyticsUtil.trackOrder(ctx, orderId, orderConfirmController.getPayStyle(), "", "", orderConfirmController.getCountAmountInfo().getTotalAmount(),orderConfirmController.getCountAmountInfo().getLeftAmount(), num);
	}

	@Override
	protected String buildTrackData(String orderId) {
		// Builds a JSON record of the user, device and each ordered item, with most values
		// URL-encoded as UTF-8. The same loop also gathers a referrer string for PvTrackUtil.
		JSONObject responseJSON = new JSONObject();
		try {
			responseJSON.put("xres_uid", URLEncoder.encode(ChannelUtils.getXresUid(ctx), "utf-8"));
			responseJSON.put("user_id", URLEncoder.encode(BaseXiuApplication.getAppInstance().getUid(), "utf-8"));
			responseJSON.put("order_id", URLEncoder.encode(orderId, "utf-8"));
			JSONArray goodsJSONArray = new JSONArray();
			StringBuffer referIds = new StringBuffer();
			//商品SKU+Quantity
			StringBuffer goodsSkuQuantity = new StringBuffer();
			// Reads shoppingBasePage, so this runs only while the activity still holds its list.
			for (ShoppingCartGoodsInfo item : shoppingBasePage.getGoodsList()) {
				JSONObject goodsItem = new JSONObject();
				goodsItem.put("site_id", "1003");
				goodsItem.put("channel_id", "1003");
				goodsItem.put("item_id", URLEncoder.encode(item.getGoodsSn(), "utf-8"));
				goodsItem.put("category_id", "");
				goodsItem.put("brand_id", URLEncoder.encode(item.getBrandId(), "utf-8"));
				goodsItem.put("sku_id", URLEncoder.encode(item.getGoodsSku(), "utf-8"));
				goodsItem.put("color", URLEncoder.encode(item.getColor(), "utf-8"));
				goodsItem.put("size", URLEncoder.encode(item.getSize(), "utf-8"));
				goodsItem.put("quantity", URLEncoder.encode(String.valueOf(item.getQuantity()), "utf-8"));
				goodsItem.put("x_price", URLEncoder.encode(item.getPurchasePriceNew(), "utf-8"));
				goodsItem.put("disc_price", URLEncoder.encode(item.getPurchasePriceNew(), "utf-8"));
				goodsJSONArray.put(goodsItem);

				// Each item adds sku_quantity_. For example, sku A with quantity 2 and sku B with
				// quantity 1 give "A_2_B_1_", which is trimmed to "A_2_B_1" below.
				goodsSkuQuantity.append(item.getGoodsSku()+"_"+item.getQuantity());
				goodsSkuQuantity.append("_");

				String encodedSkuItem=URLEncoder.encode(item.getGoodsSku(), "utf-8");
				// Each item adds ;sku_referrer. For example, ";A_r1;B_r2" becomes "A_r1;B_r2" once
				// the first ";" is removed.
				referIds.append(";");
				referIds.append(encodedSkuItem);
				referIds.append("_");
				referIds.append(getPayStyleText(encodedSkuItem));
			}
			responseJSON.put("order_detail", goodsJSONArray);
			responseJSON.put("device_no", CommUtil.getDeviceId((Context) this));
			responseJSON.put("device_type", "2");
			responseJSON.put("app_ver", URLEncoder.encode(CommUtil.getVersionName(this), "utf-8"));
			responseJSON.put("phone_model", URLEncoder.encode(android.os.Build.MODEL, "utf-8"));
			responseJSON.put("os_msg", "android");
			responseJSON.put("longitude", "");
			responseJSON.put("latitude", "");
			//去除最后一个"_"
			goodsSkuQuantity.deleteCharAt(goodsSkuQuantity.length()-1);
			//去除第一个";"
			if(!TextUtils.isEmpty(referIds.toString())){
				referIds.deleteCharAt(0);
			}
			// With an empty goods list, the deleteCharAt(-1) above throws and the catch takes it.
			// This call is then skipped, and the JSON built so far is still returned.
			PvTrackUtil.trackOrder(this, orderId, referIds.toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return responseJSON.toString();
	}

	// 按SKU查找对应的referrerPageId
	private String getPayStyleText(String mGoodSku){
		// Scans the "goods" extra array in order and returns the referrerPageId of the first entry
		// whose goodsSku matches, ignoring case. It returns "" for empty input, no match, or a
		// JSONException.
		String referId="";
		if(TextUtils.isEmpty(mGoodSku)||TextUtils.isEmpty(goods)){
			return referId;
		}
		JSONArray goodsPayStyle;
		try {
			goodsPayStyle = new JSONArray(goods);
			if(goodsPayStyle.length() == 0){
				return referId;
			}
			for(int i=0;i<goodsPayStyle.length();i++){
				JSONObject goodPayStyle=(JSONObject)goodsPayStyle.get(i);
				String sku=goodPayStyle.optString("goodsSku");
				String tempreferId=goodPayStyle.optString("referrerPageId");
				// The sku passed in by buildTrackData is URL-encoded, while the extra's goodsSku
				// is compared as read.
				if(mGoodSku.equalsIgnoreCase(sku)){
					return tempreferId;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return referId;
	}

	@Override
	protected boolean isReadyToSubmit() {
		// This page adds no readiness check of its own before submitting.
		return true;
	}

	@Override
	protected String getPayUrl() {
		return "https://api.shop.example/order/payOrder.shtml";
	}

	@Override
	protected String getOrderUrl() {
		return "https://api.shop.example/shoppingCart/createOrder.shtml";
	}

}
