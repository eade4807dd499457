/*
 * Holds the state of an order-confirmation screen and runs the steps from checkout to payment.
 * Callers set the address, computed amounts, pay style, coupon and Huabei period, and checks such
 * as isPayable, checkPayStyle, checkMutiPayAmount and isHuabeiPeriodValid read that state.
 * submitOrder sends the order through GetConfimOrderTask, stores a successful response and starts
 * payment; any other outcome opens the order detail. queryShoppingBlackList records the blacklist
 * status and shows a one-second success dialog. It then routes by the amount status to the
 * success, blacklisted or ID-card upload page.
 */
package com.valvovan.app.moduleshopping.impl.order.orderConfirm.model;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.bean.OrderPayConfig;
import com.valvovan.app.moduleshopping.impl.order.OrderDetailActivity;
import com.valvovan.app.moduleshopping.impl.order.UploadIdCardActivity;
import com.valvovan.app.moduleshopping.impl.order.bean.CountAmountInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderMsgInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.ResponseConfimOrderinfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;
import com.valvovan.app.moduleshopping.impl.order.task.GetConfimOrderTask;
import com.valvovan.app.moduleshopping.impl.utils.PayListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LoginNavigator;
import unnamed.NumberParser;
import unnamed.OrderNavigator;
import unnamed.PayHelper;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * 确认订单model
 */
public class OrderConfirm {

    private Activity ctx;

    private AddressInfo addressInfo;

    /**
     * Written only by queryShoppingBlackList, as "0" or "231"; openOrderStatusPage navigates only
     * for those two values.
     */
    public String USER_BLACKLIST_STATUS;//"0"是正确状态，否则都认为是黑名单
    public static String STYLETEXT_ALIPAY = "支付宝支付";
    public static String STYLETEXT_WX = "微信支付";
    public static String STYLETEXT_HUABEI = "蚂蚁花呗";
    public static String STYLETEXT_MULTI_PAY = "多次支付";
    public static String STYLETEXT_CHINA_UNIONPAY = "银联支付";
    public static String STYLETEXT_OTHER_PAY = "找朋友代付";

    private String goodsListInfo;
    private String buyerMessage;
    private String couponCardId = "";
    private String couponCardName = "";
    /**
     * Most checks treat null as "amounts not loaded yet"; setCountAmountInfo also re-syncs the
     * selected Huabei period from it.
     */
    private CountAmountInfo countAmountInfo;
    private String isUseVirtualPay = "0";//是否使用xv  0，不用；1，用
    /**
     * Starts empty; setPayStyle stores either a value found in PayListUtils.platformPayMethodList
     * or the marker "NOT_IN_PAY_LIST".
     */
    private String payStyle = "";
    /**
     * buildPayParams sets this back to false when the amount config does not support multi-pay.
     */
    private boolean isUseMutiPay = false;//是否使用多次支付
    private String payMutiAmount;
    private OrderMsgInfo orderMsgInfo;
    private ResponseConfimOrderinfo confimOrder;
    private boolean isCreatButNoPay;// 在...创建订单后，没有支付标志（离开，不支付）；true未支付
    /**
     * The chosen Huabei installment; syncFlowersPayPeriod overwrites its fields in place instead
     * of replacing the object.
     */
    private FlowersPayMentInfo curFlowersPayMentInfo;
    private List<String> hongbaoList;//可用红包


    public OrderConfirm(Activity ctx) {
        this.ctx = ctx;
    }

    public void setOrderMsgInfo(OrderMsgInfo orderMsgInfo) {
        this.orderMsgInfo = orderMsgInfo;
    }

    public void setHongbaoList(List<String> hongbaoList) {
        this.hongbaoList = hongbaoList;
    }

    public OrderMsgInfo getOrderMsgInfo() {
        return orderMsgInfo;
    }

    /**
     * 地址信息
     *
     * @param addressInfo
     */
    public void setAddressInfo(AddressInfo addressInfo) {

        this.addressInfo = addressInfo;
    }

