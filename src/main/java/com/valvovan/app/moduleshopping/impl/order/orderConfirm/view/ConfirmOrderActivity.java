/*
 * Runs a confirmation screen for a single item. It reads the item, SKU and quantity from the
 * launching intent, loads order and address data from the server, then asks the server to price
 * the order and redraws the screen from the answer. Control flows onPayMethodsLoaded, then
 * onRetry, then onOrderGoodsAddressInfoListener, then refreshPrice, then setGoodsNum, then
 * fillVirtualAccount. The add/minus buttons, keyboard action 2 and any REFRESH_ORDER_DATA
 * broadcast re-enter that chain at refreshPrice or onRetry. The inherited orderConfirmController
 * holds the shared state: order info, amounts, address, pay style and coupon. getOrderParams and
 * getPayParams turn that state into request parameters for the two URLs this class returns.
 */
package com.valvovan.app.moduleshopping.impl.order.orderConfirm.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseSP;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsPromptInfoVo;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.baseShoppingView.CheckNumAndHintMessage;
import com.valvovan.app.moduleshopping.impl.baseShoppingView.GoodsAddMinusView;
import com.valvovan.app.moduleshopping.impl.bean.shoppingActivityInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.CountAmountInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderMsgInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.ResponseConfimOrderinfo;
import com.valvovan.app.moduleshopping.impl.order.task.CaculateOrderAmountTask;
import com.valvovan.app.moduleshopping.impl.order.task.GetBasicinfoForOrderTask;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.clickstream.sdk.utils.SidManager;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.PriceFormatter;
import unnamed.NumberParser;
import unnamed.ToastUtil;
import unnamed.ImageMapBuilder;
import unnamed.PvTrackUtil;
import unnamed.ChannelUtils;
import unnamed.ChannelUtil;
import unnamed.OrderAnalyticsUtil;
import unnamed.PageTrace;
import unnamed.EventUtil;

/**
 * Keeps the quantity in three places that must agree: num, the order_edit_add_minus text and
 * lastValidNumber, which is the rollback value used after a rejected quantity.
 */
public class ConfirmOrderActivity extends BaseConfirmActivity {
    private static String RMB = "¥";
    /**
     * Public static, so these three values outlive a single instance of the screen; refreshPrice
     * reads them to decide which pay style wins and clears the two flags once they are used.
     */
    public static String currentPayStyle = "";
    public static boolean isFromCoupons;
    public static boolean isUseVirtualPay;
    TextView tv_product_buy_price;
    TextView origanl_price_tv;
    ViewGroup num_edit_llayout;
    GoodsAddMinusView order_edit_add_minus;
    ViewGroup num_show_llayout;
    TextView num_show_tv;
    TextView num_edit_finish_tv;
    ImageView num_show_edit_iv;
    ImageView imgView_product;
    ViewGroup linLyt_order_promote;
    private TextView tv_prompt_hint;
    TextView tv_order_product_canusecoupon;
    /**
     * Holds the quantity as a string, starting from the intent's "number" extra; refreshPrice sets
     * it after each successful pricing and fillAmounts copies in the edit text.
     */
    private String lastValidNumber;
    /**
     * Is passed to the add/minus view as the purchase limit; it is -1 when the intent has no
     * "limitSaleNum".
     */
    private int limitSaleNum;
    private String pvPageId;
    TextView tv_product_name;
    TextView tv_product_brand;
    TextView tv_product_color;
    private String newcolortext;
    private String newsizetext;
    /**
     * Maps a SKU index to its image URLs and is only filled when the intent gave no goodsImgUrl.
     */
    private LinkedHashMap<String, List<String>> imgMap = new LinkedHashMap<>();
    private BaseXiuApplication app;
    private String goodsName, brandName, catalogId;
    private String brandId,fromSid,fromTid;
    private String goodsFrom;
    /**
     * Records whether the editable quantity row or the read-only row should show; setNumEditMode
     * applies it.
     */
    private boolean isChangeToEditNum;
    private String newskuIndex;
    private String goodsImgUrl;

