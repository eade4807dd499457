/*
 * Loads one order's details from the server, using the id passed in the launching intent, and
 * fills the screen with its status, amounts, address, invoice, times and first shipment. initData
 * sends the request, keeps a successful result in detailData, and hands it to setView, which picks
 * the visible buttons from the numeric status. The buttons cancel, pay, confirm receipt or open
 * tracking. Cancel and confirm post an OrderStatusChangeEvent, and this activity also subscribes
 * to that event, so it reloads through initData. The goods adapter calls back into this class to
 * open goods, refund, exchange and review screens, passing extras taken from the clicked item.
 */
package com.valvovan.project.app.order.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.RxTextTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.goods.activity.GoodsDetailActivity;
import com.valvovan.project.app.order.adapter.OrderDetailGoodsListAdapter;
import com.valvovan.project.app.order.data.OrderDetailData;
import com.valvovan.project.app.order.event.OrderStatusChangeEvent;
import com.valvovan.project.app.order.util.OrderDataHelper;
import com.valvovan.project.app.order.view.PayPopupWindow;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.AddressUtils;
import com.valvovan.project.app.view.dialog.CustomDiaglog;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单详情
 */
public class OrderDetailActivity extends BaseActivity implements OrderDetailGoodsListAdapter.OnOrderDetailClickListener {

    //region 属性