    public AddressInfo getAddressInfo() {
        return addressInfo;
    }

    //判断地址信息是否填充
    public boolean isAddressValid() {
        // True only when an address object is set and its address text is non-empty.
        if (addressInfo == null)
            return false;
        else if (TextUtils.isEmpty(addressInfo.getAddressInfo()))
            return false;
        else
            return true;

    }

    //计算金额的网络请求的返回状态
    public int getCountAmountStatus() {
        // Returns the amount result's goodAreaType, or -1 before amounts are loaded;
        // needsIdCardUpload and navigateAfterPay act only on 0, 1 and 2.
        if (countAmountInfo != null)
            return countAmountInfo.getGoodAreaType();
        return -1;
    }

    public void setGoodsListInfo(String goodsListInfo) {
        this.goodsListInfo = goodsListInfo;
    }

    /**
     * 是否使用虚拟支付
     */
    public String getIsUseVirtualPay() {
        return isUseVirtualPay;
    }

    public void setIsUseVirtualPay(String string) {
        this.isUseVirtualPay = string;
    }

    /**
     * 支付方式
     */
    public String getPayStyle() {
        return payStyle;
    }

    public void setPayStyle(String string) {
        // Example: if the list lacks the given value, payStyle becomes "NOT_IN_PAY_LIST", which
        // hasPayStyle then reports as no choice.
        if (PayListUtils.platformPayMethodList.contains(string)) {//是在后台支持的支付列表中
            this.payStyle = string;
        } else {//不再
            this.payStyle = "NOT_IN_PAY_LIST";//给一个约定的默认值
        }
    }


    /**
     * 校验支付方式是否有效；
     * 如果有效不进行操作；如果无效，用默认支付方式去替换payStyle；
     */
    public void checkPayStyle() {
        //0、结算上来时，payStyle是空；1、后续支付方式变化，但payStyle选项不在可支付列表中；2、多次支付时，支持部分支付渠道
        if (TextUtils.isEmpty(getPayStyle())) {
            // The default also goes through setPayStyle, so if "ALIPAY_WIRE_APP" is not in the
            // platform list the result is the marker value. A style that is already the marker is
            // left unchanged by this method.
            setDefaultPayStyle();
            return;
        } else {
            //当前选中的是蚂蚁花呗，但当前不支持花呗；
            if (isFlowersPaySupported() == false && getPayStyle().equalsIgnoreCase("ALIPAY_HUABEI")) {
                setDefaultPayStyle();
                return;
            }
            //多笔支付不支持蚂蚁花呗或者找朋友代付
            if (isUseMutiPay() && (getPayStyle().equalsIgnoreCase("OTHER_PAY") || getPayStyle().equalsIgnoreCase(
                    "ALIPAY_HUABEI"))) {
                setDefaultPayStyle();
                return;
            }
        }
    }

    //设置默认的支付方式
    private void setDefaultPayStyle() {
        setPayStyle("ALIPAY_WIRE_APP");
    }

    /**
     * 优惠券标志
     */
    public String getCouponCardId() {
        return couponCardId;
    }

    public void setCouponCardId(String string) {
        this.couponCardId = string;
    }

    /**
     * 优惠券名字
     */
    public String getCouponCardName() {
        return couponCardName;
    }

    public void setCouponCardName(String string) {
        this.couponCardName = string;
    }

    /**
     * 是否可支付,判断支付方式这些数据是否可用
     *
     * @return
     */
    public boolean isPayable() {
        // Order matters: isAmountValid rejects a null countAmountInfo before
        // isVirtualPayExceedingTotal reads it. Example: isUseVirtualPay "1", vpay 50, left 30
        // gives true even with no pay style chosen.
        if (!isAmountValid()) {
            return false;
        }
        if (isVirtualPayExceedingTotal()) {//虚拟支付金额超过剩余金额时，不需要选择支付方式
            return true;
        }

        return hasPayStyle();
    }