    @Override
    protected int getChildLayoutId() {
        return R.layout.shopping_confirmorder_confirmorder_layout;
    }

    @Override
    protected void onPayMethodsLoaded() {
        // The order matters: extras must be read before initViews, because initViews calls
        // fillBuyerMessage, which shows goodsName, brandName and the quantity.
        readIntentExtras();
        initViews();
        initPayMethods();
        // Server data is only requested when checkLogin passes.
        if (checkLogin()) {
            onRetry();
        }
    }

    @Override
    protected void onInitFinished() {
        super.onInitFinished();
        // Any broadcast with this action calls onRetry, which reloads the whole order; onDestroy
        // unregisters the receiver.
        registerReceiver(addressBroadCastReceiver, new IntentFilter("REFRESH_ORDER_DATA"));
    }

    private void initViews() {
        linLyt_order_promote = (ViewGroup) findViewById(R.id.linLyt_order_promote);
        tv_product_name = (TextView) findViewById(R.id.productname);
        tv_product_brand = (TextView) findViewById(R.id.shopping_brnad_name);
        tv_product_color = (TextView) findViewById(R.id.colorsize);
        tv_order_product_canusecoupon = (TextView) findViewById(R.id.product_support_coupon);
        tv_product_buy_price = (TextView) findViewById(R.id.tv_product_buy_price);
        origanl_price_tv = (TextView) findViewById(R.id.origanl_price_tv);
        num_edit_llayout = (ViewGroup) findViewById(R.id.num_edit_llayout);
        order_edit_add_minus = (GoodsAddMinusView) findViewById(R.id.order_edit_add_minus);
        num_show_llayout = (ViewGroup) findViewById(R.id.num_show_llayout);
        num_show_tv = (TextView) findViewById(R.id.num_show_tv);
        imgView_product = (ImageView) findViewById(R.id.imgView_product);
        tv_prompt_hint = (TextView) findViewById(R.id.tv_prompt_hint);
        num_edit_finish_tv = (TextView) findViewById(R.id.num_edit_finish_tv);
        num_show_edit_iv = (ImageView) findViewById(R.id.num_show_edit_iv);

        // Moves the cursor to the end of the quantity text, so typing appends to the current
        // digits.
        CharSequence spanText = order_edit_add_minus.getText();
        if (spanText instanceof Spannable) {
            Selection.setSelection((Spannable) spanText, spanText.length());
        }
        fillBuyerMessage();
    }

    private void initPayMethods() {
        // The finish control commits the typed quantity through fillAmounts and returns to the
        // read-only row; the edit icon switches to the editable row.
        num_edit_finish_tv.setOnClickListener(view -> expandPayListOnce());
        num_show_edit_iv.setOnClickListener(view -> updatePayMethodList());
    }

    private void readIntentExtras() {
        Bundle intentExtras = getIntent().getExtras();
        brandId = intentExtras.getString("brandId");
        brandName = intentExtras.getString("brandName");
        newskuvalue = intentExtras.getString("goodsSku");
        goodsSn = intentExtras.getString("goodsSn");
        goodsName = intentExtras.getString("goodsName");
        // Falls back to "UC0000" for goodsFrom, a quantity of 1 and a limit of -1; the
        // empty-string defaults let loadInstallmentSp and showInstallmentText detect a missing sid
        // or tid with isEmpty.
        goodsFrom = intentExtras.getString("goodsFrom","UC0000");
        lastValidNumber = intentExtras.getInt("number", 1) + "";
        num = lastValidNumber;
        newskuIndex = intentExtras.getString("newskuIndex");
        goodsImgUrl = intentExtras.getString("goodsImgUrl","");
        newcolortext =  intentExtras.getString("newcolortext");
        newsizetext =  intentExtras.getString("newsizetext");
        catalogId = intentExtras.getString("catalog_id","");
        limitSaleNum = intentExtras.getInt("limitSaleNum",-1);
        pvPageId = intentExtras.getString("referrerPageId","");
        fromSid = intentExtras.getString("sid","");
        fromTid = intentExtras.getString("tid","");
        app=BaseXiuApplication.getAppInstance();
        fillAddressInfo();
    }


