/*
 * Shows one order. The intent's order_info supplies the lp status and the order id, a
 * GetOrderDetailTask fetches the full order, and showOrder writes its fields into the text views
 * and the goods list. Each shown order also replaces the static orderDetailMultiTimesPayInfo, the
 * summary used to pay the unpaid rest in parts. showOrder relies on the views that initView looks
 * up.
 */
package com.valvovan.app.moduleshopping.impl.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.order.adapter.OrderGoodsListAdapter;
import com.valvovan.app.moduleshopping.impl.order.bean.MultiTimesPayInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.task.GetOrderDetailTask;

import unnamed.ToastUtil;

/**
 * 订单详情: the order given as "order_info" (only its id is needed) is loaded from the server and
 * shown: number, state, amounts, receiver and goods.
 */
public class OrderDetailActivity extends BaseNewActivity {
    /** The unpaid part of the order shown last, for paying it in several parts from here. */
    public static MultiTimesPayInfo orderDetailMultiTimesPayInfo;

    /**
     * Holds the intent's copy first, then the full order once it is loaded.
     */
    private OrderInfo orderInfo;
    private TextView orderNoTv, statusTv, priceTv, payPriceTv, receiverTv, addressTv;
    private ListView goodsList;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_order_detail_new_layout;
    }

    @Override
    protected void initView() {
        orderNoTv = (TextView) findViewById(R.id.order_detail_order_no_tv);
        statusTv = (TextView) findViewById(R.id.order_detail_status_tv);
        priceTv = (TextView) findViewById(R.id.order_detail_price_tv);
        payPriceTv = (TextView) findViewById(R.id.order_detail_pay_price_tv);
        receiverTv = (TextView) findViewById(R.id.order_detail_receiver_tv);
        addressTv = (TextView) findViewById(R.id.order_detail_address_tv);
        goodsList = (ListView) findViewById(R.id.order_detail_goods_list);
        findViewById(R.id.page_title_back_img).setOnClickListener(v -> finish());
    }

    @Override
    protected void initData() {
        orderInfo = (OrderInfo) getIntent().getSerializableExtra("order_info");
        // Without an order in the intent, the screen closes at once and nothing is requested.
        if (orderInfo == null) {
            finish();
            return;
        }
        // The task receives the lp status and the order id. The callback first checks isFinishing,
        // because the screen may be closing by the time the answer arrives.
        new GetOrderDetailTask(this, result -> {
            if (isFinishing()) {
                return;
            }
            // Any result that is not an OrderInfo, including null, counts as a failure: a toast
            // shows and the views keep their layout defaults.
            if (result instanceof OrderInfo) {
                showOrder((OrderInfo) result);
            } else {
                ToastUtil.show(this, "订单详情获取失败");
            }
        }, false).execute(orderInfo.getLpStatus(), orderInfo.getOrderId());
    }

    private void showOrder(OrderInfo info) {
        orderInfo = info;
        orderNoTv.setText("订单号：" + info.getOrderNo());
        statusTv.setText(info.getStatus());
        priceTv.setText("订单金额：¥" + info.getOrderPrice());
        payPriceTv.setText("应付金额：¥" + info.getPayPrice());
        receiverTv.setText(info.getReceiver() + "  " + info.getMobile());
        // Province, city, area and street are joined with no separator.
        addressTv.setText(info.getProvince() + info.getCity() + info.getArea() + info.getAddress());
        // The adapter is set only when there is a goods list, and the list is hidden when there is
        // none.
        if (info.getGoodsList() != null) {
            goodsList.setAdapter(new OrderGoodsListAdapter(this, info));
        }
        goodsList.setVisibility(info.getGoodsList() == null ? View.GONE : View.VISIBLE);
        // A new object is built each time, so the order shown last overwrites the static values
        // for every reader.
        orderDetailMultiTimesPayInfo = new MultiTimesPayInfo();
        orderDetailMultiTimesPayInfo.setOrderId(info.getOrderId());
        orderDetailMultiTimesPayInfo.setAddressId(info.getAddressId());
        orderDetailMultiTimesPayInfo.setTotalAmount(info.getOrderPrice());
        // The unpaid and minimum part amounts are numbers turned into strings, while the total is
        // copied from the order price as it is.
        orderDetailMultiTimesPayInfo.setNotPayAmount(String.valueOf(info.getNotAmount()));
        orderDetailMultiTimesPayInfo.setPerTimeminiMultiPayAmount(String.valueOf(info.getMinMutilPayAmount()));
        orderDetailMultiTimesPayInfo.setPayMedium("app");
    }
}
