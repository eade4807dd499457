/*
 * Runs an abstract order confirmation screen that subclasses fill with their own layout, URLs and
 * parameters. onCreate binds the views, builds the OrderConfirm controller, registers a receiver
 * that closes the page when the user changes, reads the goods extras and starts an async
 * pay-method task; on success it calls onPayMethodsLoaded. From then on, setGoodsNum redraws the
 * address, message, coupon, virtual-account, price and pay-method rows from the controller's
 * state. Submitting checks the address, receiver, pay style and Huabei period, creates the order
 * through the controller, then starts payment by pay style. onActivityResult routes the address,
 * coupon, pay, login and multi-pay results by request code.
 */
package com.valvovan.app.moduleshopping.impl.order.orderConfirm.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.base.BaseSP;
import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.R2;
import com.valvovan.app.moduleshopping.impl.order.AddressHelper;
import com.valvovan.app.moduleshopping.impl.order.adapter.PayMethodList2Adapter;
import com.valvovan.app.moduleshopping.impl.order.bean.CountAmountInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.MultiTimesPayInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.ResponseConfimOrderinfo;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.model.OrderConfirm;
import com.valvovan.app.moduleshopping.impl.order.payment.PayMethodInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.FlowersPayMentInfo;
import com.valvovan.app.moduleshopping.impl.order.payment.flowersPayMent.view.FlowersPayMentPopup;
import com.valvovan.app.moduleshopping.impl.order.payment.freindPay.SharePayUtils;
import com.valvovan.app.moduleshopping.impl.order.payment.multiTimesPay.MultiTimesPayActivity;
import com.valvovan.app.moduleshopping.impl.order.task.GetOrderListTask;
import com.valvovan.app.moduleshopping.impl.order.task.UserCreateOrderActionTask;
import com.valvovan.app.moduleshopping.impl.task.GetPayMethodListTask;
import com.valvovan.app.moduleshopping.impl.task.GetShoppingNumTask;
import com.valvovan.app.moduleshopping.impl.utils.PayListUtils;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.CommView.CommPopWindowConfig;
import com.valvovan.commLib.widget.FlowListView;

import framework.loader.ModuleOperator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ActionTrace;
import unnamed.EventUtil;
import unnamed.LoginNavigator;
import unnamed.MineModule;
import unnamed.ModuleInject;
import unnamed.NumberParser;
import unnamed.PriceFormatter;
import unnamed.ResultCallback;
import unnamed.ShareModule;
import unnamed.ToastUtil;

/**
 * 因为button在基类，在基类实现虚拟账户点击事件的响应
 */
public abstract class BaseConfirmActivity extends BaseNewBaseActivity {
    /**
     * Created and registered in onCreate, unregistered in onDestroy; the two calls must stay
     * paired.
     */
    private OnChangeUserReceiver onChangeUserReceiver;
    @BindView(R2.id.page_title_name_text)
    TextView page_title_name_text;
    /**
     * 提交订单按钮
     */
    @BindView(R2.id.btn_confirm_order_commit)
    Button btn_confirm_order_commit;
    /**
     * 配送地址提示
     */
    @BindView(R2.id.tv_order_addr_hint)
    TextView tv_order_addr_hint;
    /**
     * 配送地址的收件人
     */
    @BindView(R2.id.tv_order_address_user)
    TextView tv_order_address_user;

    /**
     * 配送地址的电话
     */
    @BindView(R2.id.tv_order_addr_phone)
    TextView tv_order_addr_phone;
    /**
     * 配送地址
     */
    @BindView(R2.id.tv_order_detail_addr)
    TextView tv_order_detail_addr;
    /**
     * 当前支付方式
     */
    @BindView(R2.id.tv_order_paymethod_style)
    TextView tv_order_paymethod_style;
    /**
     * 买家留言内容
     */
    @BindView(R2.id.edtTxt_order_message)
    EditText edtTxt_order_message;
    /**
     * 虚拟金额钱数
     */
    @BindView(R2.id.tv_order_my_account_money)
    TextView tv_order_my_account_money;
    /**
     * 实际使用钱数
     */
    @BindView(R2.id.tv_order_my_account_pay)
    TextView tv_order_my_account_pay;
    /**
     * 商品总价格
     */
    @BindView(R2.id.tv_order_goodstotalprice)
    TextView tv_order_goodstotalprice;
    /**
     * 优惠券钱数
     */
    @BindView(R2.id.tv_order_coupons_price)
    TextView tv_order_coupons_price;
    /**
     * 运费钱数
     */
    @BindView(R2.id.tv_order_goods_freight)
    TextView tv_order_goods_freight;
    /**
     * 优惠券需要支付的钱数
     */
    @BindView(R2.id.tv_order_coupons_needpay)
    TextView tv_order_coupons_needpay;
    /**
     * 优惠券布局
     */
    @BindView(R2.id.group_order_coupons)
    ViewGroup group_order_coupons;
    /**
     * 优惠券名称
     */
    @BindView(R2.id.tv_order_couponscardId)
    TextView tv_order_couponscardId;
    /**
     * 礼包是否开启
     */
    @BindView(R2.id.tv_order_gift_package)
    TextView tv_order_gift_package;
    /**
     * 礼包说明
     */
    @BindView(R2.id.tv_order_gift_package_label)
    TextView tv_order_gift_package_label;
    /**
     * 支付方式下拉列表控件
     */
    @BindView(R2.id.list_order_paymethod)
    FlowListView list_order_paymethod;
    /**
     * 虚拟账户布局,判断虚拟账户金额,控制隐藏和显示
     */
    @BindView(R2.id.relLyt_myvirtual_account)
    ViewGroup relLyt_myvirtual_account;
    /**
     * 身份认证标识
     */
    @BindView(R2.id.imgView_order_identity_card)
    ImageView imgView_order_identity_card;
    /**
     * 子类内容布局
     */
    @BindView(R2.id.group_child_content)
    ViewGroup group_child_content;

    /**
     * 优惠券箭头
     */
    @BindView(R2.id.group_order_coupons_iv)
    ImageView group_order_coupons_iv;
    /**
     * 支付方式:箭头
     */
    @BindView(R2.id.imgView_order_paymethod)
    ImageView imgView_order_paymethod;
    /**
     * 虚拟账户显示icon
     */
    @BindView(R2.id.imgView_order_my_account)
    ImageView imgView_order_my_account;
    @BindView(R2.id.rootview)
    ViewGroup rootview;
    /**
     * Scrolled to the bottom when the pay list opens, and also used as the anchor view for the
     * address helper window.
     */
    @BindView(R2.id.scrollview_confirm_order)
    BorderScrollView scrollview_confirm_order;
    /**
     * Set in onActivityResult from the coupon result: true when no coupon name came back, false
     * when one did.
     */
    public boolean isShowRedDot = true;

    /**
     * 下单的商品数量，用来生成各个支付方式
     */
    public String mGoodsNum;
    /**
     * Sent as "number" to the coupon chooser; it stays "1" unless a subclass assigns it.
     */
    protected String num = "1";
    /**
     * 下单的商品skuId, 下单时调用
     */
    protected String newskuvalue = "";
    /**
     * 上传商品参数 goods
     */
    protected String goods;
    /**
     * 上传商品ID
     */
    protected String goodsSn;
    /**
     * 判断用户有没有使用过超级优惠
     */
    protected boolean hasSuperPromotion = false;
    /**
     * 超级优惠的Vip等级, 点击优惠券时传递
     */
    protected String vipLevel = "";