    private void fillAddressInfo() {
        // Only a starting quantity of exactly "1" sets the inherited isFirstInNeedExpandPayList
        // flag.
        if ("1".equals(num)) {
            isFirstInNeedExpandPayList = true;
        }
    }


    @Override
    public void setGoodsNum(String number) {
        // Passes the field num to the base class rather than the argument, then redraws the
        // amounts and the prompt hint.
        super.setGoodsNum(num);
        fillVirtualAccount();
        refreshPayMethod();
    }


    private void fillBuyerMessage() {
        fillCoupons();
        tv_product_name.setText(goodsName);
        tv_product_brand.setText(this.brandName);
        num_show_tv.setText(lastValidNumber);
        if(!TextUtils.isEmpty(goodsImgUrl)){
            BaseImageLoaderUtils.getInstance().displayImage(ctx,imgView_product,goodsImgUrl);
        }

    }

    /**
     * Does nothing until order info exists. Item details are drawn once order info exists, but
     * prices and promotions wait until pricing has stored a CountAmountInfo. For example, the
     * price line reads "label: ¥" followed by the formatted price.
     */
    private void fillVirtualAccount() {
        if (orderConfirmController.getOrderMsgInfo() == null)
            return;
        fillBuyerMessage();
        CountAmountInfo countAmountInfo = orderConfirmController.getCountAmountInfo();
        if (countAmountInfo == null)
            return;
        fillAmounts();
        tv_product_buy_price.setText(countAmountInfo.getPriceLabel() + ": " + RMB + PriceFormatter.format( countAmountInfo.getPrice()));
        refreshOriginalPrice(countAmountInfo);
        refreshPromotions(countAmountInfo);
        if (!countAmountInfo.isCanUseCoupon())
            tv_order_product_canusecoupon.setVisibility(View.GONE);
        else
            tv_order_product_canusecoupon.setVisibility(View.VISIBLE);
    }

    private void fillAmounts() {
        // An empty quantity box is reset to "1". Otherwise the typed text becomes both num and
        // lastValidNumber before any server check.
        if (order_edit_add_minus.getText().toString().equals("")) {
            order_edit_add_minus.setText("1");
            num = "1";
            lastValidNumber = "1";
        } else {
            lastValidNumber = order_edit_add_minus.getText().toString();
        }
        num = lastValidNumber;
        num_show_tv.setText(num);
        order_edit_add_minus.setText(num);
        order_edit_add_minus.setEnable(true);
        ArrayList<CheckNumAndHintMessage> numAndHintMessageArrayList = new ArrayList<>();
        // Wraps limitSaleNum in a check list, so the view shows the limit-reached message when the
        // quantity hits the limit.
        numAndHintMessageArrayList.add(new CheckNumAndHintMessage(limitSaleNum, "已达到限购数量"));
        order_edit_add_minus.setCheckList(numAndHintMessageArrayList);
        order_edit_add_minus.setOnOrderEditCallBack(new GoodsAddMinusView.OnOrderEditListener() {
            @Override
            public void onOrderEdit(int orderNum, int flag, int result) {
                // Only the add/minus buttons reprice immediately. A typed quantity is priced when
                // the keyboard sends action 2, which is registered in updateInstallmentPayList.
                num =order_edit_add_minus.getText();
                if (flag == GoodsAddMinusView.FLAG_ADD_MINUS_BTN) {
                    refreshPrice();
                } else if (flag == GoodsAddMinusView.FLAG_EDIT_TEXT) {
                }
            }
        });
        // Re-registers the keyboard listener and reapplies the current row mode on every call,
        // since fillAmounts runs after each pricing.
        order_edit_add_minus.setPosition(this, 0, rootview);
        updateInstallmentPayList();
        setNumEditMode(isChangeToEditNum);
    }

