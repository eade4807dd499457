/*
 * Lets the user register the courier company and tracking number for a return, then posts them as
 * a form together with the order and refund ids. Each change to the company field goes to the
 * presenter's searchExpress; its reply arrives in onExpressInfo, which fills a suggestion panel
 * under the field. Picking a suggestion writes it into the field and stores it in mExpressName, so
 * the text change this causes does not search again. The tracking number can also be filled by a
 * scanner, started after a camera permission request and read back in onActivityResult. The submit
 * reply reaches onResult, which finishes with RESULT_OK on success or handles the login,
 * customer-service and error cases.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.jakewharton.rxbinding2.widget.TextViewTextChangeEvent;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.cookies.CookieUtil;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.task.OthersHelpByPostTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.ExpressInfo;
import com.valvovan.app.moduleshopping.impl.returnChange.expressPop.CustomerServicePop;
import com.valvovan.app.moduleshopping.impl.returnChange.presenter.ExpressListPopAdapter;
import com.valvovan.app.moduleshopping.impl.returnChange.presenter.IReturnExpressPresenter;
import com.valvovan.commLib.widget.shadowViewHelper.ShadowProperty;
import com.valvovan.commLib.widget.shadowViewHelper.ShadowViewHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import unnamed.LoginNavigator;
import unnamed.ResultCallback;
import unnamed.ActivityLauncher;
import unnamed.PermissionHelper;
import unnamed.ToastUtil;
import unnamed.ExpressInfoCallback;

/**
 * Serves as the ResultCallback for the submit post and as the ExpressInfoCallback for the
 * presenter's company search, so both replies come back to this activity.
 */
public class RCDetailEnterActivity extends BaseNewActivity implements View.OnClickListener, ResultCallback, ExpressInfoCallback {

    // ========================================================================================
    // 属性
    // ========================================================================================
    private ImageView page_title_back_img;
    /**
     * The title bar's right-hand button, made visible and relabelled in initView so that it acts
     * as the submit button.
     */
    private LinearLayout register_login;

    /**
     * Company name input; its text changes drive the suggestion search, and its trimmed text is
     * sent as companyName.
     */
    private EditText rc_detail_dialog_company_edit;
    /**
     * Tracking number input; filled by typing or by the scan result, and sent trimmed as
     * logisticsCode.
     */
    private EditText rc_detail_dialog_number_edit;

    /**
     * Suggestion panel; hidden when the number field gains focus, the page background is tapped, a
     * suggestion is picked, submit or scan is pressed, or a search returns nothing.
     */
    private LinearLayout express_layout;
    private RelativeLayout rc_detail_layout;
    private ImageView rc_registered_courier;
    private RecyclerView expressRecyclerView;

    /**
     * Created in initData with this activity as its callback; searchExpress results come back
     * through onExpressInfo.
     */
    private IReturnExpressPresenter iReturnExpressPresenter;

    /**
     * Built on the first non-empty search result and reused afterwards, with only its data
     * replaced.
     */
    private ExpressListPopAdapter expressListPopAdapter;
    /**
     * Created on the first reply with retCode "2"; later replies of that kind refresh its content
     * and show it again.
     */
    private CustomerServicePop customerServicePop;

    /**
     * Read from the launching intent and sent unchanged in the submit form.
     */
    private String orderId;
    private String refundOrderId;

    /**
     * Last suggestion the user picked, null until then; company text equal to it hides the panel
     * instead of searching.
     */
    private String mExpressName;

    // ========================================================================================
    // 生命周期
    // ========================================================================================
    @Override
    protected int getLayoutId() {
        return R.layout.shopping_rc_detail_dialog_layout;
    }

    @Override
    protected void handleIntent(Intent savedInstanceState) {
        super.handleIntent(savedInstanceState);
        // The extras are read from getIntent(), not from the Intent parameter.
        orderId = getIntent().getStringExtra("orderId");
        refundOrderId = getIntent().getStringExtra("refundOrderId");
    }

    @Override
    protected void initData() {
        iReturnExpressPresenter = new IReturnExpressPresenter(this);
    }