    /**
     * 是否使用过超级优惠，主要用在优惠券选择界面使用
     */
    protected boolean isUseSuperPromotion = false;

    /***
     * 调用传参，用来区分用户点击了那些常用尺寸的ID
     */
    private String newskuIndex;
    /**
     * These goods fields are filled by readIntentExtras from the launching intent's extras.
     */
    private String goodsName;
    private String brandId;
    private String brandName;
    private String goodsFrom;
    private String lastNumber;
    private String goodsImgUrl;
    /**
     * 对应 catalog_id
     */
    private String catalogId;
    /**
     * 对应: limitSaleNum
     */
    private int limitSaleNum;
    private String newcolortext;
    private String newsizetext;

    /**
     * 超级优惠拓展优惠券名称
     */
    protected String superCouponName = "";
    /***
     * 优惠券名称
     */
    protected String cardName = "";
    /**
     * 首次进入且还没有选择支付方式时,需要展开一次支付列表
     */
    protected boolean isFirstInNeedExpandPayList = true;
    /**
     * 当前activity的引用
     */
    protected Activity ctx;

    /**
     * 买家留言
     */
    private String buyerMessage;

    /**
     * Built in onCreate after the views are bound; it holds the address, amounts, pay style,
     * coupon and created-order state that every refresh reads back.
     */
    public OrderConfirm orderConfirmController;

    /**
     * Created in initPayMethods before any setGoodsNum call, so the count it gets at construction
     * is whatever mGoodsNum holds then; later setPayMethods calls pass the current count.
     */
    protected PayMethodList2Adapter pmAdapter;

    /**
     * Filled by ModuleOperator.injectFields in onCreate and may stay null, which is why each call
     * site checks for null first.
     */
    @ModuleInject("mine")
    MineModule mineModule;
    @ModuleInject("other")
    ShareModule otherModule;

    /**
     * 收货人信息有误时延迟打开地址编辑页面
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message opens the address editor, whatever its content; submitOrder posts one
            // with a 500 ms delay so the warning toast shows before the page changes.
            openAddressEdit();
        }
    };

    /**
     * Hook that runs last in onCreate, after the pay-method task has started but not necessarily
     * finished.
     */
    protected void onInitFinished() {
    }

    /**
     * android.R.id.empty is the sentinel for "no child layout"; subclasses return a layout id
     * here, and inflateChildContent compares against the same sentinel.
     */
    protected int getChildLayoutId() {
        return android.R.id.empty;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before field injection and ButterKnife binding, because bind
        // looks the views up in it.
        setContentView(R.layout.shopping_confirmorder_base_confirmoder_layout);
        ctx = this;//并且初始化当前Activity引用
        // Injects the module fields first, so mineModule and otherModule are present (or null)
        // before any click handler can run.
        ModuleOperator.injectFields(this, BaseConfirmActivity.class);
        ButterKnife.bind(this);
        initViews();
        initBaseViews();
        // The controller is created after initViews, but the message watcher added there only
        // reaches it once the text changes, and that can only happen after onCreate ends.
        orderConfirmController = new OrderConfirm(this);
        onChangeUserReceiver = new OnChangeUserReceiver();
        // Any broadcast with this action finishes the page through OnChangeUserReceiver.
        registerReceiver(onChangeUserReceiver, new IntentFilter("XIU_ON_CHANGE_USER"));
        //第3方注册
        WXAPIFactory.createWXAPI(this, null).registerApp("WECHAT_APP_ID");
        // Must follow the controller creation, because the task callback leads subclasses into
        // code that reads orderConfirmController.
        initPayMethods();//支付方式,入口!
        // Pan mode shifts the window instead of resizing it, so the message field stays visible
        // above the soft keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);//输入框调整窗口模式
        onInitFinished();
    }

    /**
     * 检查登录状态
     *
     * @return 是否已登录
     */
    protected boolean checkLogin() {
        // 如果用户没有登录,则跳转到登录界面
        if (!LoginNavigator.isLogin(ctx)) {
            // Request code 20 comes back to onActivityResult, which calls onRetry whatever the
            // result code is.
            LoginNavigator.toLogin(this, 20);
            return false;
        }
        return true;
    }

    /**
     * 初始化页面UI
     */
    private void initViews() {
        page_title_name_text.setText("确认订单");
        // Adds the subclass layout into group_child_content before any refresh fills it.
        inflateChildContent();//获取下面的布局
        edtTxt_order_message.addTextChangedListener(watcherBuyerMessageInput);//留言软键盘输入监听
    }

    /**
     * The pay list and the virtual account start hidden; they show once the amounts are known.
     */
    private void initBaseViews() {
        // The pay list and the virtual-account row start hidden; setGoodsNum shows them once the
        // amounts are known.
        hidePayList();
        relLyt_myvirtual_account.setVisibility(View.GONE);
    }

    TextWatcher watcherBuyerMessageInput = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