    @BindView(R.id.rl_status)
    RelativeLayout rlStatus;
    @BindView(R.id.iv_address_ic)
    ImageView ivAddressIc;
    @BindView(R.id.tv_address_name)
    TextView tvAddressName;
    @BindView(R.id.tv_address_detail)
    TextView tvAddressDetail;
    @BindView(R.id.tv_address_mobile)
    TextView tvAddressMobile;
    @BindView(R.id.iv_logistics_icon)
    ImageView ivLogisticsIcon;
    @BindView(R.id.tv_logistics_name)
    TextView tvLogisticsName;
    @BindView(R.id.tv_logistics_message)
    TextView tvLogisticsMessage;
    @BindView(R.id.tv_logistics_time)
    TextView tvLogisticsTime;
    @BindView(R.id.tv_logistics_look)
    TextView tvLogisticsLook;
    @BindView(R.id.goods_listView)
    RecyclerView goodsListView;
    @BindView(R.id.tv_goods_gift)
    ImageView tvGoodsGift;
    @BindView(R.id.tv_order_desc)
    TextView tvOrderDesc;
    @BindView(R.id.tv_order_delivery)
    TextView tvOrderDelivery;
    @BindView(R.id.tv_goods_count)
    TextView tvGoodsCount;
    @BindView(R.id.tv_express_amount)
    TextView tvExpressAmount;
    @BindView(R.id.tv_sale_amount)
    TextView tvSaleAmount;
    @BindView(R.id.tv_coupon_amount)
    TextView tvCouponAmount;
    @BindView(R.id.tv_get_integrals)
    TextView tvGetIntegrals;
    @BindView(R.id.tv_order_amount)
    TextView tvOrderAmount;
    @BindView(R.id.tv_invoice)
    TextView tvInvoice;
    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_order_create_time)
    TextView tvOrderCreateTime;
    @BindView(R.id.tv_order_pay_time)
    TextView tvOrderPayTime;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.tv_order_countdown_time)
    TextView tvOrderCountdownTime;
    @BindView(R.id.ll_need_invoice)
    LinearLayout llNeedInvoice;
    @BindView(R.id.btn_cancel)
    Button btnCancel;
    @BindView(R.id.btn_pay)
    Button btnPay;
    @BindView(R.id.btn_receive)
    Button btnReceive;
    @BindView(R.id.bottom_layout)
    LinearLayout bottomLayout;

    @BindView(R.id.rl_logistics)
    RelativeLayout rlLogistics;

    /**
     * Read from the "orderid" intent extra in initData. It is sent unchanged with the detail,
     * cancel, confirm and pay requests.
     */
    String mOrderId = null;

    /**
     * Both values stay null unless setView finds at least one express record. The tracking screen
     * receives them even when they are null.
     */
    String logisticCode = null;
    String expressName = null;                 //快递名
    /**
     * Set only after a response whose result code is "1". It stays null until then, and the pay
     * button and the refund callback read it.
     */
    OrderDetailData detailData = null;

    Context context;
    OrderDetailGoodsListAdapter adapter;


    //endregion

    //region Activity 生命周期|初始化

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before initView/initData, because the
        // request callbacks write into the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_layout);
        ButterKnife.bind(this);
        context = this;
        initView();
        initData();
        // Registration happens after the first load has started. Later OrderStatusChangeEvents
        // reach Event() and rerun initData.
        EventBus.getDefault().register(this);
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("订单详情");
    }

    private void initData() {
        // Each call, including each reload from Event(), replaces the adapter. setView attaches
        // the current adapter to the RecyclerView.
        adapter = new OrderDetailGoodsListAdapter(context);
        adapter.setOnItemClickListener(this);
        adapter.setDataList(null);
        mOrderId = getIntent().getStringExtra("orderid");
        Map<String, String> params = new HashMap<>();
        params.put("orderId", mOrderId);
        // Each callback's disposable goes to addDisposable. The progress dialog opens in onStart
        // and closes in onEnd, whichever way the request ends.
        ServiceManger.getInstance().getOrderDetail(params, new BaseRequestCallback<OrderDetailData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog();
            }

            @Override
            public void onSuccess(OrderDetailData data) {
                // A null body or a result code other than "1" closes the screen. A transport
                // failure only shows the message and keeps the screen open.
                if (data == null || data.getResult() == null || !"1".equals(data.getResult().getResult())) {
                    RxToast.showToast("数据为空");
                    finish();
                } else {
                    detailData = data;
                    setView(data);
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                RxToast.showToast(msg);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    /**
     * Fills every section from data.getData(). Exactly one status branch adjusts the header and
     * the bottom buttons. Statuses not listed keep the layout defaults.
     */
    private void setView(OrderDetailData data) {
        // Any exception while binding closes the screen, including missing nested data.
        try {
            // The amount label defaults to the paid wording. Statuses 10, 90 and 100 switch it to
            // the payable wording.
            String subTitle = "实付";
            switch (data.getData().getStatus()) {
                case 10:
                    //待付款
                    subTitle = "应付";
                    tvOrderCountdownTime.setVisibility(View.VISIBLE);
                    // The countdown value is read as milliseconds. For example, 5400000 gives
                    // "1小时30分" between the fixed prefix and suffix.
                    tvOrderCountdownTime.setText("剩" + formatTime(data.getData().getPayCountDown()) + "系统将自动取消订单");
                    tvOrderDelivery.setVisibility(View.GONE);
                    btnPay.setVisibility(View.VISIBLE);
                    btnCancel.setVisibility(View.VISIBLE);
                    btnReceive.setVisibility(View.GONE);
                    break;
                case 20:
                    //待发货
                    setOrderStatusPosition();
                    tvOrderDelivery.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    btnReceive.setVisibility(View.GONE);
                    btnPay.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.VISIBLE);
                    break;
                case 30:
                    //待收货
                    setOrderStatusPosition();
                    // This comes after setOrderStatusPosition, which hides the countdown view, so
                    // status 30 ends with that view visible again.
                    tvOrderCountdownTime.setVisibility(View.VISIBLE);
                    tvOrderDelivery.setVisibility(View.VISIBLE);
                    btnReceive.setVisibility(View.VISIBLE);
                    btnPay.setVisibility(View.GONE);
                    btnCancel.setVisibility(View.GONE);
                    break;
                case 40:
                    //待评价
                    setOrderStatusPosition();
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 50:
                    setOrderStatusPosition();
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 90:
                    //已取消
                    subTitle = "应付";
                    setOrderStatusPosition();
                    bottomLayout.setVisibility(View.GONE);
                    break;
                case 100:
                    subTitle = "应付";
                    setOrderStatusPosition();
                    bottomLayout.setVisibility(View.GONE);
                    break;
            }
            // The order status goes to the adapter before its rows are set. The rows come from
            // OrderDataHelper flattening the order item models.
            adapter.setOrderType(data.getData().getStatus());
            adapter.setDataList(OrderDataHelper.getOrderGoodsAdapterData(data.getData().getOrderItemModels()));
            goodsListView.setLayoutManager(new LinearLayoutManager(context));
            goodsListView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            tvOrderStatus.setText(data.getData().getStatusStr());
            // Builds the amount line in segments, and the 1.5 proportion applies to the price
            // segment. For example, price 99.0 with freight 10.0 gives "实付¥99.0(含运费10.0元)". With
            // freight 0.0 the bracket is left off.
            RxTextTool.getBuilder(subTitle)
                    .append("¥" + data.getData().getPrice())
                    .setProportion(1.5f)
                    .append(data.getData().getTransferPrice() == 0.0 ? "" : "(含运费" + data.getData().getTransferPrice() + "元)")
                    .into(tvOrderAmount);

            tvAddressName.setText(data.getData().getReceiveName());
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("收货地址：");
            // Address lookups have their own try. If one fails, the prefix and any parts already
            // appended are still shown, and the outer handler does not close the screen.
            try {
                stringBuilder.append(AddressUtils.getInstance().getProvinceName(data.getData().getReceiveProvinceId()));
                stringBuilder.append(AddressUtils.getInstance().getCityName(data.getData().getReceiveProvinceId(), data.getData().getReceiveCityId()));
                stringBuilder.append(AddressUtils.getInstance().getAreaName(data.getData().getReceiveProvinceId(), data.getData().getReceiveCityId(), data.getData().getReceiveAreaId()));
                stringBuilder.append(data.getData().getReceiveAddress());
            } catch (Exception e) {
                e.printStackTrace();
            }
            tvAddressDetail.setText(stringBuilder.toString());
            tvAddressMobile.setText(data.getData().getReceiveMobilePhone());

            tvGoodsCount.setText("共" + data.getData().getTotalQty() + "件商品");
            tvExpressAmount.setText("¥" + data.getData().getTransferPrice());
            tvCouponAmount.setText("¥" + data.getData().getCouponPrice());
            tvSaleAmount.setText("¥" + data.getData().getDiscountPrice());
            tvGetIntegrals.setText("预计获得积分" + data.getData().getUserPoint());
            tvOrderDesc.setText(data.getData().getReceiveRemark());
            // The invoice panel appears only when both title and content are non-empty. This also
            // means getInvoiceContent never gets a null, since a null string in a switch would
            // throw.
            if (!TextUtils.isEmpty(data.getData().getInvoiceTitle()) && !TextUtils.isEmpty(data.getData().getInvoiceContent())) {
                llNeedInvoice.setVisibility(View.VISIBLE);
                StringBuilder invoiceStr = new StringBuilder();
                // Type 1 with title "1" gives the personal electronic layout. Type 1 with any
                // other title gives the short VAT layout. Type 3 adds the company address, phone,
                // bank and account. Any other type leaves the panel visible but empty.
                if (data.getData().getInvoiceType() == 1) {
                    if (TextUtils.equals("1", data.getData().getInvoiceTitle())) {
                        invoiceStr.append("发票方式：电子发票").append("\n");
                        invoiceStr.append("发票抬头：个人").append("\n");
                        invoiceStr.append("收票人手机：" + data.getData().getTakerMobile()).append("\n");
                        invoiceStr.append("收票人邮箱：" + data.getData().getTakerEmail()).append("\n");
                        invoiceStr.append("发票内容：" + getInvoiceContent(data.getData().getInvoiceContent()));
                    } else {
                        invoiceStr.append("发票方式：增值税发票").append("\n");
                        invoiceStr.append("纳税单位名称：" + data.getData().getRatepayingCompany()).append("\n");
                        invoiceStr.append("纳税人识别号：" + data.getData().getRatepayingIdentifyNo()).append("\n");
                        invoiceStr.append("收票人手机：" + data.getData().getTakerMobile()).append("\n");
                        invoiceStr.append("收票人邮箱：" + data.getData().getTakerEmail()).append("\n");
                        invoiceStr.append("发票内容：" + getInvoiceContent(data.getData().getInvoiceContent()));
                    }
                } else if (data.getData().getInvoiceType() == 3) {
                    invoiceStr.append("发票方式：增值税发票").append("\n");
                    invoiceStr.append("纳税单位名称：" + data.getData().getRatepayingCompany()).append("\n");
                    invoiceStr.append("纳税人识别号：" + data.getData().getRatepayingIdentifyNo()).append("\n");
                    invoiceStr.append("纳税单位注册地址：" + data.getData().getRatepayingCompanyAddress()).append("\n");
                    invoiceStr.append("纳税单位电话号码：" + data.getData().getRatepayingCompanyPhone()).append("\n");
                    invoiceStr.append("纳税单位开户行名称：" + data.getData().getRatepayingCompanyBank()).append("\n");
                    invoiceStr.append("纳税单位开户账号：" + data.getData().getRatepayingCompanyBankAccounts()).append("\n");
                    invoiceStr.append("发票内容：" + getInvoiceContent(data.getData().getInvoiceContent()));
                }
                tvInvoice.setText(invoiceStr.toString());
            } else {
                llNeedInvoice.setVisibility(View.GONE);
            }

            tvOrderId.setText("订单编码：" + data.getData().getOrderId());
            // Times are epoch milliseconds, formatted in the device's default time zone.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            tvOrderCreateTime.setText("下单时间：" + formatter.format(new Date(data.getData().getCreateTime())).toString());
            // Only the first express record is used. A null or empty list hides the logistics row.
            if (data.getData().getOrderExpressModels() == null || data.getData().getOrderExpressModels().isEmpty()) {
                rlLogistics.setVisibility(View.GONE);
            } else {
                tvLogisticsName.setText(data.getData().getOrderExpressModels().get(0).getExpressName());
                tvOrderDelivery.setText("发货时间：" + formatter.format(new Date(data.getData().getOrderExpressModels().get(0).getCreateTime())));
                logisticCode = data.getData().getOrderExpressModels().get(0).getOddNumber();
                expressName = data.getData().getOrderExpressModels().get(0).getExpressName();
            }
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Maps the numeric content code "1"…"6" to its label. Any other code gives an empty string, so
     * the line ends after its label.
     */
    private String getInvoiceContent(String content) {
        switch (content) {
            case "1":
                return "体育用品";
            case "2":
                return "服装";
            case "3":
                return "包";
            case "4":
                return "鞋";
            case "5":
                return "礼品";
            case "6":
                return "明细";
            default:
                return "";
        }
    }
    //endregion

    //region 逻辑操作

    @OnClick({R.id.btn_cancel, R.id.btn_pay, R.id.btn_receive, R.id.tv_logistics_look, R.id.tv_goods_gift})
    public void onViewClicked(View view) {
        // Button ids come from ButterKnife's @OnClick list. tv_goods_gift is bound but does
        // nothing.
        switch (view.getId()) {
            case R.id.btn_cancel:
                // Cancelling the dialog does nothing. Only confirming sends the cancel request for
                // mOrderId.
                showAlertDialog("确定取消订单？", "确定", "取消", new CustomDiaglog.OnConfimClickListerner() {
                    @Override
                    public void onCanleClick() {

                    }

                    @Override
                    public void OnConfimClick() {
                        canceOrder(mOrderId);
                    }
                });
                break;
            case R.id.btn_pay:
                // Reads the price from detailData. The pay button is only made visible inside
                // setView, which runs after detailData is set.
                PayPopupWindow popupWindow = new PayPopupWindow(this, mOrderId,
                        detailData.getData().getPrice(), true);
                popupWindow.showAtLocation(btnPay, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.btn_receive:
                showAlertDialog("确认已收货？", "确定", "取消", new CustomDiaglog.OnConfimClickListerner() {
                    @Override
                    public void onCanleClick() {

                    }

                    @Override
                    public void OnConfimClick() {
                        receiptOrder(mOrderId);
                    }
                });
                break;
            case R.id.tv_logistics_look:
                // Opens tracking with the number and carrier name of the first express record.
                // Without a record, both extras are null.
                Intent trackIntent = new Intent(this, OrderExpressTrackActivity.class);
                trackIntent.putExtra("logisticCode", logisticCode);
                trackIntent.putExtra("expressName", expressName);
                startActivity(trackIntent);
                break;
            case R.id.tv_goods_gift:
                break;
        }
    }

    /**
     * Sends the cancel request. On result "1" it posts status 90, shows a toast and closes this
     * screen. Any other result shows the server message.
     */
    private void canceOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ServiceManger.getInstance().orderCancel(params, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog();
            }

            @Override
            public void onSuccess(ResultCommonBean data) {
                if (data != null && "1".equals(data.getResult().getResult())) {
                    // This activity is registered too, so the event also reaches its own Event()
                    // handler as well as other subscribers.
                    EventBus.getDefault().post(new OrderStatusChangeEvent(90));
                    RxToast.showToast("取消订单成功");
                    finish();
                } else {
                    RxToast.showToast(data == null ? "数据为空" : data.getResult().getMessage());
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                RxToast.showToast(msg);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    /**
     * Sends the receipt confirmation. On result "1" it posts status 40 and stays open, and its own
     * Event() handler then reloads the details. A non-"1" result shows nothing.
     */
    private void receiptOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ServiceManger.getInstance().orderConfirmTake(params, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog("确认中");
            }

            @Override
            public void onSuccess(ResultCommonBean data) {
                if (data != null && "1".equals(data.getResult().getResult())) {
                    EventBus.getDefault().post(new OrderStatusChangeEvent(40));
                    RxToast.showToast("确认收货成功");
                }
            }

            @Override
            public void onFailed(String msg) {
                super.onFailed(msg);
                RxToast.showToast(msg);
            }

            @Override
            public void onEnd() {
                super.onEnd();
                mDialog.dissmissDialog();
            }
        });
    }

    ///将毫秒数换算成x天x小时x分
    public static String formatTime(int ms) {
        // Unit sizes in milliseconds. A day is 86400000, which fits in an int, so none of these
        // overflow.
        int ss = 1000;
        int mi = ss * 60;
        int hh = mi * 60;
        int dd = hh * 24;

        // Each unit is taken from the remainder after the larger units. For example, 90061000
        // gives day 1, then 3661000 gives hour 1, then 61000 gives minute 1 and second 1.
        int day = ms / dd;
        int hour = (ms - day * dd) / hh;
        int minute = (ms - day * dd - hour * hh) / mi;
        int second = (ms - day * dd - hour * hh - minute * mi) / ss;

        // Zero units are skipped and seconds are never appended. The example above gives
        // "1天1小时1分". Any value under 60000 gives an empty string.
        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        }
        return sb.toString();
    }

    //endregion

    //region 回调

    @Override
    public void onGoodsItemClick(OrderDetailData.DataBean.OrderItemModelsBean.ItemsBean bean, int position) {
        // FLAG_ACTIVITY_NEW_TASK is added to the goods detail intent, and the product id goes
        // under "product_id".
        startActivity(new Intent(this, GoodsDetailActivity.class)
                .putExtra("product_id", bean.getPId())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Override
    public void onExchangeRefundClick(String id) {
        // Searches only the items of the first order-item group. Every item whose id matches
        // starts the refund screen. If none match, nothing opens.
        if (detailData != null && id != null) {
            List<OrderDetailData.DataBean.OrderItemModelsBean.ItemsBean> items = detailData.getData().getOrderItemModels().get(0).getItems();
            for (OrderDetailData.DataBean.OrderItemModelsBean.ItemsBean b : items) {
                if (id.equals(b.getItemId())) {
                    Intent applyIntent = new Intent(this, RefundingActivity.class);
                    applyIntent.putExtra("itemId", id);
                    applyIntent.putExtra("imgUrl", b.getImgUrl());
                    applyIntent.putExtra("pName", b.getPName());
                    applyIntent.putExtra("type", b.getProductType());
                    applyIntent.putExtra("skuName", b.getSkuName());
                    startActivity(applyIntent);
                }
            }

        } else {
            RxToast.showToast("数据异常");
        }
    }

    @Override
    public void onLookExchangeRefundClick(String itemId) {
        // Only the item id is passed. The exchange detail screen looks up everything else itself.
        Intent exchangeIntent = new Intent(this, ExchangeDetailActivity.class);
        exchangeIntent.putExtra("itemId", itemId);
        startActivity(exchangeIntent);
    }

    @Override
    public void onEvaluateClick(String skuId, String orderItemId, String goodsImg, String goodsName, String goodsDes, String goodsSize) {
        // Every argument from the adapter goes into its own extra, with the same key names the
        // adapter's parameters use.
        Intent commentIntent = new Intent(this, CommentActivity.class);
        commentIntent.putExtra("skuId", skuId);
        commentIntent.putExtra("orderItemId", orderItemId);
        commentIntent.putExtra("goodsImg", goodsImg);
        commentIntent.putExtra("goodsName", goodsName);
        commentIntent.putExtra("goodsDes", goodsDes);
        commentIntent.putExtra("goodsSize", goodsSize);
        startActivity(commentIntent);
    }

    @Override
    public void onLookEvaluateClick(String skuId, String productId, String itemId, String goodsImg, String goodsName, String goodsSize) {
        // Passes product and item ids instead of the order item id used for a new review.
        Intent commentookIntent = new Intent(this, LookMyCommentActivity.class);
        commentookIntent.putExtra("skuId", skuId);
        commentookIntent.putExtra("productId", productId);
        commentookIntent.putExtra("itemId", itemId);
        commentookIntent.putExtra("goodsImg", goodsImg);
        commentookIntent.putExtra("goodsName", goodsName);
        commentookIntent.putExtra("goodsSize", goodsSize);
        startActivity(commentookIntent);
    }

    /**
     * Runs on the main thread for any status change, whichever status is in the event, and reloads
     * the whole order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderStatusChangeEvent event) {
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The isRegistered check makes the unregister call safe even if onCreate never reached
        // register().
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    //endregion


//region UI修改
private void setOrderStatusPosition() {
    // The casts require rlStatus to sit in a LinearLayout and the two text views in a
    // RelativeLayout. A ClassCastException here is caught by setView's handler, which closes the
    // screen.
    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) rlStatus.getLayoutParams(); //取控件当前的布局参数
    // Pins the status header at its current measured height before the countdown is hidden, so
    // hiding that view does not change the header height.
    int height = rlStatus.getHeight();// 固定为当前高度
    tvOrderCountdownTime.setVisibility(View.GONE);

    linearParams.height = height;
    rlStatus.setLayoutParams(linearParams);

    RelativeLayout.LayoutParams tvStatusrParams = (RelativeLayout.LayoutParams) tvOrderStatus.getLayoutParams();
    tvStatusrParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;// 高度占满父布局
    // Margins are in pixels. Status text is inset 40 from the left, and the amount 40 from the
    // right.
    tvStatusrParams.setMargins(40, 0, 0, 0);
    tvOrderStatus.setLayoutParams(tvStatusrParams);
    tvOrderStatus.setGravity(Gravity.CENTER);

    RelativeLayout.LayoutParams tvAmountrParams = (RelativeLayout.LayoutParams) tvOrderAmount.getLayoutParams();
    tvAmountrParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;// 高度占满父布局
    tvAmountrParams.setMargins(0, 0, 40, 0);
    tvOrderAmount.setLayoutParams(tvAmountrParams);
    tvOrderAmount.setGravity(Gravity.CENTER);

}
//endregion
}