    private boolean isVirtualPayExceedingTotal() {
        //使用了虚拟支付，且虚拟支付大于剩余金额；需要支付，但不需要选择支付方式；
        return isUseVirtualPay.equals("1") && (NumberParser.toDouble(countAmountInfo.getVpayAmount())
                > NumberParser.toDouble(countAmountInfo.getLeftAmount()));
    }

    public boolean isAmountValid() {
        // Invalid when amounts are missing or the left amount parses below zero.
        return !(countAmountInfo == null || NumberParser.toDouble(countAmountInfo.getLeftAmount()) < 0);
    }

    public boolean hasPayStyle() {
        return !(TextUtils.isEmpty(getPayStyle()) || "NOT_IN_PAY_LIST".equals(getPayStyle()));
    }

    public boolean needsIdCardUpload() {
        // Reads addressInfo only when the status is 0 or 1, so in those cases an address must
        // already be set. It returns true when that address is not ID-authorized.
        if ((getCountAmountStatus() == 0 || getCountAmountStatus() == 1) && !addressInfo.getIsIdAutorize()) {
            return true;
        }
        return false;
    }

    /**
     * 是否使用多次支付
     */
    public boolean isUseMutiPay() {
        return isUseMutiPay;
    }

    // 获取多次支付金额
    public String getPayMutiAmount() {
        return payMutiAmount;
    }

    /**
     * 在...创建订单后，没有支付标志（离开，不支付）；true未支付
     *
     * @return
     */
    public boolean isCreatButNoPay() {
        return isCreatButNoPay;
    }

    public void setCreatButNoPay(boolean isCreatButNoPay) {
        this.isCreatButNoPay = isCreatButNoPay;
    }

    /**
     * 多次支付时，多次支付金额需大于0且等于剩余金额
     *
     * @param payable 为false时直接返回false
     * @return
     */
    public boolean checkMutiPayAmount(boolean payable) {
        // Example: with multi-pay on, payMutiAmount "30" and left amount "30" give true, while
        // "20" against "30" gives false. The two amounts are compared with exact double equality.
        if (!payable) {
            return false;
        }
        if (!isUseMutiPay()) {
            return true;
        }
        return NumberParser.toDouble(payMutiAmount) > 0.0
                && NumberParser.toDouble(payMutiAmount) == NumberParser.toDouble(countAmountInfo.getLeftAmount());
    }


    /**
     * 获取购买用户的留言
     *
     * @return
     */
    public String getBuyerMessage() {
        return buyerMessage;
    }

    public void setBuyerMessage(String buyerMessage) {
        this.buyerMessage = buyerMessage;
    }

    public CountAmountInfo getCountAmountInfo() {
        return countAmountInfo;
    }

    /**
     * 设置计算金额
     *
     * @param countAmountInfo
     */
    public void setCountAmountInfo(CountAmountInfo countAmountInfo) {
        this.countAmountInfo = countAmountInfo;
        // Runs after the assignment because the sync reads the newly stored countAmountInfo.
        syncFlowersPayPeriod();//同步花呗当前所选期数
    }

    //获取订单信息
    public ResponseConfimOrderinfo getConfimOrder() {
        return confimOrder;
    }

    //设置生成的订单
    public void setConfimOrder(ResponseConfimOrderinfo confimOrder) {
        this.confimOrder = confimOrder;
    }

    //加载订单信息
    public void loadConfirmOrder(String url, Map<String, String> params, ResultCallback cb) {
        new GetConfimOrderTask(ctx, cb).execute(url, params);
    }

    //发起支付
    public void payOrder(Activity ctx) {
        // The unpaid flag is cleared before the null check, so it is cleared even when no order
        // exists to pay.
        setCreatButNoPay(false);
        if (confimOrder == null) {
            return;
        }
        // Pays with the currently stored payStyle and the pay info carried by the confirmed order.
        PayHelper.startPay(ctx, 10, payStyle, "app",
                confimOrder.getPayInfo());
    }