            // Copies the whole text into the controller on each edit. fillBuyerMessage writes the
            // controller's copy back, which fires this watcher again with the same text, so the
            // two stay equal.
            buyerMessage = edtTxt_order_message.getEditableText().toString();
            orderConfirmController.setBuyerMessage(buyerMessage);
        }
    };

    /**
     * 初始化不同的商品的不同布局
     */
    protected void inflateChildContent() {

        int childView = getChildLayoutId();
        // When getChildLayoutId is not overridden, nothing is inflated and the child container
        // stays empty.
        if (android.R.id.empty != childView) {
            View mainView = View.inflate(this, childView, null);
            group_child_content.addView(mainView);
        }
    }


    /**
     * 初始化支付方式列表
     */
    private void initPayMethods() {
        pmAdapter = new PayMethodList2Adapter(this, mGoodsNum);//支付方式列表的适配器
        list_order_paymethod.setAdapter(pmAdapter);


        // The extras are read here, before the pay-method task starts, so the goods fields are set
        // by the time its callback runs.
        readIntentExtras();
        //GetPayMethodListTask  获取支付列表源头!
        GetPayMethodListTask getPayMethodListTask = new GetPayMethodListTask(this, new ResultCallback() {
            @Override
            public void onResult(Object response) {
                // The task reports a boolean. On false the page warns and closes, because it
                // cannot continue without a pay list.
                boolean result = (boolean) response;
                if (result) {
                    onPayMethodsLoaded();
                } else {
                    ToastUtil.showWarning(BaseConfirmActivity.this, "获取支付列表出错!");
                    finish();
                }
            }
        });
        getPayMethodListTask.executeTask(new Void[0]);
    }

    private void readIntentExtras() {
        Bundle b = getIntent().getExtras();
        brandId = b.getString("brandId");//品牌ID
        brandName = b.getString("brandName");//品牌名称
        newskuvalue = b.getString("goodsSku");
        goodsSn = b.getString("goodsSn");//商品ID
        goodsName = b.getString("goodsName");//商品名字
        goodsFrom = b.getString("goodsFrom", "UC0000");//商品来源
        // The int count defaults to 1 and is stored as a string, for example 2 becomes "2";
        // limitSaleNum below falls back to 0 when absent.
        lastNumber = b.getInt("number", 1) + "";//商品数量
        newskuIndex = b.getString("newskuIndex");//商品skuIndex
        goodsImgUrl = b.getString("goodsImgUrl", "");//商品图片
        newcolortext = b.getString("newcolortext");//商品颜色
        newsizetext = b.getString("newsizetext");//商品尺码
        catalogId = b.getString("catalog_id", "");//catalogId
        limitSaleNum = b.getInt("limitSaleNum");//limitSaleNum
    }

    /**
     * 设置下单商品数量，并刷新地址、价格和支付方式等信息
     * 根据num出现不同的支付方式
     *
     * @param goodsNum
     */
    public void setGoodsNum(String goodsNum) {
        // Sets the count that picks the pay list first, then redraws everything from the
        // controller. Both refreshPayMethod and refreshInstallmentInfo rebuild the list and
        // re-check the pay style, and the installment step runs last so its Huabei selection and
        // text are the ones left on screen.
        this.mGoodsNum = goodsNum;

        fillAddressInfo();//设置收件人信息
        fillBuyerMessage();//获取缓存留言
        fillCoupons();//优惠券信息控制显示
        fillVirtualAccount();//虚拟账户金额
        fillAmounts();//信息的价格列表
        refreshPayMethod();//支付方式的选择，状态显示
        expandPayListOnce();//进入时展开支付方式控制，对应 isFirstInNeedExpandPayList
        refreshInstallmentInfo();//分期付款布局控制

    }

    /**
     * 填充地址信息
     */
    private void fillAddressInfo() {
        AddressInfo info = orderConfirmController.getAddressInfo();
        // A missing address object and an empty address id both show only the hint and hide the
        // receiver, phone and address rows.
        if (info == null || TextUtils.isEmpty(info.getAddressId())) {
            tv_order_addr_hint.setVisibility(View.VISIBLE);
            tv_order_address_user.setVisibility(View.GONE);
            tv_order_addr_phone.setVisibility(View.GONE);
            tv_order_detail_addr.setVisibility(View.GONE);
        } else {
            tv_order_address_user.setText(info.getRcverName());
            tv_order_addr_hint.setVisibility(View.GONE);
            tv_order_address_user.setVisibility(View.VISIBLE);
            // The phone is shown formatted; submitOrder later checks this displayed text, not the
            // raw mobile number.
            tv_order_addr_phone.setText(PriceFormatter.formatMobile(info.getMobile()));
            tv_order_addr_phone.setVisibility(View.VISIBLE);
            tv_order_detail_addr.setText(info.getAddressPrefix() + " " + info.getAddressInfo());
            tv_order_detail_addr.setVisibility(View.VISIBLE);
            // The identity-card icon is only updated when an address exists; with no address it
            // keeps its previous visibility.
            imgView_order_identity_card.setVisibility(info.getIsIdAutorize() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 获取缓存留言
     */
    private void fillBuyerMessage() {
        // Only restores a message the controller already holds, so an unset message never clears
        // what the user typed.
        if (orderConfirmController.getBuyerMessage() != null) {
            edtTxt_order_message.setText(orderConfirmController.getBuyerMessage());
        }
    }

    /**
     * 填充虚拟账户信息
     * 这个用来显示本来虚拟账户钱数!
     */
    private void fillVirtualAccount() {
        CountAmountInfo info = orderConfirmController.getCountAmountInfo();
        // Only an empty string or the exact string "0" counts as no balance; any other text, for
        // example "0.00", shows the row.
        if (info == null || TextUtils.isEmpty(info.getVtotalAmount()) || info.getVtotalAmount().equals("0")) {
            relLyt_myvirtual_account.setVisibility(View.GONE);
        } else {
            String vaccount = info.getVtotalAmount();
            tv_order_my_account_money.setText("¥" + vaccount);
            relLyt_myvirtual_account.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 填充所有价格
     */
    private void fillAmounts() {
        // With no amounts yet, only the virtual-account row is hidden and the price texts keep
        // their earlier values.
        if (orderConfirmController.getCountAmountInfo() == null) {
            //该对象为空时隐藏虚拟账户并直接返回
            relLyt_myvirtual_account.setVisibility(View.GONE);
            return;
        }
        CountAmountInfo info = orderConfirmController.getCountAmountInfo();
        // The texts add a "¥" prefix to PriceFormatter's output; this figure is the goods total,
        // the rows below show the virtual-account payment, freight, amount still to pay and
        // promotion.
        tv_order_goodstotalprice.setText("¥" + PriceFormatter.formatPrice(info.getGoodsAmountNew()));
        String vaccount = info.getVtotalAmount();
        if (TextUtils.isEmpty(vaccount) || vaccount.equals("0")) {
            relLyt_myvirtual_account.setVisibility(View.GONE);
        } else {
            tv_order_my_account_money.setText("¥" + info.getVtotalAmount());
            relLyt_myvirtual_account.setVisibility(View.VISIBLE);
        }

        tv_order_my_account_pay.setText("¥" + PriceFormatter.formatPrice(info.getVpayAmount()));
        tv_order_goods_freight.setText("¥" + PriceFormatter.formatPrice(info.getFreight()));
        tv_order_coupons_needpay.setText("¥" + PriceFormatter.formatPrice(info.getLeftAmount()));
        tv_order_coupons_price.setText("¥" + PriceFormatter.formatPrice(info.getPromoAmountNew()));
    }

    /**
     * 填充优惠券信息, 优惠券是否显示者通过 info.isCanUseCoupon();控制显示.
     */
    private void fillCoupons() {
        //优惠券信息填充
        if (orderConfirmController.getCountAmountInfo() == null) {
            // The coupon row shows only when the amounts say coupons can be used; the card name is
            // set either way, and an empty name clears text left from an earlier choice.
            group_order_coupons.setVisibility(View.GONE);
        } else {
            if (orderConfirmController.getCountAmountInfo().isCanUseCoupon()) {
                group_order_coupons.setVisibility(View.VISIBLE);
                tv_order_couponscardId.setVisibility(View.VISIBLE);
            } else {
                group_order_coupons.setVisibility(View.GONE);//不能使用优惠券时隐藏
            }

            if (!TextUtils.isEmpty(orderConfirmController.getCouponCardName())) {
                tv_order_couponscardId.setText(orderConfirmController.getCouponCardName());
            } else {
                //如果没有使用优惠券,需要设置成 空
                tv_order_couponscardId.setText("");
            }
        }
    }

    /***
     * 读取保存的花呗分期选择
     *
     */
    private String loadInstallmentSp() {
        // Reads the saved period, amount and fee into fields as a side effect and returns the
        // saved installment flag; refreshInstallmentInfo depends on both.
        choosePeroid = BaseSP.getString(this, "CHOOSE_PEROID");//选择的期数
        chooseAmount = BaseSP.getString(this, "CHOOSE_AMOUNT");//选择的价格
        chooseFee = BaseSP.getString(this, "CHOOSE_FEE");//选择的手续费
        return BaseSP.getString(this, "INSTALLMENT");
    }


    /***
     * 设置确定button是否可以点击
     */
    public void setConfirmButtonEnabled(boolean isConfirmable) {
        btn_confirm_order_commit.setEnabled(isConfirmable);
    }

    /**
     * 刷新支付方式
     * 1.updatePayMethodList更新支付方式列表,通过"商品下单数量"
     */
    private void refreshPayMethod() {
        // The list is rebuilt before checkPayStyle, and the style label is then set from whatever
        // style the controller holds afterwards.
        updatePayMethodList();//更新支付方式列表,通过"商品下单数量"
        //	获得选择的支付style,放入了 style
        orderConfirmController.checkPayStyle();
        //根据选择的方式控制显示
        tv_order_paymethod_style.setText(getPayStyleText(orderConfirmController.getPayStyle()));
    }

    /**
     * 进入界面且还没有支付方式时，支付方式会展开一次，之后不再展开
     */
    private void expandPayListOnce() {
        // Opens the list at most once per page, and only while no pay style is chosen; the flag is
        // cleared after the first opening, so later refreshes leave the list as the user set it.
        if (isFirstInNeedExpandPayList && !orderConfirmController.hasPayStyle()) {
            showPayList(isFirstInNeedExpandPayList);
            isFirstInNeedExpandPayList = false;
        }
    }

    /**
     * 根据支付方式返回显示文字
     *
     * @param payStyle
     * @return
     */
    private String getPayStyleText(String payStyle) {
        // Maps a pay style code to its label. Empty or unknown codes, including "PAY_MUTIPLE",
        // give an empty label, so the multi-pay label is only set by setMultiPayStyle.
        if (TextUtils.isEmpty(payStyle)) {
            return "";
        } else if (payStyle.equalsIgnoreCase("ALIPAY_WIRE_APP")) {
            return OrderConfirm.STYLETEXT_ALIPAY;
        } else if (payStyle.equalsIgnoreCase("WeChat")) {
            return OrderConfirm.STYLETEXT_WX;
        } else if (payStyle.equalsIgnoreCase("CHINAPAY_MOBILE_APP")) {
            return OrderConfirm.STYLETEXT_CHINA_UNIONPAY;
        } else if (payStyle.equalsIgnoreCase("OTHER_PAY")) {
            return OrderConfirm.STYLETEXT_OTHER_PAY;
        } else if (payStyle.equalsIgnoreCase("ALIPAY_HUABEI")) {
            return OrderConfirm.STYLETEXT_HUABEI;
        } else {
            return "";
        }
    }

    /**
     * 显示支付方式，弹出
     */
    @OnClick(R2.id.relLyt_paycontent)
    void clickPayWay() {
        // The row toggles the list: visible means hide, hidden means show and scroll down.
        if (list_order_paymethod.getVisibility() == View.VISIBLE) {
            hidePayList();
        } else {
            showPayList(true);
        }
    }

    /**
     * 隐藏支付列表,
     */
    protected void hidePayList() {
        list_order_paymethod.setVisibility(View.GONE);
        // The arrow icon follows the list state: right when hidden, down when shown.
        imgView_order_paymethod.setImageResource(R.drawable.comm_arrow_right);
    }

    /**
     * 显示支付列表
     *
     * @param immediately 是否滚动到底部
     */
    protected void showPayList(final boolean immediately) {
        // Refreshes the Huabei selection and text before showing the list, so it never opens with
        // stale installment figures.
        refreshInstallmentInfo();
        list_order_paymethod.setVisibility(View.VISIBLE);
        if (immediately) {
            // The scroll is posted so it runs after the newly visible list has been laid out;
            // scrolling at once would stop short of the list's real height.
            new Handler().post(new Runnable() {

                @Override
                public void run() {
                    scrollview_confirm_order.fullScroll(View.FOCUS_DOWN);
                }
            });
        }
        imgView_order_paymethod.setImageResource(R.drawable.comm_arrow_down);
    }

    /**
     * 根据是否支持花呗、是否支持分笔支付以及商品数量更新支付方式列表
     */
    private void updatePayMethodList() {
        //1显示花呗
        if (orderConfirmController.isFlowersPaySupported() && orderConfirmController.isSupportMutilPay()) {
            // Chooses the list from two server flags. Huabei plus multi-pay, or Huabei alone, use
            // fixed lists. Without Huabei, the count decides between the multi-pay lists and the
            // basic lists.
            pmAdapter.setPayMethods(PayListUtils.getMultiHuabeiPayMethods(), mGoodsNum);
        } else if (orderConfirmController.isFlowersPaySupported() && !orderConfirmController.isSupportMutilPay()) {
            pmAdapter.setPayMethods(PayListUtils.getHuabeiPayMethods(), mGoodsNum);
        } else if (!orderConfirmController.isFlowersPaySupported() && orderConfirmController.isSupportMutilPay()) {
            updateInstallmentPayList();
        } else {
            updatePlainPayList();
        }
    }

    private void updateInstallmentPayList() {
        // An empty count or a count of 1 or less gives a list only when the count is exactly "1".
        // For example "0" or "" leaves the adapter's previous list in place.
        if (TextUtils.isEmpty(mGoodsNum) || NumberParser.parseInt(mGoodsNum) <= 1) {
            if ("1".equals(mGoodsNum)) {
                pmAdapter.setPayMethods(PayListUtils.getMultiPayMethods(), mGoodsNum);
                // This flag is static on the adapter class, so it is shared by every adapter
                // instance.
                PayMethodList2Adapter.supportMultiPayWithoutHuabei = true;
            }
        } else {
            // Two or more items, for example "3", get the full list.
            pmAdapter.setPayMethods(PayListUtils.getAllPayMethods(), mGoodsNum);
        }
    }

    private void updatePlainPayList() {
        // Same count rule as the multi-pay case: only "1" gets the basic list, and two or more get
        // the alternative list.
        if (TextUtils.isEmpty(mGoodsNum) || NumberParser.parseInt(mGoodsNum) <= 1) {
            if ("1".equals(mGoodsNum)) {
                pmAdapter.setPayMethods(PayListUtils.getBasicPayMethods(), mGoodsNum);
            }
        } else {
            pmAdapter.setPayMethods(PayListUtils.getHuabeiPayMethodsAlt(), mGoodsNum);
        }
    }

    private void refreshInstallmentInfo() {
        // Returns early when called before onCreate has built the controller.
        if (orderConfirmController == null) {
            return;
        }
        orderConfirmController.checkPayStyle();
        updatePayMethodList();
        String payStyle = orderConfirmController.getPayStyle();
        switch (payStyle) {
            case "ALIPAY_HUABEI":
                // Huabei stays selected in the adapter only for a single item; for other counts
                // the selection is left unchanged.
                if (!TextUtils.isEmpty(mGoodsNum) && NumberParser.parseInt(mGoodsNum) == 1) {
                    pmAdapter.selectPayStyle("ALIPAY_HUABEI");
                }
                break;
            default:
                pmAdapter.selectPayStyle(orderConfirmController.getPayStyle());//针对付款方式列表去选择红色箭头!
                break;
        }
        // Reloads the saved choice each time, so a period cleared in the popup listener is seen on
        // the next refresh.
        installment = loadInstallmentSp();
        CountAmountInfo amountInfo = orderConfirmController.getCountAmountInfo();
        if (amountInfo == null) {
            return;
        }
        FlowersPayMentInfo flowersInfo = amountInfo.getHuabeiPay();


        // Without a saved period and installment, a period picked in the popup wins; otherwise the
        // server default is shown. For example amount "100", period 3, fee "2" gives the tip
        // "手续费:¥2/期" and "¥100x3期".
        if (TextUtils.isEmpty(choosePeroid) || TextUtils.isEmpty(installment)) {
            if (isChangeFlowerPeriod) {
                if (orderConfirmController.getCurFlowersPayMentInfo() != null) {
                    FlowersPayMentInfo info = orderConfirmController.getCurFlowersPayMentInfo();
                    String chooseAmount = "¥" + info.getAmount();
                    String choosePeroid = info.getPeriod() + "期";
                    String chooseFee = "¥" + info.getFee();
                    //这个是最下面一行显示
                    String huabTipText = "手续费:" + chooseFee + "/期";
                    pmAdapter.setHuabeiInfo(huabTipText, chooseAmount + "x" + choosePeroid);
                }
            } else if (flowersInfo != null) {
                //默认显示分期金额 "¥" + flowersInfo.getAmount()
                String chooseAmount = "¥" + flowersInfo.getAmount();
                String choosePeroid = flowersInfo.getPeriod() + "期";
                String chooseFee = "¥" + flowersInfo.getFee();
                String huabTipText = "手续费:" + chooseFee + "/期";
                pmAdapter.setHuabeiInfo(huabTipText, chooseAmount + "x" + choosePeroid);
            }
        } else {
            // With a saved choice, using a coupon or the virtual account changes the per-period
            // figures, so the amount and fee are looked up again by the saved period before the
            // text is redrawn. Each branch ends by redrawing from the fields as they then stand.
            if (isUseCoupon) {
                chooseAmount = findPeriodAmount(choosePeroid, flowersInfo);
                chooseFee = findPeriodFee(choosePeroid, flowersInfo);
                showInstallmentText();
            } else {
                showInstallmentText();
            }

            if (isUseVirtualAccount) {
                chooseAmount = findPeriodAmount(choosePeroid, flowersInfo);
                chooseFee = findPeriodFee(choosePeroid, flowersInfo);
                showInstallmentText();
            } else {
                showInstallmentText();
            }

        }
    }

    private void showInstallmentText() {
        // Formats from the fields, not from arguments: chooseAmount "50", period "6" and fee "1.5"
        // give "¥50x6期" and "手续费:¥1.5/期".
        String chooseAmount = "¥" + this.chooseAmount;
        String choosePeroid = this.choosePeroid + "期";
        String chooseFee = "¥" + this.chooseFee;
        String huabTipText = "手续费:" + chooseFee + "/期";
        pmAdapter.setHuabeiInfo(huabTipText, chooseAmount + "x" + choosePeroid);
    }

    /**
     * Saved Huabei choice loaded by loadInstallmentSp; all four are null until the first refresh.
     */
    private String choosePeroid, chooseAmount, chooseFee, installment;
    /**
     * 是否使用优惠券
     */
    private boolean isUseCoupon;
    /**
     * 是否使用虚拟账户
     */
    private boolean isUseVirtualAccount;
    /**
     * 是否更换花呗期数
     */
    private boolean isChangeFlowerPeriod;

    /**
     * Linear search of the period list for the saved period parsed as an int; it returns null when
     * no entry matches, and findPeriodFee below works the same way.
     */
    private String findPeriodAmount(String choosePeroid, FlowersPayMentInfo flowersInfo) {
        List<FlowersPayMentInfo> list = flowersInfo.getPeriodList();
        for (FlowersPayMentInfo flowersPayMentInfo : list) {
            if (NumberParser.parseInt(choosePeroid) == flowersPayMentInfo.getPeriod()) {
                return flowersPayMentInfo.getAmount();
            }
        }
        return null;
    }

    private String findPeriodFee(String choosePeroid, FlowersPayMentInfo flowersInfo) {
        List<FlowersPayMentInfo> list = flowersInfo.getPeriodList();
        for (FlowersPayMentInfo flowersPayMentInfo : list) {
            if (NumberParser.parseInt(choosePeroid) == flowersPayMentInfo.getPeriod()) {
                return flowersPayMentInfo.getFee();
            }
        }
        return null;
    }

    /**
     * 显示地址补充信息窗口，完成后提交订单
     */
    private void showAddressHelper() {
        // After the address helper is completed, the new receiver name and the identity icon are
        // shown and the order is created. On cancel, the order is still created when the amount
        // status is non-zero.
        AddressHelper.AddressListener listener = new AddressHelper.AddressListener() {
            @Override
            public void onUpdated(AddressInfo addressInfo) {
                tv_order_address_user.setText(addressInfo.getRcverName());
                imgView_order_identity_card.setVisibility(View.VISIBLE);
                createOrder();
            }

            @Override
            public void onCancelled(AddressInfo addressInfo) {
                if (orderConfirmController.getCountAmountStatus() != 0) {
                    createOrder();
                }
            }
        };
        AddressHelper addressHelper = new AddressHelper();
        addressHelper.show2(ctx, scrollview_confirm_order, orderConfirmController.getAddressInfo(), listener);
    }

    /**
     * 选择期数
     */
    private void showPeriodPopup(final List<FlowersPayMentInfo> flowersPayMentInfoList, int defaultPeriod) {
        // Default period priority: a period already picked in the popup, then the saved choice,
        // then the server default from the amounts. The caller's value is always overwritten by
        // one of these.
        if (isChangeFlowerPeriod) {
            if (orderConfirmController.getCurFlowersPayMentInfo() != null) {
                FlowersPayMentInfo info = orderConfirmController.getCurFlowersPayMentInfo();
                defaultPeriod = info.getPeriod();
            }
        } else {
            if (!TextUtils.isEmpty(choosePeroid) && !TextUtils.isEmpty(installment)) {
                defaultPeriod = NumberParser.parseInt(choosePeroid);
            } else {
                FlowersPayMentInfo huabetInfo = orderConfirmController.getCountAmountInfo().getHuabeiPay();
                defaultPeriod = huabetInfo.getPeriod();
            }
        }
        FlowersPayMentPopup payMentPopup = new FlowersPayMentPopup(this, flowersPayMentInfoList, defaultPeriod);
        payMentPopup.setOnFlowerPayItemClick(new FlowersPayMentPopup.OnFlowerPayItemClickListener() {
            @Override
            public void onItemSelected(int position) {
                // Clearing the saved period makes the next loadInstallmentSp return an empty
                // period, so refreshInstallmentInfo takes the picked-period branch that reads the
                // controller's current info.
                BaseSP.putString(ctx, "CHOOSE_PEROID", "");
                FlowersPayMentInfo info = flowersPayMentInfoList.get(position);
                // The picked entry is copied field by field into the controller's current info,
                // which is created on first use, so the popup list entries themselves are not
                // changed.
                if (orderConfirmController.getCurFlowersPayMentInfo() == null) {
                    orderConfirmController.setCurFlowersPayMentInfo(new FlowersPayMentInfo());
                }
                FlowersPayMentInfo curInfo = orderConfirmController.getCurFlowersPayMentInfo();
                curInfo.setAmount(info.getAmount());
                curInfo.setFee(info.getFee());
                curInfo.setPeriod(info.getPeriod());
                curInfo.setTotalFee(info.getTotalFee());
                curInfo.setTotalAmount(info.getTotalAmount());
                isChangeFlowerPeriod = true;
                refreshInstallmentInfo();
            }

            @Override
            public void onCancel() {
                // Redraws even on cancel, so the list selection and text match the controller
                // again.
                refreshInstallmentInfo();
            }
        });
        // The popup is anchored to the title view, and the window is dimmed before it is shown.
        CommPopWindowConfig config = new CommPopWindowConfig(this, payMentPopup, page_title_name_text);
        config.updateWindowAlpha(CommPopWindowConfig.PopisShow.POP_SHOW);
        config.applyWindowConfig();
        config.applyAnimation();
        config.showPop();
    }


    /**
     * 返回
     */
    @OnClick(R2.id.page_title_back_image)
    void finishMe() {
        finish();
    }

    /**
     * 选择配送地址
     */
    @OnClick(R2.id.imglyt_order_addr)
    void selectAddress() {
        //跳转到地址编辑地址页面
        if (Preconditions.isNull(orderConfirmController)) {
            // The click does nothing until the controller exists.
            return;
        }
        // With no valid address the add page opens with request 3; otherwise the selector opens
        // with request 5 and the current address id. onActivityResult handles both codes the same
        // way.
        if (!orderConfirmController.isAddressValid()) {
            Bundle bundle = new Bundle();
            bundle.putInt("exe_flag", 2);
            bundle.putInt("goodAreaType", orderConfirmController.getCountAmountStatus());
            bundle.putInt("whereFromFlag", 10);
            if (mineModule != null) {
                mineModule.openAddressAdd(this, bundle, 3);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putInt("goodAreaType", orderConfirmController.getCountAmountStatus());
            bundle.putString("default_address_id", orderConfirmController.getAddressInfo().getAddressId());
            bundle.putInt("from_flag", 10);
            if (mineModule != null) {
                mineModule.openSelectAddress(this, bundle, 5);
            }
        }
    }

    /**
     * 选择优惠券
     * 点击这个转到优惠券页面
     */
    @OnClick(R2.id.group_order_coupons)
    void selectCoupons() {
        Bundle bundle = new Bundle();
        // The card id and name are only sent when a coupon is already chosen; the count, sku,
        // super promotion flag, VIP level and super coupon name are always sent. The result
        // returns with request 8 and result code 999.
        if (TextUtils.isEmpty(orderConfirmController.getCouponCardId())) {
            bundle.putString("number", num);
        } else {
            bundle.putString("cardId", orderConfirmController.getCouponCardId());
            bundle.putString("cardName", cardName);
            bundle.putString("number", num);
        }
        bundle.putString("goodsSku", newskuvalue);// 型号，用于优惠券过滤逻辑
        if (!TextUtils.isEmpty(goods))
            bundle.putString("goods", goods);
        if (!TextUtils.isEmpty(goodsSn))
            bundle.putString("goodsSn", goodsSn);
        bundle.putBoolean("hasSuperPromotion", hasSuperPromotion);//是否有超级优惠标识
        bundle.putString("vipLevel", vipLevel);//超级优惠会员等级
        bundle.putString("superCouponName", superCouponName);//超级优惠拓展优惠券名称
        if (mineModule != null) {
            mineModule.openChooseCoupon(this, bundle, 8);
        }
    }

    @OnClick(R2.id.relLyt_myvirtual_account)
    void onclickVirtualAccount() {
        toggleVirtualAccount();
    }

    /**
     * 切换是否使用虚拟账户, 通过注解埋点
     */
    @ActionTrace("order_choosesecirtualaccount")
    private void toggleVirtualAccount() {
        // Before toggling, the pay style is set to the platform the server named, or to Alipay
        // when none was named, both in the adapter and in the controller.
        String payStyle = orderConfirmController.getCountAmountInfo().getPayPlatform();
        if (!TextUtils.isEmpty(payStyle)) {
            pmAdapter.selectPayStyle(payStyle);
            orderConfirmController.setPayStyle(payStyle);
        } else {
            pmAdapter.selectPayStyle("ALIPAY_WIRE_APP");
            orderConfirmController.setPayStyle("ALIPAY_WIRE_APP");
        }

        // Both flags are set to true whichever way the toggle goes, so later installment refreshes
        // look up the amounts by period again.
        ConfirmOrderActivity.isUseVirtualPay = true;
        isUseVirtualAccount = true;
        // The controller stores "1" or "0" as a string, and the icon's selected state mirrors it;
        // refreshPrice then asks the subclass to recompute.
        if (orderConfirmController.getIsUseVirtualPay().equalsIgnoreCase("1")) {
            orderConfirmController.setIsUseVirtualPay("0");
            imgView_order_my_account.setSelected(false);
        } else {
            orderConfirmController.setIsUseVirtualPay("1");
            imgView_order_my_account.setSelected(true);
        }
        //刷新界面!
        refreshPrice();
    }

    /**
     * 点击支付方式
     *
     * @param pos
     */
    @OnItemClick(R2.id.list_order_paymethod)
    void selectPayWay(int pos) {
        // The clicked position is tracked before any check, so ignored clicks are tracked too.
        XiuTrackerAPI.trackEvent(this, "dtype=paytype|value=" + pos, "android_trade");

        // Huabei rows are ignored unless the count is exactly 1; an empty count is also ignored.
        // For example with count "2", tapping Huabei changes nothing.
        if (Preconditions.isNull(pmAdapter.getPayMethod(pos))) {
            return;
        }
        if ("ALIPAY_HUABEI".equals(pmAdapter.getPayMethod(pos).payMethod)
                && (TextUtils.isEmpty(mGoodsNum) || NumberParser.parseInt(mGoodsNum) > 1)) {
            return;
        }
        //这里点击下面列表显示红色对钩
        pmAdapter.selectPayStyle(pmAdapter.getPayMethod(pos).payMethod);

        // The adapter check mark is set first, then the label and controller style are updated by
        // method code.
        selectPayMethod(pmAdapter.getPayMethod(pos));
    }

    private void selectPayMethod(PayMethodInfo info) {
        if (Preconditions.isNull(info)) {
            return;
        }
        if (Preconditions.isEmpty(info.payMethod)) {
            return;
        }
        // Codes not listed here leave the label and controller style unchanged.
        switch (info.payMethod) {
            case "ALIPAY_WIRE_APP"://支付宝
                setAlipayStyle();
                break;
            case "WeChat"://微信
                setWechatPayStyle();
                break;
            case "CHINAPAY_MOBILE_APP"://中国银联
                setUnionPayStyle();
                break;
            case "OTHER_PAY"://其他人代付
                setOtherPayStyle();
                break;
            case "ALIPAY_HUABEI"://花呗支付
                setHuabeiPayStyle();
                break;
            case "PAY_MUTIPLE"://分笔支付
                setMultiPayStyle();
                break;
        }
    }

    private void setMultiPayStyle() {
        tv_order_paymethod_style.setText(OrderConfirm.STYLETEXT_MULTI_PAY);
        // "PAY_MUTIPLE" is the code startPay compares against to open the multi-pay page.
        orderConfirmController.setPayStyle("PAY_MUTIPLE");
    }

    private void setHuabeiPayStyle() {
        // Huabei only applies to a single item. The period popup opens only when the server sent a
        // period list, defaulting to the current pick or else the server period.
        if (!TextUtils.isEmpty(mGoodsNum) && NumberParser.parseInt(mGoodsNum) == 1) {
            tv_order_paymethod_style.setText(OrderConfirm.STYLETEXT_HUABEI);
            orderConfirmController.setPayStyle("ALIPAY_HUABEI");
            FlowersPayMentInfo flowersPayMentInfo = orderConfirmController.getCountAmountInfo().getHuabeiPay();
            if (flowersPayMentInfo != null && flowersPayMentInfo.getPeriodList() != null) {
                if (orderConfirmController.getCurFlowersPayMentInfo() != null) {
                    FlowersPayMentInfo info = orderConfirmController.getCurFlowersPayMentInfo();
                    showPeriodPopup(flowersPayMentInfo.getPeriodList(), info.getPeriod());
                } else {
                    showPeriodPopup(flowersPayMentInfo.getPeriodList(), flowersPayMentInfo.getPeriod());
                }

            }
        }
        // The event is logged even when the count is not 1 and nothing was selected.
        EventUtil.onEvent(this, "order_payway_mayi");
    }

    /***
     * 选择好友代付支付
     */
    private void setOtherPayStyle() {
        tv_order_paymethod_style.setText(OrderConfirm.STYLETEXT_OTHER_PAY);
        orderConfirmController.setPayStyle("OTHER_PAY");
        EventUtil.onEvent(this, "order_payway_friends");
    }

    /**
     * 设置支付方式为银联支付
     */
    private void setUnionPayStyle() {
        tv_order_paymethod_style.setText(OrderConfirm.STYLETEXT_CHINA_UNIONPAY);
        orderConfirmController.setPayStyle("CHINAPAY_MOBILE_APP");
        EventUtil.onEvent(this, "order_payway_yinlian");
    }

    /**
     * 设置支付方式为微信支付
     */
    private void setWechatPayStyle() {
        tv_order_paymethod_style.setText(OrderConfirm.STYLETEXT_WX);
        orderConfirmController.setPayStyle("WeChat");//微信支付
        EventUtil.onEvent(this, "order_payway_wechat");
    }

    /**
     * 设置支付方式为支付宝支付
     */
    private void setAlipayStyle() {
        tv_order_paymethod_style.setText(OrderConfirm.STYLETEXT_ALIPAY);
        orderConfirmController.setPayStyle("ALIPAY_WIRE_APP");//支付宝支付
        EventUtil.onEvent(this, "order_payway_alipy");
    }

    /**
     * 点击确定订单支付按钮
     */
    @OnClick(R2.id.btn_confirm_order_commit)
    void confirmOrderPay() {
        submitOrder();
    }

    /**
     * 校验地址、收货人、支付方式和花呗期数后提交订单，需要补充地址信息时先弹出地址窗口
     */
    @ActionTrace("order_pay")
    private void submitOrder() {
        // The subclass check runs first. Then the checks run in order: address, receiver name,
        // phone, pay style, Huabei period, ID upload. The first failure stops the submit.
        if (!isReadyToSubmit()) {
            return;
        }
        if (!orderConfirmController.isAddressValid()) {
            ToastUtil.show(this, "请添加收货地址");
        } else if (!checkReceiverName()) {
            if (mHandler != null) {
                // A bad receiver name or an empty phone opens the address editor after 500 ms,
                // giving the toast time to show.
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        } else if (Preconditions.isEmpty(tv_order_addr_phone.getText().toString())) {
            ToastUtil.showWarning(this, "手机号码不能为空");
            if (mHandler != null) {
                mHandler.sendEmptyMessageDelayed(0, 500);
            }
        } else if (!orderConfirmController.isPayable()) {
            ToastUtil.show(this, "请选择支付方式");
        } else if (!orderConfirmController.isHuabeiPeriodValid()) {
            ToastUtil.show(ctx, "请选择花呗分期数!");
        } else if (orderConfirmController.needsIdCardUpload()) {
            // When an ID upload is needed, the order is created by the address helper's listener
            // instead of here.
            showAddressHelper();
        } else {
            createOrder();
        }
    }

    /**
     * 校验收货人姓名，不能为空，也不能只是称呼
     */
    public boolean checkReceiverName() {
        // Reads the displayed receiver name, not the controller's address. A name containing 先生,
        // 小姐 or 女士 anywhere, for example one ending in 先生, is rejected as a form of address rather
        // than a real name.
        String receiverName = Preconditions.nullToEmpty(tv_order_address_user.getText().toString());
        if (Preconditions.isEmpty(receiverName)) {
            ToastUtil.showWarning(this, "收货人姓名不能为空");
            return false;
        }

        if (receiverName.contains("先生") || receiverName.contains("小姐") || receiverName.contains("女士")) {
            ToastUtil.showWarning(this, "请填写真实姓名");
            return false;
        }

        return true;
    }

    public void createOrder() {
        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(Object o) {
                // A null or other response type counts as a failure; a response with result false
                // shows the server's error message.
                if (o != null && o instanceof ResponseConfimOrderinfo) {
                    ResponseConfimOrderinfo info = (ResponseConfimOrderinfo) o;
                    if (!info.getResult()) {
                        ToastUtil.show(ctx, info.getErrorMsg());
                    } else {
                        // The confirmed order is stored before anything else, because
                        // buildMultiTimesPayInfo later reads its order id.
                        orderConfirmController.setConfimOrder(info);
                        //刷新购物车数量和订单列表
                        new GetShoppingNumTask(ctx).executeTask(new Void[0]);
                        new GetOrderListTask(ctx, null, 0, true).executeTask(0);
                        reportOrderCreated(info.getOrderId());
                        // When the response reports payment already done, no pay step follows and
                        // the controller goes straight to the blacklist query; otherwise payment
                        // starts by pay style.
                        if ("true".equals(info.getPaySuccessStatus())) {
                            orderConfirmController.queryShoppingBlackList();//成功
                        } else {
                            startPay(info.getOrderId());
                        }
                    }
                } else {
                    ToastUtil.showWarning(ctx, "订单创建失败,请重试!");
                }
            }
        };
        //真正的生成订单接口
        orderConfirmController.loadConfirmOrder(getOrderUrl(), getOrderParams(), callback);
    }

    /**
     * 打开地址编辑页面
     */
    public void openAddressEdit() {
        Intent intent = new Intent("modulemine.impl.address.activity.AddressAddActivity");
        // Reads the controller's current address; it runs from the delayed handler, so it sees the
        // address as it is 500 ms after submit.
        intent.putExtra("addressId", orderConfirmController.getAddressInfo().getAddressId());
        intent.putExtra("exe_flag", 3);
        intent.putExtra("whereFromFlag", 10);//订单地址返回
        intent.putExtra("goodAreaType", orderConfirmController.getCountAmountStatus());
        intent.putExtra("flag", 10);
        intent.putExtra("addressInfo", orderConfirmController.getAddressInfo());
        intent.putExtra("isDirect", true);
        startActivity(intent);
    }

    /**
     * reportOrderCreated 统计用户生成订单.
     */
    private void reportOrderCreated(String orderId) {
        // The subclass's track data goes under the "data" key; the onOrderCreated hook runs after
        // the request is started, not after it finishes.
        Map tmpMap = new HashMap();
        tmpMap.put("data", buildTrackData(orderId));
        new UserCreateOrderActionTask(this).executeTask("http://track.example/xclk/pi", tmpMap, null);
        onOrderCreated(orderId);

    }


    private void startPay(String orderId) {
        String payStyle = orderConfirmController.getPayStyle();
        // Each branch marks the order as created but unpaid, so onResume opens its detail when the
        // page comes back. Friend pay calls the subclass hook and then shows the share dialog with
        // the amount left to pay.
        if (payStyle.equals("OTHER_PAY")) {
            orderConfirmController.setCreatButNoPay(true);
            onOtherPayPrepared();
            SharePayUtils.showPayShareDialog(this, orderId, orderConfirmController.getCountAmountInfo().getLeftAmount(), false,otherModule);
        } else if (payStyle.equals("PAY_MUTIPLE")) {
            // Sets a static field on the multi-pay activity; request 33 makes this page finish
            // once that activity returns.
            MultiTimesPayActivity.isFrom = "fromCreateOrder";
            orderConfirmController.setCreatButNoPay(true);
            //跳转到分笔支付界面
            Intent intent = new Intent(this, MultiTimesPayActivity.class);
            MultiTimesPayInfo multiTimesPayInfo = buildMultiTimesPayInfo(orderConfirmController);
            Bundle bundle = new Bundle();
            bundle.putSerializable("multiTimesPayInfo", multiTimesPayInfo);
            intent.putExtras(bundle);
            startActivityForResult(intent, 33);
        } else {
            orderConfirmController.setCreatButNoPay(true);
            // Other styles pay through the subclass's pay URL and parameters.
            orderConfirmController.submitOrder(getPayUrl(), getPayParams(), BaseConfirmActivity.this);
        }
    }

    private MultiTimesPayInfo buildMultiTimesPayInfo(OrderConfirm orderConfirmController) {
        MultiTimesPayInfo multiTimesPayInfo = new MultiTimesPayInfo();
        // Copies the amounts into the multi-pay info: the paid amount starts at the
        // virtual-account payment and the unpaid amount is the amount left. The order id comes
        // from the confirmed order set in createOrder.
        multiTimesPayInfo.setTotalAmount(orderConfirmController.getCountAmountInfo().getGoodsAmountNew());
        multiTimesPayInfo.setFreightAmount(orderConfirmController.getCountAmountInfo().getFreight());
        multiTimesPayInfo.setPromoAmount(orderConfirmController.getCountAmountInfo().getPromoAmountNew());
        multiTimesPayInfo.setVPayAmount(orderConfirmController.getCountAmountInfo().getVpayAmount());
        multiTimesPayInfo.setPayedAmount(orderConfirmController.getCountAmountInfo().getVpayAmount());
        multiTimesPayInfo.setPerTimeminiMultiPayAmount(String.valueOf(orderConfirmController.getMinMutilPayAmount()));
        multiTimesPayInfo.setNotPayAmount(orderConfirmController.getCountAmountInfo().getLeftAmount());
        multiTimesPayInfo.setOrderId(orderConfirmController.getConfimOrder().getOrderId());
        multiTimesPayInfo.setAddressId(orderConfirmController.getAddressInfo().getAddressId());
        multiTimesPayInfo.setPayMedium("app");
        multiTimesPayInfo.setPayPlatform(orderConfirmController.getPayStyle());
        List<Integer> goodsTypeList = buildGoodsAreaTypeList(orderConfirmController);
        multiTimesPayInfo.setGoodsAreaTypeList(new ArrayList<>(goodsTypeList));
        return multiTimesPayInfo;
    }

    private List<Integer> buildGoodsAreaTypeList(OrderConfirm orderConfirmController) {
        // Always a list of one element: the controller's amount status.
        List<Integer> goodsAreaList = new ArrayList<>();
        goodsAreaList.clear();
        goodsAreaList.add(orderConfirmController.getCountAmountStatus());
        return goodsAreaList;
    }

    /**
     * Builds the value posted under "data" when an order is reported.
     */
    abstract String buildTrackData(String orderId);

    /**
     * 解绑广播
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(onChangeUserReceiver);
    }

    /**
     * 订单已创建但未支付时打开订单详情
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Once startPay has marked the order created but unpaid, any later resume opens the order
        // detail.
        if (orderConfirmController.isCreatButNoPay()) {
            orderConfirmController.openOrderDetail();
            return;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both address request codes copy the module's selected address into the controller, rerun
        // setGoodsNum with the current count, then clear the module's selection so a later result
        // cannot reuse it.
        if (resultCode == Activity.RESULT_OK && (requestCode == 5 || requestCode == 3)) {//选择地址
            if (mineModule != null) {
                if (mineModule.getSelectedAddress(ctx) != null) {
                    AddressInfo info = mineModule.getSelectedAddress(ctx).copy();
                    orderConfirmController.setAddressInfo(info);
                }
                // The current count is kept, so the pay list is rebuilt for it.
                setGoodsNum(mGoodsNum);
                mineModule.setSelectedAddress(ctx, (AddressInfo) null);
            }
        } else if (requestCode == 8 && resultCode == 999) {//这里是优惠券回调
            // A coupon result marks the coupon as used for installment refreshes; empty names are
            // normalized to "", the combined name and card id are stored, and refreshPrice asks
            // the subclass to recompute.
            isUseCoupon = true;
            ConfirmOrderActivity.isFromCoupons = true;
            Bundle b = data.getExtras();
            String cardId = b.getString("cardId");
            cardName = b.getString("cardName");
            superCouponName = b.getString("superCouponName");
            isUseSuperPromotion = b.getBoolean("isUseSuperPromotion", false);
            if (TextUtils.isEmpty(cardId)) {
                cardId = "";
            }
            if (TextUtils.isEmpty(cardName)) {
                cardName = "";
                isShowRedDot = true;
            } else {
                isShowRedDot = false;
            }
            if (TextUtils.isEmpty(superCouponName)) {
                superCouponName = "";
            }
            orderConfirmController.setCouponCardName(combineCouponNames(cardName, superCouponName));
            orderConfirmController.setCouponCardId(cardId);
            refreshPrice();
        } else if (requestCode == 10 && resultCode == RESULT_OK) {//支付之后的回调
            // Payment results: 0 checks the multi-pay amount and either runs the blacklist query
            // or opens the detail, 1 and 2 open the detail, and the default -1 does nothing.
            int payResult = data.getIntExtra("payResult", -1);
            if (payResult == 0) {
                if (orderConfirmController.checkMutiPayAmount(true)) {//支付成功
                    orderConfirmController.queryShoppingBlackList();//成功
                } else {
                    orderConfirmController.openOrderDetail();
                }
            } else if (payResult == 1) {//支付失败
                orderConfirmController.openOrderDetail();
            } else if (payResult == 2) {//取消订单
                orderConfirmController.openOrderDetail();
            }
        } else if (requestCode == 20) {
            // The login result for request 20 calls onRetry whatever the result code.
            onRetry();
        } else if (requestCode == 33) {
            // Returning from multi-pay closes this page whatever the result.
            finish();
        }
    }

    /**
     * Both names present gives "优惠券/推荐优惠"; only a card name gives the card name; only a super
     * coupon name gives that name; neither gives "". For example ("A", "") gives "A" and ("", "B")
     * gives "B".
     */
    private String combineCouponNames(String cardName, String superCouponName) {
        if (!TextUtils.isEmpty(cardName)) {
            if (!TextUtils.isEmpty(superCouponName)) {
                cardName = "优惠券/推荐优惠";
            }
        } else {
            if (TextUtils.isEmpty(superCouponName)) {
                cardName = "";
            } else {
                cardName = superCouponName;
            }
        }
        return cardName;
    }


    /**
     * Used by createOrder together with getOrderParams to create the order.
     */
    protected abstract String getOrderUrl();


    /**
     * Hook called after the order-created report is started.
     */
    protected void onOrderCreated(String orderId) {
    }

    /**接收到用户信息变更的广播后关闭页面*/
    class OnChangeUserReceiver extends BroadcastReceiver {
        private OnChangeUserReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            // Any broadcast received closes the page; the intent is not inspected.
            finish();
        }
    }

    /**
     * 提示信息后关闭页面
     *
     * @param priceText 提示内容
     */
    protected void finishWithMessage(String priceText) {
        // Shows a toast only for non-empty text, then always finishes.
        if (!TextUtils.isEmpty(priceText)) {
            ToastUtil.show(this, priceText);
        }
        finish();
    }

    /**
     * 是否可以提交订单
     *
     * @return
     */
    protected abstract boolean isReadyToSubmit();


    /**
     * 调用刷新界面
     */
    protected abstract void onRetry();

    /**
     * 支付方式列表获取成功后回调
     */
    protected abstract void onPayMethodsLoaded();

    protected abstract String getPayUrl();

    /**
     * Used only by startPay's default branch, together with getPayUrl.
     */
    protected abstract Map<String, String> getPayParams();

    /**
     * Passed with getOrderUrl to the controller when the order is created.
     */
    protected abstract Map<String, String> getOrderParams();

    /**
     * Called after a coupon result and after the virtual-account toggle, so subclasses reload the
     * amounts.
     */
    protected abstract void refreshPrice();


    /**
     * Hook that runs before the friend-pay share dialog is shown.
     */
    protected void onOtherPayPrepared() {
    }


}
