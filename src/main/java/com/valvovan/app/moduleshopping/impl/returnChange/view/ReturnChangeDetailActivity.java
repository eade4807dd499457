package com.valvovan.app.moduleshopping.impl.returnChange.view;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.task.OthersHelpByPostTask;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.model.GetRCDetailTask;

import java.util.HashMap;
import java.util.Map;

import unnamed.LoginNavigator;
import unnamed.ToastUtil;

/**
 * 售后详情: one return or exchange request (by its code, "rc_detail_code"). A request not yet
 * reviewed (order status 0) can be cancelled or edited; an accepted one waiting for the goods
 * (order status 1, handle status 1, no waybill yet) gets the waybill registration. A change
 * closes the page with RESULT_OK so the list reloads.
 */
public class ReturnChangeDetailActivity extends BaseNewActivity implements View.OnClickListener {

    private RCInfo rcInfo;
    private TextView codeTv;
    private TextView statusTv;
    private TextView goodsTv;
    private TextView reasonTv;
    private TextView priceTv;
    private Button cancelBtn;
    private Button editBtn;
    private Button courierBtn;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_rc_detail_layout;
    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.page_title_name_text)).setText("售后详情");
        findViewById(R.id.page_title_back_img).setOnClickListener(this);
        codeTv = (TextView) findViewById(R.id.rc_detail_code_tv);
        statusTv = (TextView) findViewById(R.id.rc_detail_status_tv);
        goodsTv = (TextView) findViewById(R.id.rc_detail_goods_tv);
        reasonTv = (TextView) findViewById(R.id.rc_detail_reason_tv);
        priceTv = (TextView) findViewById(R.id.rc_detail_price_tv);
        cancelBtn = (Button) findViewById(R.id.rc_detail_cancel_btn);
        editBtn = (Button) findViewById(R.id.rc_detail_edit_btn);
        courierBtn = (Button) findViewById(R.id.rc_registered_courier);
        cancelBtn.setOnClickListener(this);
        editBtn.setOnClickListener(this);
        courierBtn.setOnClickListener(this);
        findViewById(R.id.rc_detail_back_address_layout).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        new GetRCDetailTask(this, result -> {
            if (result == null) {
                ToastUtil.show(this, "系统出错");
                return;
            }
            RCInfo info = (RCInfo) result;
            ResponseInfo responseInfo = info.getResponseInfo();
            if (responseInfo.isResult()) {
                showDetail(info);
            } else if ("4001".equals(responseInfo.getRetCode())) {
                LoginNavigator.navigateToLogin(this);
                finish();
            } else {
                ToastUtil.show(this, responseInfo.getErrorMsg());
            }
        }).start(getIntent().getStringExtra("rc_detail_code"));
    }

    private void showDetail(RCInfo info) {
        rcInfo = info;
        codeTv.setText("售后单号:" + info.getCode());
        statusTv.setText(info.getHandleProgress() != null ? info.getHandleProgress() : info.getOrderStatusDesc());
        goodsTv.setText(info.getRcGoodsInfo() == null ? "" : info.getRcGoodsInfo().getGoodsName());
        reasonTv.setText("原因:" + info.getRefundReason());
        priceTv.setText("¥" + info.getTotalPrice());
        boolean waiting = info.getOrderStatus() == 0;
        cancelBtn.setVisibility(waiting ? View.VISIBLE : View.GONE);
        editBtn.setVisibility(waiting ? View.VISIBLE : View.GONE);
        courierBtn.setVisibility(info.getOrderStatus() == 1 && info.getHandleStatus() == 1
                && info.getLogisticsStatus() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.page_title_back_img) {
            finish();
        } else if (rcInfo == null) {
            return;
        } else if (id == R.id.rc_detail_cancel_btn) {
            Map<String, String> params = new HashMap<>();
            params.put("id", rcInfo.getId());
            params.put("code", rcInfo.getCode());
            new OthersHelpByPostTask(this, result -> {
                ResponseInfo info = (ResponseInfo) result;
                if (info != null && info.isResult()) {
                    ToastUtil.show(this, "已取消申请");
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtil.show(this, info == null ? "系统出错" : info.getErrorMsg());
                }
            }, true).post("https://mportal.shop.example/goodsRefund/refundCancel.shtml", params);
        } else if (id == R.id.rc_detail_edit_btn) {
            startActivityForResult(new Intent(this, ReturnChangeActivity.class)
                    .putExtra("rc_info", rcInfo)
                    .putExtra("deliverType", rcInfo.getRcGoodsInfo() == null ? 0 : rcInfo.getRcGoodsInfo().getDeliverType())
                    .putExtra("goodsCount", rcInfo.getRcGoodsInfo() == null ? 1 : rcInfo.getRcGoodsInfo().getOrginalNumber())
                    .putExtra("rc_order_type", rcInfo.getOrderType())
                    .putExtra("exeTag", 2), 1);
        } else if (id == R.id.rc_registered_courier) {
            startActivityForResult(new Intent(this, RCDetailEnterActivity.class)
                    .putExtra("orderId", rcInfo.getOrderId())
                    .putExtra("refundOrderId", rcInfo.getId()), 1);
        } else if (id == R.id.rc_detail_back_address_layout) {
            startActivity(new Intent(this, ReturnChangeBackAddressActivity.class).putExtra("rc_detail_code", rcInfo.getId()));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