    /**
     * 如果是蚂蚁花呗支付方式下，检验期数是不是有效（期数大于0）
     *
     * @return true：有效
     */
    public boolean isHuabeiPeriodValid() {
        //花呗支付方式结算，需要有花呗支付期数；
        if (getPayStyle().equalsIgnoreCase("ALIPAY_HUABEI")) {//判断支付方式是否是花呗
            if (curFlowersPayMentInfo == null || curFlowersPayMentInfo.getPeriod() <= 0) {//花呗期数异常
                return false;//支付方式为花呗支付但花呗期数异常，校验不通过
            }
            return true;//支付方式为花呗且花呗期数正确，校验通过
        }
        return true;//其他支付方式，校验通过
    }

    //提交/结算订单
    public void submitOrder(String url, Map<String, String> params, Activity activity) {

        // Null params only show a toast, and no request is sent.
        if (params == null) {
            ToastUtil.show(activity, "缺少参数，请重新选择!");
            return;
        }

        // A response with result true is stored and paid using the activity passed to submitOrder.
        // A false result, a null or other object, or an exception falls through to
        // openOrderDetail. On a false result nothing new is stored, so that call opens the detail
        // page only if an earlier order is still held.
        ResultCallback cb = new ResultCallback() {
            @Override
            public void onResult(Object val) {
                try {
                    if (val != null && val instanceof ResponseConfimOrderinfo) {
                        ResponseConfimOrderinfo responseConfimOrderinfo = (ResponseConfimOrderinfo) val;
                        if (responseConfimOrderinfo.getResult()) {
                            setConfimOrder((ResponseConfimOrderinfo) val);
                            payOrder(activity);
                        } else {
                            openOrderDetail();
                        }
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    openOrderDetail();
                    return;
                }
                openOrderDetail();
            }
        };

        new GetConfimOrderTask(activity, cb).execute(url, params);
    }

    //查询黑名单
    public void queryShoppingBlackList() {
        // Status becomes "0" only when the error code is "0" and isResult is true; any other
        // ResponseInfo gives "231". A null or non-ResponseInfo result changes nothing and shows no
        // dialog.
        ResultCallback cb1 = o -> {
            if (o != null && o instanceof ResponseInfo) {
                ResponseInfo responseInfo = (ResponseInfo) o;

                if ("0".equalsIgnoreCase(responseInfo.getErrorCode()) && responseInfo.isResult()) {
                    USER_BLACKLIST_STATUS = "0";
                } else {
                    USER_BLACKLIST_STATUS = "231";
                }
                showPaySuccessDialog();
            }
        };
        // Passing true suppresses the progress dialog. confimOrder must already be set, and the
        // array order matches the task's buildParams: user id, order id, phone.
        new GetShoppingBlackListTask(ctx, cb1, true).execute(new String[]{
                BaseXiuApplication.getAppInstance().getUid(), confimOrder.getOrderId(),
                BaseXiuApplication.getAppInstance().getUserPhone()});
    }

    //订单详情
    public void openOrderDetail() {
        OrderInfo orderInfo = new OrderInfo();
        // Without a stored order this neither navigates nor finishes the activity.
        if (getConfimOrder() != null) {
            orderInfo.setOrderId(getConfimOrder().getOrderId());

            ctx.startActivity(new Intent(ctx, OrderDetailActivity.class).putExtra("order_info", orderInfo)
                    .putExtra("from", "from_confirm_order"));
            ctx.finish();
        }
    }

    private void showPaySuccessDialog() {
        final Dialog whiteDialog = new Dialog(ctx, R.style.xiu_shake_dailog);
        View vDialog = LayoutInflater.from(ctx).inflate(R.layout.shopping_pay_success_dialog_layout, null);
        // The dialog cannot be closed by the user, so only the delayed runnable ends it.
        whiteDialog.setCancelable(false);
        whiteDialog.setCanceledOnTouchOutside(false);
        whiteDialog.setContentView(vDialog, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        whiteDialog.show();
        Handler handler = new Handler(ctx.getMainLooper());
        // After 1000 ms on the activity's main looper, the dialog is dismissed, the next page is
        // opened and ctx is finished, in that order.
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (whiteDialog.isShowing()) {
                    whiteDialog.dismiss();
                }
                navigateAfterPay();
                ctx.finish();
            }
        }, 1000);
    }

    private void navigateAfterPay() {
        // Statuses 0 and 2 go to the status page and 1 goes to the ID-card step. Any other value,
        // including -1, opens nothing, but showPaySuccessDialog still finishes ctx.
        if (2 == getCountAmountStatus() || getCountAmountStatus() == 0) {
            openOrderStatusPage();
        } else if (1 == getCountAmountStatus()) {
            openUploadIdCard();
        }
    }

    private void openOrderStatusPage() {
        // A status other than "0" or "231" starts no page.
        if (USER_BLACKLIST_STATUS.equals("0")) {
            OrderNavigator.toOrderSuccess(ctx, confimOrder.getOrderId());
        } else if (USER_BLACKLIST_STATUS.equals("231")) {
            OrderNavigator.toOrderBlacklisted(ctx, confimOrder.getOrderId());
        }
    }

    private void openUploadIdCard() {
        // If the order's upload status is already true, the upload step is skipped. Otherwise the
        // upload page receives the blacklist status, from_tag 1, the order id and the address id,
        // and ctx is finished.
        if (confimOrder.getUploadIdCardStatus()) {
            openOrderStatusPage();
        } else {
            Intent intent = new Intent(ctx, UploadIdCardActivity.class);
            intent.putExtra("user_blacklist_status", USER_BLACKLIST_STATUS);
            intent.putExtra("from_tag", 1);
            intent.putExtra("orderId", confimOrder.getOrderId());
            intent.putExtra("addressId", addressInfo.getAddressId());
            ctx.startActivity(intent);
            ctx.finish();
        }
    }

    //异常处理
    public void handleError(String errCode, String errMsg) {

        // Error code "4001" clears the login state, opens login with request code 20 and clears
        // cookies; any other code only shows errMsg.
        if ("4001".equals(errCode)) {
            LoginNavigator.setLoginState(false);
            LoginNavigator.toLogin(ctx, 20);
            CookieUtil.getInstance().clearCookies(ctx);
        } else {
            ToastUtil.showError(ctx, errMsg);
        }
        return;
    }


    public double getMinMutilPayAmount() {
        // Returns 0 when either the amounts or their pay config are missing.
        if (countAmountInfo == null) {
            return 0;
        }

        OrderPayConfig orderPayConfig = countAmountInfo.getOrderPayConfig();
        if (orderPayConfig == null) {
            return 0;
        }
        return orderPayConfig.getMinMutilPayAmount();

    }

    public boolean isSupportMutilPay() {
        if (countAmountInfo == null) {
            return false;
        }

        OrderPayConfig orderPayConfig = countAmountInfo.getOrderPayConfig();
        if (orderPayConfig == null) {
            return false;
        }
        return orderPayConfig.isSupportMutilPay();
    }


    /**
     * 是否支持蚂蚁花呗支付
     *
     * @return
     */
    public boolean isFlowersPaySupported() {
        // Supported only when Huabei info exists and its supportFlag is exactly 1.
        if (countAmountInfo == null) {
            return false;
        }
        FlowersPayMentInfo flowersPayInfo = countAmountInfo.getHuabeiPay();
        if (flowersPayInfo == null) {
            return false;
        }

        if (flowersPayInfo.getSupportFlag() == 1) {
            return true;
        }

        return false;
    }


    public Map<String, String> buildPayParams() {

        Map<String, String> p = new HashMap<>();

        // Example: supported and chosen with payMutiAmount "30" gives {reqAmount=30,
        // isMutilPay=1}. An empty or "0" amount gives {isMutilPay=0} and leaves isUseMutiPay
        // unchanged. If multi-pay is unsupported or not chosen, isUseMutiPay is cleared and
        // isMutilPay is 0.
        if (isSupportMutilPay() && isUseMutiPay()) {

            if (TextUtils.isEmpty(getPayMutiAmount()) || getPayMutiAmount().equalsIgnoreCase("0")) {
                p.put("isMutilPay", "0");
                return p;
            }

            p.put("reqAmount", getPayMutiAmount());
            p.put("isMutilPay", "1");

        } else {
            isUseMutiPay = false;
            p.put("isMutilPay", "0");
        }

        return p;
    }

    public void setCurFlowersPayMentInfo(FlowersPayMentInfo curFlowersPayMentInfo) {
        this.curFlowersPayMentInfo = curFlowersPayMentInfo;
    }

    public FlowersPayMentInfo getCurFlowersPayMentInfo() {
        return curFlowersPayMentInfo;
    }

    /**
     * 同步花呗当前所选期数（该方法在设置计算金额countAmountInfo时调用）
     */
    private void syncFlowersPayPeriod() {
        // An empty current selection is created before the Huabei list is checked, so it exists
        // even when no period list arrives. Example: current period 6 with list periods 3, 6, 12
        // copies every field of the 6 entry. Current period 9 finds no match and copies the first
        // entry, period 3.
        if(countAmountInfo == null){
            return;
        }
        if (curFlowersPayMentInfo == null) {
            curFlowersPayMentInfo = new FlowersPayMentInfo();
        }
        FlowersPayMentInfo flowersPayMentInfo = countAmountInfo.getHuabeiPay();
        if(flowersPayMentInfo == null){
            return;
        }
        List<FlowersPayMentInfo> fpmiLst = flowersPayMentInfo.getPeriodList();
        if(fpmiLst == null || fpmiLst.isEmpty()){
            return;
        }else{
            for(FlowersPayMentInfo fpmi : fpmiLst){
                if(curFlowersPayMentInfo.getPeriod() == fpmi.getPeriod()){//有所选期数且与接口返回期数相同
                    curFlowersPayMentInfo.setAmount(fpmi.getAmount());
                    curFlowersPayMentInfo.setFee(fpmi.getFee());
                    curFlowersPayMentInfo.setFeeRate(fpmi.getFeeRate());
                    curFlowersPayMentInfo.setPeriod(fpmi.getPeriod());
                    curFlowersPayMentInfo.setPeriodList(fpmi.getPeriodList());
                    curFlowersPayMentInfo.setSupportFlag(fpmi.getSupportFlag());
                    curFlowersPayMentInfo.setTotalAmount(fpmi.getTotalAmount());
                    curFlowersPayMentInfo.setTotalFee(fpmi.getTotalFee());
                    return;
                }
            }
            //没有所选期数或所选期数与接口返回列表中其任一期数不相同，默认选中第一个
            FlowersPayMentInfo flowersPayMentInfo1 = fpmiLst.get(0);
            curFlowersPayMentInfo.setAmount(flowersPayMentInfo1.getAmount());
            curFlowersPayMentInfo.setFee(flowersPayMentInfo1.getFee());
            curFlowersPayMentInfo.setFeeRate(flowersPayMentInfo1.getFeeRate());
            curFlowersPayMentInfo.setPeriod(flowersPayMentInfo1.getPeriod());
            curFlowersPayMentInfo.setPeriodList(flowersPayMentInfo1.getPeriodList());
            curFlowersPayMentInfo.setSupportFlag(flowersPayMentInfo1.getSupportFlag());
            curFlowersPayMentInfo.setTotalAmount(flowersPayMentInfo1.getTotalAmount());
            curFlowersPayMentInfo.setTotalFee(flowersPayMentInfo1.getTotalFee());
        }
    }
}