    private void refreshPromotions(CountAmountInfo result) {
        List<shoppingActivityInfo> promotions = result.getActivityItemList();
        // The title layout is cleared before rows are inflated, so repeated pricing replaces the
        // promotion list instead of appending to it. Each activity adds one row with its label and
        // rule name.
        if (promotions.size() != 0) {
            linLyt_order_promote.setVisibility(View.VISIBLE);
            ViewGroup headLayout = (ViewGroup) findViewById(R.id.title_llayout);
            headLayout.removeAllViews();
            for (shoppingActivityInfo data : promotions) {
                LayoutInflater inflater = LayoutInflater.from(this);
                View childView = inflater.inflate(R.layout.shopping_cart_promotion_head_item, null);
                TextView tag_btn = (TextView) childView.findViewById(R.id.tag_btn);
                tag_btn.setText(data.getActivityLabel());

                TextView activityInfo = (TextView) childView.findViewById(R.id.activity_info_tv);
                activityInfo.setText(data.getRuleName());
                headLayout.addView(childView);
            }
        } else {
            linLyt_order_promote.setVisibility(View.GONE);
        }
    }

    private void fillCoupons() {
        // Builds the colour/size line from whichever parts are non-empty. Colour "Red" with size
        // "M" gives the colour label, "Red", three spaces, the size label, then "M". A size alone
        // keeps the three leading spaces.
        StringBuffer sbf = new StringBuffer();
        if (!Preconditions.isEmpty(newcolortext)) {
            sbf.append("颜色:");
            sbf.append(newcolortext);
        }
        if (!Preconditions.isEmpty(newsizetext)) {
            sbf.append("   尺码:");
            sbf.append(newsizetext);
        }
        SHelper.setText(tv_product_color, sbf.toString());
    }

    private void refreshOriginalPrice(CountAmountInfo countAmount) {
        // The struck-through market price shows only when it is strictly above the selling price.
        // Price 199 with market price 299 shows a crossed-out ¥299; equal prices hide it.
        if (isOriginalPriceHigher(
                NumberParser.toDouble(countAmount.getPrice()),
                NumberParser.toDouble(countAmount.getGoodsMktPriceNew()))) {
            SHelper.visible(origanl_price_tv);
            origanl_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            SHelper.setText(origanl_price_tv, RMB + PriceFormatter.format(countAmount.getGoodsMktPriceNew() + ""));
        } else {
            SHelper.gone(origanl_price_tv);
        }
    }

    private void refreshPayMethod() {
        if (orderConfirmController.getOrderMsgInfo() !=null){
            List<GoodsPromptInfoVo> goodsPromptVos = orderConfirmController.getOrderMsgInfo().getPromptInfoList();
            // Only the first prompt's title is shown, and the hint keeps its old text when the
            // list is null or empty.
            if (goodsPromptVos!=null&&goodsPromptVos.size()>0){
                tv_prompt_hint.setText(goodsPromptVos.get(0).getTitle());
            }
        }
    }

    private void setNumEditMode(boolean showNumEdit) {
        // Clears focus from the quantity field before swapping rows, so the hidden field does not
        // keep input focus.
        updatePlainPayList();
        if (showNumEdit) {
            SHelper.gone(num_show_llayout);
            SHelper.visible(num_edit_llayout);
        } else {
            SHelper.gone(num_edit_llayout);
            SHelper.visible(num_show_llayout);
        }
    }

    @Override
    protected void onRetry() {
        GetBasicinfoForOrderTask getBasicinfoForOrderTask = new GetBasicinfoForOrderTask(this, onOrderGoodsAddressInfoListener);
        // Fetches buyer and address data for goodsSn. The result arrives in
        // onOrderGoodsAddressInfoListener, which then starts pricing.
        getBasicinfoForOrderTask.start(new String[]{goodsSn});
    }

    private void expandPayListOnce() {
        fillAmounts();
        isChangeToEditNum = false;
        setNumEditMode(isChangeToEditNum);
    }

    private void updatePayMethodList() {
        fillAmounts();
        isChangeToEditNum = true;
        setNumEditMode(isChangeToEditNum);
    }


