/*
 * Drives the checkout screen. It loads a settlement quote for either the cart or a single item,
 * shows totals, goods, the shipping address and the ID-card panel, and then creates the order and
 * opens a payment popup. The launch extra "from" picks the endpoints: "shopping_cart" uses the
 * cart settlement and create calls, and "goods_detail" uses the direct ones. Coupon, address,
 * balance and invoice changes arrive as EventBus events on the main thread. Each event updates a
 * request field and usually refetches the quote, which rebuilds the whole view through showData.
 */
package com.valvovan.project.app.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.RxTextTool;
import com.vondear.rxtool.RxTimeTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.event.CartChangeEvent;
import com.valvovan.project.app.order.adapter.OrderGoodsListAdapter;
import com.valvovan.project.app.order.data.OrderCouponData;
import com.valvovan.project.app.order.data.OrderSettlementData;
import com.valvovan.project.app.order.data.OrderSubmitData;
import com.valvovan.project.app.order.event.DeleteAddressEvent;
import com.valvovan.project.app.order.event.EditAddressEvent;
import com.valvovan.project.app.order.event.InvoiceSaveEvent;
import com.valvovan.project.app.order.event.OrderStatusChangeEvent;
import com.valvovan.project.app.order.event.SetDefaultAddressEvent;
import com.valvovan.project.app.order.event.UsedAccountBalanceEvent;
import com.valvovan.project.app.order.view.PayPopupWindow;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.tools.AddressUtils;
import com.valvovan.project.app.tools.LogUtils;
import com.valvovan.project.app.user.activity.AddressEditActivity;
import com.valvovan.project.app.user.activity.AddressListActivity;
import com.valvovan.project.app.user.data.AddressData;
import com.valvovan.project.app.view.SwitchView;
import com.valvovan.project.app.view.dialog.CustomDiaglog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's listener so that remark edits typed against a goods row come back here
 * through onEditMessage and are kept per store.
 */
public class ConfirmOrderActivity extends BaseActivity implements OrderGoodsListAdapter.OnItemClickListener {

