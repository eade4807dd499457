package com.valvovan.app.moduleothers.other.zxing;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.moduleothers.R;

import framework.loader.ModuleOperator;

import unnamed.ModuleInject;
import unnamed.ShoppingModule;
import unnamed.ToastUtil;

/**
 * Scan page. The camera decoder is not part of this build, so the code under the bar code is
 * entered by hand. A caller that asked for a result (isOrderScan false, e.g. a parcel number)
 * gets it under "result"; otherwise the code is opened as a goods number (and kept in the scan
 * history, which the history button shows).
 */
public class XiuScanCaptureActivity extends BaseNewBaseActivity implements RippleView.OnRippleCompleteListener {
    @ModuleInject(name = "Shopping")
    ShoppingModule shoppingModule;
    private EditText scan_code_edit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.module_other_scan_capture_layout);
        ModuleOperator.inject(this);
        ((TextView) findViewById(R.id.page_title_text_1)).setText("扫一扫");
        ((RippleView) findViewById(R.id.page_title_back_rip)).setOnRippleCompleteListener(this);
        scan_code_edit = (EditText) findViewById(R.id.scan_code_edit);
        findViewById(R.id.scan_code_confirm_btn).setOnClickListener(v -> onCodeScanned(scan_code_edit.getText().toString().trim()));
        findViewById(R.id.scan_history_btn).setOnClickListener(v -> startActivity(new Intent(this, XiuScanHistoryListActivity.class)));
    }

    private void onCodeScanned(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(this, "请输入条码");
            return;
        }
        if (!getIntent().getBooleanExtra("isOrderScan", true)) {
            setResult(RESULT_OK, new Intent().putExtra("result", code));
        } else if (shoppingModule != null) {
            SimpleGoodsVO vo = new SimpleGoodsVO();
            vo.setGoodsSn(code);
            // The goods page keeps it in the scan history once it has loaded the goods.
            vo.setAddScanHistory(true);
            shoppingModule.openGoodsDetail(this, vo);
        }
        finish();
    }

    @Override
    public void onComplete(RippleView rippleView) {
        finish();
    }
}