    private void updateInstallmentPayList() {
        // Does nothing if the quantity view is missing. Otherwise keyboard action 2 reprices using
        // the current num.
        if (Preconditions.isNull(order_edit_add_minus))
            return;
        // keyboard action 2 recalculates the order amount
        order_edit_add_minus.keyboardUtil.setOnKeyboardActionListener((action, text) -> {
            if (action == 2) {
                refreshPrice();
            }
        });
    }

    private void updatePlainPayList() {
        if (Preconditions.isNull(order_edit_add_minus))
            return;
        order_edit_add_minus.getEditText().clearFocus();
    }


    @Override
    protected boolean isReadyToSubmit() {
        // Accepts only a positive whole number without leading zeros, because matches() must cover
        // the whole string. "12" passes, while "0", "05" and "" fail.
        String regex_numbers = "^[1-9]\\d*";
        Pattern pattern = Pattern.compile(regex_numbers);
        Matcher matcher = pattern.matcher(this.num);
        return matcher.matches();
    }

    /**
     * Returns the image URLs for newskuIndex, or null when the index, the map or the key is
     * missing.
     */
    private Object[] getImagesBySku(Map<String, List<String>> imgMap) {
        if (newskuIndex != null && imgMap != null && imgMap.containsKey(newskuIndex)) {
            return imgMap.get(newskuIndex).toArray();
        }
        return null;
    }


    private ResultCallback onOrderGoodsAddressInfoListener = new ResultCallback() {
        @Override
        public void onResult(Object receivedResult) {
            // Any result that is not an OrderMsgInfo closes the screen with an error message. On
            // success, the address is stored and the first image for the chosen SKU fills a
            // missing goodsImgUrl before pricing starts.
            if (null != receivedResult && receivedResult instanceof OrderMsgInfo) {
                OrderMsgInfo info = (OrderMsgInfo) receivedResult;
                orderConfirmController.setOrderMsgInfo(info);
                orderConfirmController.setHongbaoList(info.getHongbaoList());
                OrderMsgInfo orderInfo = orderConfirmController.getOrderMsgInfo();
                ResponseInfo responseInfo = orderInfo.getResponseInfo();
                if(responseInfo.isResult()) {
                    orderConfirmController.setAddressInfo(orderInfo.getAddressInfo());
                    if(TextUtils.isEmpty(goodsImgUrl)){
                        imgMap = ImageMapBuilder.build(orderInfo.getGoodsImgUrlList());
                        if (imgMap != null && !imgMap.isEmpty()) {
                            Object[] images = getImagesBySku(imgMap);
                            if (images != null && images.length > 0) {
                                goodsImgUrl = (String) images[0];
                            }
                        }
                    }
                    refreshPrice();
                }else {
                    // Return code "4001" keeps the screen open with the confirm button disabled
                    // and passes the error to the controller. Every other failure closes the
                    // screen with the server message.
                    if (responseInfo.getRetCode().equals("4001")) {
                        setConfirmButtonEnabled(false);
                        orderConfirmController.handleError(responseInfo.getRetCode(), responseInfo.getErrorMsg());
                    } else {
                        finishWithMessage(responseInfo.getErrorMsg());
                    }
                }
            } else {
                finishWithMessage("订单数据获取不正确!");
            }
        }
    };

    private AddressBroadCastReceiver addressBroadCastReceiver = new AddressBroadCastReceiver();