    @BindView(R.id.rl_confirm_order_id_layout)
    RelativeLayout rlConfirmOrderIdLayout;
    @BindView(R.id.tv_confirm_order_address)
    TextView tvConfirmOrderAddress;
    @BindView(R.id.tv_confirm_order_invoice)
    TextView tvConfirmOrderInvoice;
    @BindView(R.id.tv_confirm_order_coupon)
    TextView tvConfirmOrderCoupon;
    @BindView(R.id.switch_confirm_order_credits)
    SwitchView switchConfirmOrderCredits;
    @BindView(R.id.tv_confirm_order_credits)
    TextView tvConfirmOrderCredits;
    @BindView(R.id.tv_confirm_order_balance)
    TextView tvConfirmOrderBalance;
    @BindView(R.id.tv_confirm_order_amount)
    TextView tvConfirmOrderAmount;
    @BindView(R.id.btn_confirm_order)
    Button btnConfirmOrder;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_confirm_discount_amount)
    TextView tvConfirmDiscountAmount;
    @BindView(R.id.recyclerView_goods)
    RecyclerView recyclerViewGoods;
    @BindView(R.id.tv_confirm_order_goods_amount)
    TextView tvConfirmOrderGoodsAmount;
    @BindView(R.id.tv_confirm_order_id_name)
    TextView tvConfirmOrderIdName;
    @BindView(R.id.tv_confirm_order_id_number)
    TextView tvConfirmOrderIdNumber;
    @BindView(R.id.tv_confirm_order_freight_amount)
    TextView tvConfirmOrderFreightAmount;


    /**
     * Launch source read once in onCreate. getData, the coupon handlers and the submit button
     * compare it only against "shopping_cart" and "goods_detail", so any other value makes none of
     * those branches run.
     */
    private String from;
    private OrderGoodsListAdapter orderGoodsListAdapter;
    /**
     * Data part of the latest successful settlement response. It stays null until the first quote
     * arrives and is replaced on every reload. showData, the ID-card checks and the order totals
     * all read it.
     */
    private OrderSettlementData.DataBean dataBean;
    /**
     * Items of every store flattened into one list, store by store. The same list instance is
     * cleared and refilled on each reload and handed to a new adapter.
     */
    private List<OrderSettlementData.DataBean.StoresBean.ItemsBean> orderGoodsList = new ArrayList<>();

    /**
     * Receive id of the chosen coupon. An empty string means no coupon, and it is sent as-is in
     * every settlement and create request.
     */
    private String couponReceiveId = "";
    /**
     * Shipping address sent with requests. It starts null, is adopted from the quote in showData,
     * and is replaced by the address events; a delete of the current address sets it to "".
     */
    private String addressId;
    /**
     * Constant platform value put into every settlement and create request.
     */
    private String orderPlatform = "2";

    /**
     * Store ids in the order of dataBean's stores. For a direct purchase it is seeded with the
     * launch extra until the first quote replaces it with the returned store ids.
     */
    private List<String> supplierId = new ArrayList<>();
    /**
     * Buyer remarks keyed by store id. It is created lazily on the first edit and used both to
     * restore text in a rebuilt adapter and to build the submit parameters.
     */
    private Map<String, String> receiveRemark;
    /**
     * "1" when the credits switch is on and "0" when it is off, sent as the usePoint parameter.
     */
    private String usePoint = "0";

    /**
     * Id of the saved invoice. It stays empty until an InvoiceSaveEvent arrives, and it is left
     * out of the create request while it is empty.
     */
    private String invoiceId = "";
    /**
     * Set only on the goods_detail path, together with nums; the cart path never fills either.
     */
    private String skuId;
    private int nums;
    private String orderId;

    /**
     * Payment popup created after a successful order. onKeyDown checks it to decide whether Back
     * needs confirmation.
     */
    private PayPopupWindow payPopupWindow;
    /**
     * Leave-payment dialog built lazily on the first Back press and reused afterwards.
     */
    private CustomDiaglog cancelDiaglog;

    /**
     * Only ever set to true, in showData. Once any store reports delivery type 2, ID-card data
     * stays required for the life of this screen, even across reloads.
     */
    private boolean isNeedIdCard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request starts so that events posted by the screens launched from
        // here reach this instance. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_confirm_order_layout);
        ButterKnife.bind(this);
        from = getIntent().getStringExtra("from");
        // A direct purchase carries its quantity (default 1), sku and single supplier id; a cart
        // checkout carries none of these.
        if (TextUtils.equals(from, "goods_detail")) {
            nums = getIntent().getIntExtra("num", 1);
            skuId = getIntent().getStringExtra("skuId");
            supplierId.add(getIntent().getStringExtra("supplierId"));

            LogUtils.v("skuId:" + skuId);
            LogUtils.v("supplierId:" + supplierId);
        }


        initView();
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("确认订单");
        // Flipping the switch only updates usePoint. No quote is refetched, so the new value takes
        // effect with the next settlement or create request.
        switchConfirmOrderCredits.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOn(SwitchView view) {
                // The listener applies the visual state itself through toggleSwitch before
                // recording the choice.
                view.toggleSwitch(true);
                usePoint = "1";
            }

            @Override
            public void toggleToOff(SwitchView view) {
                view.toggleSwitch(false);
                usePoint = "0";
            }
        });
        // Triggers the first quote. The screen content stays hidden until showData makes llContent
        // visible.
        getData();
    }

    /**
     * Single entry for refetching the quote. It picks the cart or direct endpoint from "from" and
     * does nothing for any other value.
     */
    private void getData() {
        if (TextUtils.equals(from, "shopping_cart")) {
            getCartSettlementData();
        } else if (TextUtils.equals(from, "goods_detail")) {
            getDirectSettlementData();
        }

    }

    /**
     * Needs a non-null dataBean, so it runs only from a successful settlement callback. It
     * rebuilds totals, the goods list and the address block on every reload.
     */
    private void showData() {
        llContent.setVisibility(View.VISIBLE);

        // Builds "total ¥X" with a darker, 1.5-times-larger amount, using the payable total after
        // discounts rather than the goods total shown below.
        RxTextTool.getBuilder("合计 ").setForegroundColor(getResources().getColor(R.color.c_333333))
                .append("¥" + dataBean.getTotalPayablePrice()).setForegroundColor(getResources().getColor(R.color.c_111111))
                .setProportion(1.5f)
                .into(tvConfirmOrderAmount);
        tvConfirmOrderGoodsAmount.setText("¥" + dataBean.getTotalPrice());
        tvConfirmDiscountAmount.setText("¥" + dataBean.getTotalCouponPrice());
        tvConfirmOrderFreightAmount.setText("¥" + dataBean.getTotalTransferFee()); //运费

        if (dataBean.getStores() != null) {
            // Both lists are cleared first so that a reload replaces, rather than appends to, the
            // previous stores and items.
            supplierId.clear();
            orderGoodsList.clear();
            for (int i = 0; i < dataBean.getStores().size(); i++) {
                supplierId.add(dataBean.getStores().get(i).getStoreId());//  供货商ID
                // Flags the last item of each store with setShowMessage(true), so exactly one row
                // per store carries the flag. For two stores with 3 and 1 items, rows 3 and 4 of
                // the flattened list are flagged.
                dataBean.getStores().get(i).getItems().get(dataBean.getStores().get(i).getItems().size() - 1).setShowMessage(true);
                orderGoodsList.addAll(dataBean.getStores().get(i).getItems());
                // The check is skipped once the flag is already true, because the value never goes
                // back to false.
                if (!isNeedIdCard) {
                    if (dataBean.getStores().get(i).getDeliveryType() == 2) {//2：需要身份证
                        isNeedIdCard = true;
                    }
                }
            }
        }
        LogUtils.w("商家编号：" + supplierId.toString());

        // A new adapter is created on every reload. Any remark text must therefore be handed back
        // through setReceiveRemark, or the rebuilt rows would lose it.
        orderGoodsListAdapter = new OrderGoodsListAdapter(mContext, orderGoodsList);
        orderGoodsListAdapter.setOnItemClickListener(this);
        if (receiveRemark != null && receiveRemark.size() > 0) {
            orderGoodsListAdapter.setReceiveRemark(receiveRemark);
        }
        recyclerViewGoods.setLayoutManager(new LinearLayoutManager(this));
        recyclerViewGoods.setAdapter(orderGoodsListAdapter);


        // With no address in the quote, the block shows the add-address prompt centred between two
        // icons with tall vertical padding. addressId is not touched here.
        if (TextUtils.isEmpty(dataBean.getAddressId())) {
            tvConfirmOrderAddress.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_null_address),
                    getResources().getDrawable(R.drawable.ic_right_arrow), null);
            RxTextTool.getBuilder("请添加收货地址").setAlign(Layout.Alignment.ALIGN_CENTER).into(tvConfirmOrderAddress);
            tvConfirmOrderAddress.setCompoundDrawablePadding(RxImageTool.dp2px(10));
            tvConfirmOrderAddress.setPadding(0, RxImageTool.dp2px(30), RxImageTool.dp2px(5), RxImageTool.dp2px(30));
        } else {
            // The quote's address becomes the one sent with later requests. On the first load this
            // is how the server's default address gets picked up.
            addressId = dataBean.getAddressId();
            tvConfirmOrderAddress.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.positon_normal), null,
                    getResources().getDrawable(R.drawable.ic_right_arrow), null);
            tvConfirmOrderAddress.setPadding(RxImageTool.dp2px(15), RxImageTool.dp2px(15), RxImageTool.dp2px(5), RxImageTool.dp2px(15));
            tvConfirmOrderAddress.setCompoundDrawablePadding(RxImageTool.dp2px(10));
            RxTextTool.getBuilder("收货人：" + dataBean.getReceiveName() + "  " + dataBean.getReceiveMobilePhone())
                    .setForegroundColor(getResources().getColor(R.color.c_111111))
                    .append("\n\n收货地址：" + AddressUtils.getInstance().getPCAName(dataBean.getReceiveProvinceId(), dataBean.getReceiveCityId(), dataBean.getReceiveAreaId()) + "   " + dataBean.getReceiveAddress())
                    .into(tvConfirmOrderAddress);

            // The ID panel is shown only when ID data is required and all four fields (number,
            // name and two images) are filled; otherwise it is hidden. The submit button enforces
            // the same four-field rule.
            if (isNeedIdCard) {
                if (TextUtils.isEmpty(dataBean.getReceiveIdcardNo())
                        || TextUtils.isEmpty(dataBean.getReceiveIdcardName())
                        || TextUtils.isEmpty(dataBean.getReceiveIdcardImg01())
                        || TextUtils.isEmpty(dataBean.getReceiveIdcardImg02())
                        ) {
                    rlConfirmOrderIdLayout.setVisibility(View.GONE);
                } else {
                    rlConfirmOrderIdLayout.setVisibility(View.VISIBLE);
                    tvConfirmOrderIdName.setText("姓名：" + dataBean.getReceiveIdcardName());
                    tvConfirmOrderIdNumber.setText("身份证号码：" + dataBean.getReceiveIdcardNo());
                }
            } else {
                rlConfirmOrderIdLayout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Direct-purchase quote. It sends the sku, quantity and the current coupon, address, credits
     * and supplier choices; on the first call addressId is still null.
     */
    private void getDirectSettlementData() {
        Map<String, String> map = new HashMap<>();
        map.put("couponReceiveId", couponReceiveId);
        map.put("addressId", addressId);
        map.put("num", nums + "");
        map.put("orderPlatform", orderPlatform);
        // Remarks are always sent empty when quoting; the typed remarks go only with the create
        // request.
        map.put("receiveRemark", ""); //备注（选填）
        // Joined with commas by getListParamsString, so ["12","34"] is sent as "12,34".
        map.put("supplierId", getListParamsString(supplierId));
        map.put("skuId", skuId);
        map.put("usePoint", usePoint + "");

        LogUtils.w("参数：" + map.toString());
        ServiceManger.getInstance().orderDirectSettlement(map, new BaseRequestCallback<OrderSettlementData>() {
            @Override
            public void onSuccess(OrderSettlementData response) {
                // A response counts as successful only when its result code equals the string "1".
                // Anything else, including a null response, takes the failure branch.
                if (response != null && response.getResult() != null && TextUtils.equals("1", response.getResult().getResult())) {
                    dataBean = response.getData();
                    showData();
                } else {
                    if (response != null && response.getResult() != null) {
                        RxToast.warning(response.getResult().getMessage());
                    }
                    // Any failed quote closes the screen, including a reload caused by changing
                    // the coupon or address, after showing the server's message if one exists.
                    finish();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // Hands the subscription to the base activity's disposable tracking.
                addDisposable(disposable);
            }

            @Override
            public void onStart() {
                super.onStart();
                // The progress dialog opened here is closed in onEnd, so each request shows its
                // own loading spinner.
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    /**
     * Cart quote. It sends no sku or quantity, and on the first load supplierId is still empty, so
     * supplierId goes out as "" until a quote fills the store list.
     */
    private void getCartSettlementData() {
        Map<String, String> map = new HashMap<>();
        map.put("couponReceiveId", couponReceiveId);
        map.put("addressId", addressId);
        map.put("orderPlatform", orderPlatform);
        map.put("receiveRemark", ""); //备注（选填）
        map.put("supplierId", getListParamsString(supplierId));
        map.put("usePoint", usePoint + "");

        ServiceManger.getInstance().orderCartSettlement(map, new BaseRequestCallback<OrderSettlementData>() {
            @Override
            public void onSuccess(OrderSettlementData response) {
                if (response != null && response.getResult() != null && TextUtils.equals("1", response.getResult().getResult())) {
                    dataBean = response.getData();
                    showData();
                } else {
                    if (response != null && response.getResult() != null) {
                        RxToast.warning(response.getResult().getMessage());
                    }
                    finish();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }


    /**
     * One handler for six views, dispatched by view id. Address, invoice, coupon and balance only
     * open other screens. Their choices come back solely through the event handlers further down,
     * not through activity results.
     */
    @OnClick({R.id.tv_confirm_order_address, R.id.tv_confirm_order_invoice, R.id.tv_confirm_order_coupon, R.id.tv_confirm_order_balance, R.id.btn_confirm_order, R.id.rl_confirm_order_id_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm_order_address:
                // The "from" extra tells the address list which caller opened it; addressId
                // changes only when one of the address events arrives.
                startActivity(new Intent(this, AddressListActivity.class)
                        .putExtra("from", "confirm_order"));
                break;
            case R.id.tv_confirm_order_invoice://发票
                Intent intent = new Intent(this, InvoiceActivity.class);
                // A saved invoice id is passed back so the invoice screen can open with it.
                if (!TextUtils.isEmpty(invoiceId)) {
                    intent.putExtra("invoice_id", invoiceId);
                }
                startActivity(intent);
                break;
            case R.id.tv_confirm_order_coupon://优惠券
                Intent intentCoupon = new Intent(this, UsableCouponListActivity.class);

                // Cart checkout passes four index-aligned lists (quantity, product id, price and
                // sku), one entry per item in orderGoodsList order.
                if (TextUtils.equals(from, "shopping_cart")) {
                    ArrayList<Integer> numlist = new ArrayList<>();
                    ArrayList<String> pidlist = new ArrayList<>();
                    ArrayList<String> pricelist = new ArrayList<>();
                    ArrayList<String> skuIdList = new ArrayList<>();
                    for (int i = 0; i < orderGoodsList.size(); i++) {
                        numlist.add(orderGoodsList.get(i).getSkuQty());
                        pidlist.add(orderGoodsList.get(i).getPId());
                        pricelist.add(orderGoodsList.get(i).getPrice() + "");
                        skuIdList.add(orderGoodsList.get(i).getSkuId());
                    }
                    intentCoupon.putIntegerArrayListExtra("num", numlist);
                    intentCoupon.putExtra("pid", pidlist);
                    intentCoupon.putExtra("price", pricelist);
                    intentCoupon.putExtra("sku", skuIdList);
                } else if (TextUtils.equals(from, "goods_detail")) {
                    ArrayList<Integer> numlist = new ArrayList<>();
                    numlist.add(nums);
                    intentCoupon.putIntegerArrayListExtra("num", numlist);
                    ArrayList<String> pidlist = new ArrayList<>();
                    pidlist.add(orderGoodsList.get(0).getPId());
                    intentCoupon.putExtra("pid", pidlist);
                    ArrayList<String> pricelist = new ArrayList<>();
                    pricelist.add(orderGoodsList.get(0).getPrice() + "");
                    intentCoupon.putExtra("price", pricelist);
                    ArrayList<String> skuIdList = new ArrayList<>();
                    skuIdList.add(skuId);
                    intentCoupon.putExtra("sku", skuIdList);
                }
                // The current coupon receive id is passed so the coupon list knows which coupon is
                // already applied.
                intentCoupon.putExtra("useCouponReceiveId", couponReceiveId);
                startActivity(intentCoupon);
                break;
            case R.id.tv_confirm_order_balance:
                ActivityUtil.startToActivity(this, AccountBalanceActivity.class);
                break;
            case R.id.btn_confirm_order://确认提交订单
                // Address first, then ID data: an order is created only with an address and, when
                // required, all four ID-card fields.
                if (TextUtils.isEmpty(addressId)) {
                    RxToast.warning("请选择收货地址");
                } else {//判断是否需要身份证
                    if (isNeedIdCard) {
                        if (TextUtils.isEmpty(dataBean.getReceiveIdcardNo())
                                || TextUtils.isEmpty(dataBean.getReceiveIdcardName())
                                || TextUtils.isEmpty(dataBean.getReceiveIdcardImg01())
                                || TextUtils.isEmpty(dataBean.getReceiveIdcardImg02())
                                ) {
                            //弹弹窗提示完善身份证信息
                            CustomDiaglog editAddressDiaglog = new CustomDiaglog(mContext, "请完善身份证信息", "取消", "去完善");
                            editAddressDiaglog.setOnConfimClickListerner(new CustomDiaglog.OnConfimClickListerner() {
                                @Override
                                public void onCanleClick() {
                                    if (editAddressDiaglog != null && editAddressDiaglog.isShowing()) {
                                        editAddressDiaglog.dismiss();
                                    }
                                }

                                @Override
                                public void OnConfimClick() {

                                    // Copies the quote's address and ID fields into an AddressData
                                    // entity so that the editor opens on the current address. Its
                                    // id is parsed from the address id string.
                                    AddressData.DataBean data = new AddressData.DataBean();
                                    data.setId(Integer.valueOf(dataBean.getAddressId()));
                                    data.setDeliveryIdcard(dataBean.getReceiveIdcardNo());
                                    data.setDeliveryIdcardName(dataBean.getReceiveIdcardName());
                                    data.setDeliveryIdcardImg01(dataBean.getReceiveIdcardImg01());
                                    data.setDeliveryIdcardImg02(dataBean.getReceiveIdcardImg02());
                                    data.setPostcode(dataBean.getPostcode());
                                    data.setArea(dataBean.getReceiveAreaId());
                                    data.setAreaName(dataBean.getReceiveDistrictName());
                                    data.setCity(dataBean.getReceiveCityId());
                                    data.setCityName(dataBean.getReceiveCityName());
                                    data.setProvince(dataBean.getReceiveProvinceId());
                                    data.setProvinceName(dataBean.getReceiveProvinceName());
                                    data.setAddress(dataBean.getReceiveAddress());
                                    data.setDeliveryPhone(dataBean.getReceiveMobilePhone());
                                    data.setDeliveryName(dataBean.getReceiveName());
                                    // "is_add" false opens the editor in edit mode, and
                                    // "from_page" marks this screen as the caller.
                                    startActivity(new Intent(ConfirmOrderActivity.this, AddressEditActivity.class)
                                            .putExtra("is_add", false)
                                            .putExtra("address_data", data)
                                            .putExtra("from_page", "confirmOrder")
                                    );
                                }
                            });
                            editAddressDiaglog.show();
                        } else {
                            if (TextUtils.equals(from, "shopping_cart")) {
                                cartSubmitOrder();
                            } else if (TextUtils.equals(from, "goods_detail")) {
                                submitOrder();
                            }
                        }
                    } else {
                        // Without an ID requirement, the order is created straight away on the
                        // endpoint that matches the launch source.
                        if (TextUtils.equals(from, "shopping_cart")) {
                            cartSubmitOrder();
                        } else if (TextUtils.equals(from, "goods_detail")) {
                            submitOrder();
                        }
                    }
                }
                break;
            // Tapping the ID panel opens the same prefilled editor as the dialog above.
            case R.id.rl_confirm_order_id_layout://去编辑身份证
                AddressData.DataBean data = new AddressData.DataBean();
                data.setId(Integer.valueOf(dataBean.getAddressId()));
                data.setDeliveryIdcard(dataBean.getReceiveIdcardNo());
                data.setDeliveryIdcardName(dataBean.getReceiveIdcardName());
                data.setDeliveryIdcardImg01(dataBean.getReceiveIdcardImg01());
                data.setDeliveryIdcardImg02(dataBean.getReceiveIdcardImg02());
                data.setPostcode(dataBean.getPostcode());
                data.setArea(dataBean.getReceiveAreaId());
                data.setAreaName(dataBean.getReceiveDistrictName());
                data.setCity(dataBean.getReceiveCityId());
                data.setCityName(dataBean.getReceiveCityName());
                data.setProvince(dataBean.getReceiveProvinceId());
                data.setProvinceName(dataBean.getReceiveProvinceName());
                data.setAddress(dataBean.getReceiveAddress());
                data.setDeliveryPhone(dataBean.getReceiveMobilePhone());
                data.setDeliveryName(dataBean.getReceiveName());
                startActivity(new Intent(this, AddressEditActivity.class)
                        .putExtra("is_add", false)
                        .putExtra("address_data", data)
                        .putExtra("from_page", "confirmOrder")
                );

                break;
        }

    }

    /**
     * Creates a direct-purchase order. It silently does nothing without a sku or address, because
     * the button handler already warns about a missing address.
     */
    private void submitOrder() {
        if (TextUtils.isEmpty(skuId) || TextUtils.isEmpty(addressId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("couponReceiveId", couponReceiveId);
        map.put("addressId", addressId);
        map.put("num", nums + "");
        if (!TextUtils.isEmpty(invoiceId)) {
            map.put("invoiceId", invoiceId);
        }
        map.put("orderPlatform", orderPlatform);
        // Remarks are sent as one comma-joined string aligned with the storeId list below, so
        // position i of each belongs to the same store.
        map.put("receiveRemark", getMapParamsString(supplierId, receiveRemark));
        map.put("storeId", getListParamsString(supplierId));
        map.put("skuId", skuId);
        map.put("usePoint", usePoint + "");

        ServiceManger.getInstance().orderCreateDirect(map, new BaseRequestCallback<OrderSubmitData>() {
            @Override
            public void onSuccess(OrderSubmitData response) {
                if (response != null && response.getResult() != null && TextUtils.equals("1", response.getResult().getResult())) {

                    // The created order id is the response data. It is kept here and in
                    // BaseApplication's static fields together with the payable amount and the
                    // local time of ordering.
                    orderId = response.getData();

                    BaseApplication.orderId = response.getData();
                    BaseApplication.orderAmount = dataBean.getTotalPayablePrice() + "";
                    BaseApplication.orderTime = RxTimeTool.getCurTimeString();
                    LogUtils.v("下单时间：" + BaseApplication.orderTime);

                    // Posts an OrderStatusChangeEvent with 1 so other screens listening for order
                    // status changes are notified.
                    EventBus.getDefault().post(new OrderStatusChangeEvent(1));

                    // The popup receives the new order id and the payable amount from the last
                    // quote; this direct path passes an extra true flag that the cart path does
                    // not.
                    payPopupWindow = new PayPopupWindow(ConfirmOrderActivity.this, response.getData(),
                            dataBean.getTotalPayablePrice(), true);
                    payPopupWindow.setOnAlterDialogClickListener(new PayPopupWindow.OnAlterDialogClickListener() {

                        @Override
                        public void onConfim() {
                            RxToast.warning("取消支付");
                            startActivity(new Intent(ConfirmOrderActivity.this, OrderListActivity.class).putExtra("type", 10));
                            finish();
                        }

                        @Override
                        public void onCancle() {
                        }
                    });
                    // Shown anchored to the bottom of the window. While it is up, Back goes
                    // through showCancelDialog.
                    payPopupWindow.showAtLocation(btnConfirmOrder, Gravity.BOTTOM, 0, 0);
                } else {
                    // A failed create only shows a toast and keeps the screen, unlike a failed
                    // quote, which closes it.
                    RxToast.showToast("订单提交失败！");
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    /**
     * Creates an order from the cart. Per-store remarks go as indexed storeItem fields instead of
     * the joined strings used by the direct path.
     */
    private void cartSubmitOrder() {
        if (TextUtils.isEmpty(addressId)) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("couponReceiveId", couponReceiveId);
        map.put("addressId", addressId);
        map.put("orderPlatform", orderPlatform);
        if (!TextUtils.isEmpty(invoiceId)) {
            map.put("invoiceId", invoiceId);
        }
        // Only stores with a remark get fields, and each keeps its own index. For stores A, B and
        // C with remarks on A and C, the keys are storeItem[0] and storeItem[2] with no [1].
        for (int i = 0; i < supplierId.size(); i++) {
            if (receiveRemark != null && receiveRemark.containsKey(supplierId.get(i))) {
                map.put("storeItem[" + i + "].storeId", supplierId.get(i));
                map.put("storeItem[" + i + "].receiveRemark", receiveRemark.get(supplierId.get(i)));
            }
        }

        map.put("usePoint", usePoint + "");

        ServiceManger.getInstance().orderCreate(map, new BaseRequestCallback<OrderSubmitData>() {
            @Override
            public void onSuccess(OrderSubmitData response) {
                if (response != null && response.getResult() != null && TextUtils.equals("1", response.getResult().getResult())) {
                    // Besides the order status event, a CartChangeEvent is posted because the
                    // ordered items leave the cart.
                    EventBus.getDefault().post(new CartChangeEvent());
                    EventBus.getDefault().post(new OrderStatusChangeEvent(1));

                    orderId = response.getData();
                    BaseApplication.orderId = response.getData();
                    BaseApplication.orderAmount = dataBean.getTotalPayablePrice() + "";
                    BaseApplication.orderTime = RxTimeTool.milliseconds2String(System.currentTimeMillis());

                    // Same popup as the direct path, built with the constructor that has no extra
                    // flag.
                    payPopupWindow = new PayPopupWindow(ConfirmOrderActivity.this, response.getData(), dataBean.getTotalPayablePrice());
                    payPopupWindow.setOnAlterDialogClickListener(new PayPopupWindow.OnAlterDialogClickListener() {

                        @Override
                        public void onConfim() {
                            RxToast.warning("取消支付");
                            startActivity(new Intent(ConfirmOrderActivity.this, OrderListActivity.class).putExtra("type", 10));
                            finish();
                        }

                        @Override
                        public void onCancle() {

                        }
                    });
                    payPopupWindow.showAtLocation(btnConfirmOrder, Gravity.BOTTOM, 0, 0);
                } else {
                    RxToast.showToast("订单提交失败！");
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                addDisposable(disposable);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("加载中……");
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }


    @Override
    public void onItemClick(OrderSettlementData.DataBean.StoresBean.ItemsBean itemsBean) {

    }

    /**
     * Called by the adapter when a remark changes; the map is created on the first edit.
     */
    @Override
    public void onEditMessage(OrderSettlementData.DataBean.StoresBean.ItemsBean itemsBean, String msg) {
        if (receiveRemark == null) {
            receiveRemark = new HashMap<>();
        }
        LogUtils.d("storeId:" + itemsBean.getStoreId() + ",message:" + msg);
        // Keyed by store id, so the latest text for a store overwrites the earlier one. Rows of
        // the same store share one remark.
        receiveRemark.put(itemsBean.getStoreId(), msg);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSaveInvoiceEvent(InvoiceSaveEvent event) {
        invoiceId = event.getInvoiceId() + "";
        tvConfirmOrderInvoice.setText("开发票");
    }

    //修改默认地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSetDefaultAddressEvent(SetDefaultAddressEvent event) {
        // Reloads only for a non-empty id that differs from the current one, so re-selecting the
        // same address causes no request.
        if (!TextUtils.isEmpty(event.getId()) && !TextUtils.equals(addressId, event.getId())) {
            addressId = event.getId();
            getData();
        }
    }

    //修改地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditAddressEvent(EditAddressEvent event) {
        // Reloads even when the id is unchanged, so edits to the current address, such as
        // filled-in ID data, are fetched again.
        if (!TextUtils.isEmpty(event.getId())) {
            addressId = event.getId();
            getData();
        }
    }

    // 删除地址
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteAddressEvent(DeleteAddressEvent event) {
        // Only deleting the address in use clears it and restores the add-address prompt; deleting
        // any other address leaves the selection alone.
        if (TextUtils.equals(event.getAddressId(), addressId)) {
            addressId = "";
            tvConfirmOrderAddress.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.ic_null_address),
                    getResources().getDrawable(R.drawable.ic_right_arrow), null);
            RxTextTool.getBuilder("请添加收货地址").setAlign(Layout.Alignment.ALIGN_CENTER).into(tvConfirmOrderAddress);
            tvConfirmOrderAddress.setPadding(0, RxImageTool.dp2px(30), RxImageTool.dp2px(5), RxImageTool.dp2px(30));
            tvConfirmOrderAddress.setCompoundDrawablePadding(RxImageTool.dp2px(10));
        }
        // Reloads in every case. After clearing, the quote is requested with an empty address id.
        getData();
    }

    //余额
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsedAccountBalanceEvent(UsedAccountBalanceEvent event) {
        // Shows the balance from the event and refetches the quote; usePoint is left unchanged.
        tvConfirmOrderBalance.setText("¥" + event.getBalance());
        getData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsedCouponEvent(OrderCouponData.DataBean.CanuseBean couponData) {
        if (couponData != null) {
            // A coupon with an empty id stands for "no coupon": the receive id is cleared and the
            // label says none is used.
            if (TextUtils.isEmpty(couponData.getCouponId())) {
                couponReceiveId = "";
                tvConfirmOrderCoupon.setText("不使用优惠券");
            } else {
                tvConfirmOrderCoupon.setText(couponData.getShowName());
                // The request uses the receive id, not the coupon id, so two received copies of
                // one coupon stay distinct.
                couponReceiveId = couponData.getReceiveId();
            }

            LogUtils.v("优惠券：" + couponReceiveId);
            // Refetches the quote so the totals reflect the coupon. A failed quote here closes the
            // screen.
            if (TextUtils.equals(from, "shopping_cart")) {
                getCartSettlementData();
            } else if (TextUtils.equals(from, "goods_detail")) {
                getDirectSettlementData();
            }
        }

    }

    //优惠券
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUsedCouponEvent(OrderCouponData.DataBean.NotuseBean couponData) {
        if (couponData != null) {
            if (TextUtils.isEmpty(couponData.getCouponId())) {
                couponReceiveId = "";
                tvConfirmOrderCoupon.setText("不使用优惠券");
            } else {
                tvConfirmOrderCoupon.setText(couponData.getShowName());
                couponReceiveId = couponData.getReceiveId();
            }

            LogUtils.v("优惠券：" + couponReceiveId);
            if (TextUtils.equals(from, "shopping_cart")) {
                getCartSettlementData();
            } else if (TextUtils.equals(from, "goods_detail")) {
                getDirectSettlementData();
            }
        }

    }


    /**
     * 获取列表字符串
     */
    private String getListParamsString(List<String> paramsList) {
        // Joins ids with commas and blanks out "-1" and "[-1]". For ["12","-1","34"] the builder
        // holds ",12,,34" and "12,,34" is returned; an empty or null list returns "".
        if (paramsList == null || paramsList.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < paramsList.size(); i++) {
            builder.append(",");
            builder.append(TextUtils.equals("[-1]", paramsList.get(i)) || TextUtils.equals("-1", paramsList.get(i)) ? "" : paramsList.get(i));
        }
        if (builder.length() > 0) {
            // Every element is prefixed with a comma, so the first character is dropped. For a
            // single "-1" the builder is just "," and "" is returned.
            return builder.substring(1);
        }

        return "";
    }

    /**
     * 获取map键值字符串
     */
    private String getMapParamsString(List<String> paramsList, Map<String, String> paramsMap) {
        // Returns the remark for each id in list order, joined with commas. It returns "" when
        // either the list or the map is empty, so no remarks at all yields one empty parameter.
        if (paramsList == null || paramsList.size() == 0) {
            return "";
        }
        if (paramsMap == null || paramsMap.size() == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < paramsList.size(); i++) {
            builder.append(",");
            // The lookup is by store id, so the output keeps the list's order rather than the
            // map's.
            builder.append(paramsMap.get(paramsList.get(i)));
        }
        if (builder.length() > 0) {
            return builder.substring(1);
        }

        return "";
    }

    @Override
    protected void onDestroy() {
        // Pairs with the register call in onCreate so this finished activity receives no more
        // events.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (payPopupWindow != null && payPopupWindow.isShowing()) {
                showCancelDialog();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The dialog is built once and shown again on later Back presses. Cancel only dismisses it.
     */
    private void showCancelDialog() {
        if (cancelDiaglog == null) {
            cancelDiaglog = new CustomDiaglog(mContext, "确定离开？", "取消", "确定");
            cancelDiaglog.setOnConfimClickListerner(new CustomDiaglog.OnConfimClickListerner() {
                @Override
                public void onCanleClick() {
                    if (cancelDiaglog != null && cancelDiaglog.isShowing()) {
                        cancelDiaglog.dismiss();
                    }
                }

                @Override
                public void OnConfimClick() {
                    // Confirming leaves payment the same way as the popup's own onConfim: it
                    // dismisses the popup, opens the order list with type 10 and finishes.
                    payPopupWindow.dismiss();
                    RxToast.warning("取消支付");
                    startActivity(new Intent(ConfirmOrderActivity.this, OrderListActivity.class).putExtra("type", 10));
                    finish();
                }
            });
        }
        cancelDiaglog.show();
    }
}