    @Override
    protected void initView() {
        super.initView();
        page_title_back_img = (ImageView) findViewById(R.id.page_title_back_img);
        rc_registered_courier = (ImageView) findViewById(R.id.rc_registered_courier);
        register_login = (LinearLayout) findViewById(R.id.register_login);
        // The button is shown, then given the click handler and the submit label below.
        register_login.setVisibility(View.VISIBLE);
        page_title_back_img.setOnClickListener(this);
        register_login.setOnClickListener(this);
        rc_registered_courier.setOnClickListener(this);
        ((TextView) findViewById(R.id.page_title_name_text)).setText("登记快递");
        ((TextView) findViewById(R.id.register_login_text)).setText("提交");

        rc_detail_dialog_company_edit = (EditText) findViewById(R.id.rc_detail_dialog_company_edit);
        rc_detail_dialog_number_edit = (EditText) findViewById(R.id.rc_detail_dialog_number_edit);
        express_layout = (LinearLayout) findViewById(R.id.express_layout);
        rc_detail_layout = (RelativeLayout) findViewById(R.id.rc_detail_layout);
        expressRecyclerView = (RecyclerView) findViewById(R.id.express_recyclerView);
        // Gives the suggestion panel a translucent black shadow, offset 2 downward with a radius
        // of 2.
        ShadowViewHelper.bindShadow(new ShadowProperty().setShadowColor(Color.parseColor("#33000000")).setShadowDy(2).setShadowRadius(2),
                findViewById(R.id.express_layout));

        // Subscribes only after the company field has been bound, since the subscription watches
        // that view.
        watchCompanyInput();
        // Moving focus to the number field closes an open suggestion panel so it does not cover
        // the number input.
        rc_detail_dialog_number_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(express_layout.getVisibility() == View.VISIBLE){
                        SHelper.hide(express_layout);
                    }
                }
            }
        });
        // A tap on the page background closes the panel and the keyboard, but only while the panel
        // is showing.
        rc_detail_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(express_layout.getVisibility() == View.VISIBLE) {
                    SHelper.hide(express_layout);
                    CommUtil.hideSoftInput(rc_detail_dialog_company_edit,RCDetailEnterActivity.this);
                }
            }
        });
    }

    private void watchCompanyInput(){
        // RxTextView's textChangeEvents also emits the field's current text on subscribe, so an
        // empty field starts with the panel hidden.
        RxTextView.textChangeEvents(rc_detail_dialog_company_edit).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {

                    @Override
                    public void accept(Object o) throws Exception {
                        onTextChange((TextViewTextChangeEvent) o);
                    }

                    public void onTextChange(TextViewTextChangeEvent charSequence) throws Exception {
                        String express = charSequence.text().toString().trim();
                        // For example, typing "a" with mExpressName null starts a search. Picking
                        // "abc" sets mExpressName to "abc", and the text change that follows
                        // matches it, so the panel is hidden instead. Empty or blank text also
                        // hides the panel.
                        if(!Preconditions.isEmpty(express) && !express.equals(mExpressName)){
                            iReturnExpressPresenter.searchExpress(express);
                        }else{
                            SHelper.hide(express_layout);
                        }
                    }
                });
    }

    /**
     * The first call sets the layout manager and creates the adapter with its click handler. Later
     * calls only swap in the new array and notify the adapter.
     */
    private void showExpressList(String[] expressList){
        if(expressListPopAdapter == null){
            RecycleviewLinearLayoutManager linearLayoutManager = new RecycleviewLinearLayoutManager(this);
            expressRecyclerView.setLayoutManager(linearLayoutManager);
            expressListPopAdapter = new ExpressListPopAdapter(this,expressList);
            expressListPopAdapter.setOnItemClickListener(new ExpressListPopAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String express) {
                    // mExpressName must be set before setText, because setText fires the text
                    // watcher, which compares against it.
                    mExpressName = express;
                    rc_detail_dialog_company_edit.setText(express);
                    // Moves the cursor to the end of the picked name.
                    rc_detail_dialog_company_edit.setSelection(rc_detail_dialog_company_edit.length());
                    SHelper.hide(express_layout);
                }
            });
            expressRecyclerView.setAdapter(expressListPopAdapter);
        }else{
            expressListPopAdapter.setData(expressList);
            expressListPopAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The company field is checked before the number field, so when both are empty only the
     * company toast appears. No request is sent unless both trimmed values are non-empty.
     */
    private void submitLogistics(){
        if(!"".equals(rc_detail_dialog_company_edit.getText().toString().trim())){
            if(!"".equals(rc_detail_dialog_number_edit.getText().toString().trim())){
                Map<String, String> params = new HashMap<String, String>();
                params.put("companyName", rc_detail_dialog_company_edit.getText().toString().trim());
                params.put("logisticsCode", rc_detail_dialog_number_edit.getText().toString().trim());
                // The postage fee is always sent as "0".
                params.put("postFee", "0");
                params.put("refundOrderId", refundOrderId);
                params.put("orderId", orderId);
                // This activity is both the context and the ResultCallback, so the reply lands in
                // onResult.
                OthersHelpByPostTask task = new OthersHelpByPostTask(this, this, true);
                task.post("https://mportal.shop.example/goodsRefund/recordLogistics.shtml",params);
            }else{
                ToastUtil.showToast(this, "快递单号不能为空");
            }
        }else{
            ToastUtil.showToast(this,"快递公司不能为空");
        }
    }

    // ========================================================================================
    // Callback
    // ========================================================================================
    @Override
    public void onResult(Object data) {
        // A null reply shows a generic system-error toast and keeps the page open.
        if (data != null) {
            ResponseInfo info = (ResponseInfo) data;
            // On success the caller receives RESULT_OK and this page closes.
            if(info.isResult()){
                ToastUtil.showToast(this, "登记完成");
                setResult(RESULT_OK);
                finish();
            }else if("4001".equals(info.getRetCode())){
                LoginNavigator.setLoginState(false);
                CookieUtil.getInstance().clearCookies(this);
                LoginNavigator.toLogin(RCDetailEnterActivity.this);
            }else if("2".equals(info.getRetCode())){
                showCustomerServicePop();
            }else {
                // Any other failure shows the server's error message, or a fixed failure text when
                // it is empty.
                if(Preconditions.isEmpty(info.getErrorMsg())){
                    ToastUtil.showToast(this,"登记失败！");
                }else{
                    ToastUtil.showToast(this, info.getErrorMsg());
                }
            }
        }else{
            ToastUtil.showToast(this, "系统出错" );
        }
    }

    @Override
    public void onClick(View v) {
        // The back image also returns RESULT_OK, so the caller receives the same result however
        // the page is left.
        int i = v.getId();
        if (i == R.id.page_title_back_img) {
            setResult(RESULT_OK);
            finish();
        } else if (i == R.id.register_login) {
            // The keyboard and the suggestion panel are closed before validation, so any toast is
            // not hidden behind them.
            CommUtil.hideSoftInput(rc_detail_dialog_company_edit,this);
            if(express_layout.getVisibility() == View.VISIBLE) {
                SHelper.hide(express_layout);
            }
            submitLogistics();
        } else if (i == R.id.rc_registered_courier) {
            CommUtil.hideSoftInput(rc_detail_dialog_company_edit,this);
            if(express_layout.getVisibility() == View.VISIBLE) {
                SHelper.hide(express_layout);
            }
            // The scanner is started from the permission helper's callback, not directly from this
            // click.
            PermissionHelper.requestPermissions(this, granted -> startScanCapture(), new String[]{"android.permission.CAMERA"});
        }
    }

    // ========================================================================================
    // Method
    // ========================================================================================
    private void showCustomerServicePop(){
        if(customerServicePop == null){
            // The popup is anchored to the back image's window and shown centred on the screen.
            customerServicePop = new CustomerServicePop(this, page_title_back_img);
        }else{
            customerServicePop.refreshContent();
        }
        customerServicePop.showAtLocation(page_title_back_img,
                Gravity.CENTER, 0, 0);
    }

    private void startScanCapture() {
        // Starts the scanner through an implicit intent with this action string. Request code 9
        // ties its result to onActivityResult.
        Intent ocrIntent = new Intent("com.valvovan.app.moduleothers.other.zxing.XiuScanCaptureActivity");
        ocrIntent.putExtra("isOrderScan", false);
        ActivityLauncher.startForResult(this, ocrIntent, 9);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply to request 9 is used; its "result" extra replaces the tracking
        // number text.
        if (requestCode == 9 && resultCode == RESULT_OK){
            Bundle extras = data.getExtras();
            String scanResult = extras.getString("result");
            rc_detail_dialog_number_edit.setText(scanResult);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key sets RESULT_OK and finishes before the event is passed to the superclass.
        if((keyCode == KeyEvent.KEYCODE_BACK)){
            setResult(RESULT_OK);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Clears the input and order-id references before the superclass teardown.
        rc_detail_dialog_company_edit = null;
        rc_detail_dialog_number_edit = null;
        orderId = null;
        refundOrderId = null;
        super.onDestroy();
    }

    @Override
    public void onExpressInfo(ExpressInfo data) {
        // A non-null result with a non-empty list shows the panel and fills it; anything else
        // hides the panel.
        if(data != null && !Preconditions.isEmptyArray(data.getExpressList())){
            SHelper.show(express_layout);
            showExpressList(data.getExpressList());
        }else{
            SHelper.hide(express_layout);
        }
    }

    @Override
    public Context getContext() {
        // Satisfies the callback interfaces' context lookup with this activity.
        return this;
    }

    @Override
    protected View createContentView() {
        return null;
    }

    @Override
    protected void initEvents() {

    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initExtras() {

    }

}