    /**
     * Ignores the intent's contents; any matching broadcast simply reloads the order through
     * onRetry.
     */
    class AddressBroadCastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            onRetry();
        }
    }

    @Override
    protected Map<String, String> getPayParams() {
        // Returns an empty map when no order has been confirmed yet. The controller's
        // buildPayParams entries are merged last, so they overwrite any key set above.
        ResponseConfimOrderinfo orderInfo = orderConfirmController.getConfimOrder();
        if (orderInfo == null)
            return new HashMap<>();

        Map<String, String> params = new HashMap<>();
        params.put("orderId", Preconditions.nullToEmpty(orderInfo.getOrderId()));
        params.put("payMedium", "app");
        params.put("payPlatform", orderConfirmController.getPayStyle());
        params.put("addressId", this.orderConfirmController.getAddressInfo().getAddressId());
        if(this.orderConfirmController.buildPayParams()!=null)params.putAll(this.orderConfirmController.buildPayParams());

        // The installment period is added only for the ALIPAY_HUABEI pay style when installment
        // info is present.
        if (orderConfirmController.getPayStyle().equalsIgnoreCase("ALIPAY_HUABEI") && orderConfirmController.getCurFlowersPayMentInfo()!=null)
            params.put("period",orderConfirmController.getCurFlowersPayMentInfo().getPeriod()+"");
        return params;
    }



    @Override
    protected String getPayUrl() {
        return "https://mportal.shop.example/order/payOrder.shtml";
    }

    @Override
    protected Map<String, String> getOrderParams() {
        Map<String, String> params = new HashMap<>();
        // sid and tid come from the launching intent when given, otherwise from SidManager and
        // ChannelUtils.
        params.put("sid",loadInstallmentSp());
        params.put("tid", showInstallmentText());
        params.put("goodsSn", goodsSn);
        params.put("goodsSku", newskuvalue);
        params.put("quantity", num);
        // Delivery time, invoice and order source are fixed values in every request. The coupon
        // code and buyer message are sent only when non-empty, and a message also fires the
        // "order_liuyan" event.
        params.put("orderReqVO.deliverTime", "1");
        params.put("orderReqVO.paymentMethod", orderConfirmController.getPayStyle());
        params.put("orderReqVO.addressId", orderConfirmController.getAddressInfo().getAddressId());
        params.put("orderReqVO.invoice", "0");
        params.put("orderReqVO.orderSource", "3");
        params.put("orderReqVO.goodsFrom",goodsFrom);
        params.put("m_cps_from_channel", ChannelUtil.getCpsChannel(this));
        if (!TextUtils.isEmpty(orderConfirmController.getCouponCardId())) {
            params.put("couponCode", orderConfirmController.getCouponCardId());
        }
        params.put("isVirtualPay", orderConfirmController.getIsUseVirtualPay());
        if (edtTxt_order_message.getText().toString().length() != 0) {
            params.put("orderReqVo.orderMsg", edtTxt_order_message.getText().toString());
            EventUtil.onEvent(this,"order_liuyan");
        }
        params.put("hasSelectSuperPromotion", isUseSuperPromotion? "1":"0");
        CountAmountInfo amountInfo = orderConfirmController.getCountAmountInfo();
        if(amountInfo!=null){
            String activeId = amountInfo.getSalesActIds();
            if(activeId!=null){
                // strip the surrounding brackets and the quotes
                params.put("activeId", activeId.substring(1, activeId.length() -1).replaceAll("\"",""));
            }
        }
        params.put("payPlatform",orderConfirmController.getPayStyle());
        // Merged last, so controller keys override the same keys set above, including payPlatform.
        if(this.orderConfirmController.buildPayParams()!=null)params.putAll(this.orderConfirmController.buildPayParams());
        return params;
    }


    @Override
    protected void refreshPrice() {
        // Prices the order with goodsSn, SKU, num, coupon, the virtual-pay flag and the
        // super-promotion flag. A failed request that still returns a CountAmountInfo goes to
        // handleOrderError; any other result closes the screen.
        CaculateOrderAmountTask caculateOrderAmountTask = new CaculateOrderAmountTask(ctx, new ResultCallback() {
            @Override
            public void onResult(Object receivedResult) {
                if (null != receivedResult && receivedResult instanceof CountAmountInfo) {
                    CountAmountInfo result = (CountAmountInfo) receivedResult;
                    ResponseInfo responseInfo = result.getResponseInfo();
                    if(responseInfo.isResult()) {
                        // Pay style precedence applies only when the server names a platform.
                        // First comes a stored "PAY_PLATFORM" preference, which is used once and
                        // then cleared. Next comes currentPayStyle when isFromCoupons or
                        // isUseVirtualPay is set, after which both flags are reset. Otherwise the
                        // server's platform is used.
                        if(!TextUtils.isEmpty(result.getPayPlatform())){
                            if(!TextUtils.isEmpty(BaseSP.getString(ctx,"PAY_PLATFORM"))) {
                                orderConfirmController.setPayStyle(BaseSP.getString(ctx,"PAY_PLATFORM"));
                                currentPayStyle = BaseSP.getString(ctx,"PAY_PLATFORM");
                                BaseSP.putString(ctx,"PAY_PLATFORM","");
                            }else if(!TextUtils.isEmpty(currentPayStyle) && (isFromCoupons||isUseVirtualPay)){
                                orderConfirmController.setPayStyle(currentPayStyle);
                                isFromCoupons = false;
                                isUseVirtualPay = false;
                            }else {
                                orderConfirmController.setPayStyle(result.getPayPlatform());
                                currentPayStyle = result.getPayPlatform();
                            }
                        }
                        orderConfirmController.setCountAmountInfo(result);
                        orderConfirmController.checkPayStyle();
                        if (result.isCouponIsAvailable()&&isShowRedDot) {
                            group_order_coupons_iv.setVisibility(View.VISIBLE);
                        }else{
                            group_order_coupons_iv.setVisibility(View.GONE);
                        }
                        hasSuperPromotion = result.isHasSuperPromotion();
                        vipLevel = Preconditions.nullToEmpty(result.getVipLevel());
                        // With no super activities, super promotion is turned off and the coupon
                        // name goes back to the inherited cardName.
                        if (Preconditions.isEmpty(result.getSuperActivitys())){
                            isUseSuperPromotion = false;
                            superCouponName = "";
                            orderConfirmController.setCouponCardName(cardName);
                        }
                        setConfirmButtonEnabled(true);
                        // Only a successful pricing records num as the new rollback quantity,
                        // before setGoodsNum redraws the screen.
                        lastValidNumber = num;
                        setGoodsNum(num);
                    } else {
                        handleOrderError(responseInfo.getRetCode(), responseInfo.getErrorMsg());
                    }
                } else {
                    finishWithMessage("订单数据获取失败,请重试!");
                }
            }
        });
        caculateOrderAmountTask.start(getOrderAmountParams());
    }


    private String[] getOrderAmountParams() {
        return new String[]{goodsSn, newskuvalue, num, orderConfirmController.getCouponCardId(), orderConfirmController.getIsUseVirtualPay(),
                isUseSuperPromotion ? "1" : "0"};
    }

    private void handleOrderError(String retCode, String errorMsg) {
        // Codes "10029" and "5003" roll the quantity back to lastValidNumber in the field and both
        // views and show the message. Other codes go to the controller.
        if ("10029".equals(retCode) || "5003".equals(retCode)) {
            num = lastValidNumber;
            order_edit_add_minus.setText(lastValidNumber);
            num_show_tv.setText(lastValidNumber);
            ToastUtil.show(ctx, errorMsg);
        } else {
            orderConfirmController.handleError(retCode, errorMsg);
        }
    }

    @PageTrace(value = "ConfirmOrderActivity")
    @Override
    public void onResume() {
        super.onResume();
        XiuTrackerAPI.trackPage(this,"ConfirmOrderPage");
    }

    @PageTrace(value = "ConfirmOrderActivity", state = StateType.PAUSE)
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
    protected void onOrderCreated(String orderId) {
        // Reads price and freight from the last pricing result, so it assumes refreshPrice has
        // succeeded at least once.
        String unit_price = orderConfirmController.getCountAmountInfo().getPrice();
        String freightCurrent = orderConfirmController.getCountAmountInfo().getFreight();
        OrderAnalyticsUtil.trackOrder(ctx, orderId, "Android" + orderConfirmController.getPayStyle(),goodsSn,goodsName,unit_price,freightCurrent,num);
    }

    @Override
    protected String buildTrackData(String oid) {
        // URL-encodes each value into one JSON record. category_id is written twice, and the
        // second put with catalogId replaces the empty first value. If a step throws, the
        // exception is printed and the JSON built so far is still returned.
        JSONObject panelGlassDatas = new JSONObject();
        try {
            CountAmountInfo countAmount = orderConfirmController.getCountAmountInfo();
            panelGlassDatas.put("xres_uid", URLEncoder.encode(ChannelUtils.getXresUid(ctx), "utf-8"));
            panelGlassDatas.put("user_id", URLEncoder.encode(app.getUid(), "utf-8"));
            panelGlassDatas.put("order_id", URLEncoder.encode(oid, "utf-8"));
            JSONArray orderInfodata = new JSONArray();
            JSONObject dateObj = new JSONObject();
            dateObj.put("site_id", "1003");
            dateObj.put("channel_id", "1003");
            dateObj.put("item_id", URLEncoder.encode(goodsSn, "utf-8"));
            dateObj.put("category_id", "");
            dateObj.put("brand_id", URLEncoder.encode(brandId, "utf-8"));
            dateObj.put("sku_id", URLEncoder.encode(newskuvalue, "utf-8"));
            dateObj.put("color", URLEncoder.encode(Preconditions.nullToEmpty(newcolortext), "utf-8"));
            dateObj.put("size", URLEncoder.encode(Preconditions.nullToEmpty(newsizetext), "utf-8"));
            dateObj.put("quantity", URLEncoder.encode(num, "utf-8"));
            dateObj.put("x_price", URLEncoder.encode(countAmount.getGoodsMktPriceNew(), "utf-8"));
            dateObj.put("disc_price", URLEncoder.encode(countAmount.getPrice(), "utf-8"));
            dateObj.put("category_id", URLEncoder.encode(catalogId, "utf-8"));
            orderInfodata.put(dateObj);
            panelGlassDatas.put("order_detail", orderInfodata);
            panelGlassDatas.put("device_no", CommUtil.getDeviceId((Context) this));
            panelGlassDatas.put("device_type", "2");
            panelGlassDatas.put("app_ver", URLEncoder.encode(CommUtil.getVersionName(this), "utf-8"));
            panelGlassDatas.put("phone_model", URLEncoder.encode(Build.MODEL, "utf-8"));
            panelGlassDatas.put("os_msg", "android");
            panelGlassDatas.put("longitude", "");
            panelGlassDatas.put("latitude", "");
            // Links the order to the referring page as "encodedSku_pvPageId" only when a SKU is
            // known.
            if (null != newskuvalue) {
                PvTrackUtil.recordOrder(this,oid, URLEncoder.encode(newskuvalue, "utf-8") + "_"
                        + pvPageId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return panelGlassDatas.toString();
    }

    @Override
    protected void onRestart() {
        // A user who is no longer logged in gets the screen closed on restart, while
        // super.onRestart still runs.
        if(!LoginNavigator.isLoggedIn(ctx)) {
            finish();
        }
        super.onRestart();
    }


    @Override
    protected void onDestroy() {
        linLyt_order_promote = null;
        tv_product_name = null;
        tv_product_color = null;
        tv_order_product_canusecoupon = null;
        tv_product_buy_price = null;
        imgView_product = null;
        imgMap = null;
        super.onDestroy();
        // Unregisters the receiver that onInitFinished registered, after the view references are
        // dropped.
        unregisterReceiver(addressBroadCastReceiver);
    }



    private boolean isOriginalPriceHigher(double shopping_price, double original_price) {
        return original_price > shopping_price;
    }

    private String loadInstallmentSp(){
        // Prefers the sid passed in the intent and falls back to the SidManager value when it is
        // empty; showInstallmentText does the same for tid via ChannelUtils.
        if(TextUtils.isEmpty(fromSid)){
            return SidManager.getInstance().getSid();
        }
        return fromSid;
    }

    private String showInstallmentText(){
        if(TextUtils.isEmpty(fromTid)){
            return ChannelUtils.getTid(ctx);
        }
        return fromTid;
    }

    @Override
    protected String getOrderUrl() {
        return "https://mportal.shop.example/order/createOrder.shtml";
    }
}
