/*
 * Edits or creates one saved size through ISizeSettingModelImpl. initView reads the sizeId extra,
 * which sets the title and whether the remove button shows; initData then uses it to decide
 * whether to load the stored size into the form. Saving checks that a name and height are filled
 * in, gathers the fields into a map and passes them to the model. Save and remove both report to
 * onDone, which finishes the page on success, and SizeListActivity reloads when it resumes.
 */
package com.valvovan.app.moduleothers.other.sizeManager.view;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.moduleothers.R;
import com.valvovan.app.moduleothers.other.sizeManager.info.SizeListInfo;
import com.valvovan.app.moduleothers.other.sizeManager.info.UserSizeDetailInfo;
import com.valvovan.commLib.widget.WpToast;

import java.util.HashMap;
import java.util.Map;

import unnamed.ISizeSettingModelImpl;

/**
 * Edits one saved size (extra "sizeId"; none for a new one): name, sex, height, weight and the
 * measurements. A name and a height are required. Saving or removing returns to the list.
 */
public class SizeSettingActivity extends BaseNewActivity {
    /**
     * MEASUREMENTS and MEASUREMENT_IDS are parallel arrays: index i pairs a map key with its input
     * field, so both must keep the same length and order.
     */
    private static final String[] MEASUREMENTS = {"bust", "waist", "hip", "shoe"};
    private static final int[] MEASUREMENT_IDS = {R.id.et_size_bust, R.id.et_size_waist, R.id.et_size_hip, R.id.et_size_shoe};
    private TextView nameView, heightView, weightView;
    private RadioButton maleView;
    private String sizeId;
    private ISizeSettingModelImpl model;

    @Override
    protected int getLayoutId() {
        return R.layout.module_other_size_setting_layout;
    }

    @Override
    protected void initView() {
        model = new ISizeSettingModelImpl();
        // Null and empty both mean a new size; every TextUtils.isEmpty check below treats them the
        // same way.
        sizeId = getIntent().getStringExtra("sizeId");
        initPageTitle(TextUtils.isEmpty(sizeId) ? "添加尺码" : "编辑尺码");
        nameView = (TextView) findViewById(R.id.et_size_name);
        heightView = (TextView) findViewById(R.id.et_size_height);
        weightView = (TextView) findViewById(R.id.et_size_weight);
        maleView = (RadioButton) findViewById(R.id.rb_size_male);
        findViewById(R.id.btn_size_save).setOnClickListener(v -> save());
        View remove = findViewById(R.id.btn_size_remove);
        remove.setVisibility(TextUtils.isEmpty(sizeId) ? View.GONE : View.VISIBLE);
        // The button is hidden when there is no sizeId, so removeSize is only called for a stored
        // size.
        remove.setOnClickListener(v -> model.removeSize(sizeId, this::onDone));
    }

    @Override
    protected void initData() {
        if (!TextUtils.isEmpty(sizeId)) {
            // A failed load leaves the form blank and shows no message, so the user can still fill
            // it in and save.
            model.loadUserSizeDetail(sizeId, result -> {
                UserSizeDetailInfo info = (UserSizeDetailInfo) result;
                if (info != null && info.isResult() && info.getData() != null) {
                    show(info.getData());
                }
            });
        }
    }

    private void show(SizeListInfo.SizeInfo size) {
        nameView.setText(size.getName());
        heightView.setText(size.getHeight());
        weightView.setText(size.getWeight());
        // Both buttons are set explicitly, so any sex other than 1 checks female.
        maleView.setChecked(size.getSex() == 1);
        ((RadioButton) findViewById(R.id.rb_size_female)).setChecked(size.getSex() != 1);
        for (int i = 0; i < MEASUREMENTS.length; i++) {
            // A missing map or key leaves that field's current text in place.
            if (size.getMeasurements() != null && size.getMeasurements().get(MEASUREMENTS[i]) != null) {
                ((TextView) findViewById(MEASUREMENT_IDS[i])).setText(size.getMeasurements().get(MEASUREMENTS[i]));
            }
        }
    }

    private void save() {
        String name = nameView.getText().toString().trim();
        String height = heightView.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            WpToast.makeText(this, "请填写称呼", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(height)) {
            WpToast.makeText(this, "请填写身高", Toast.LENGTH_SHORT).show();
            return;
        }
        // Weight and the four measurements are sent even when empty, as ""; only name and height
        // are required.
        Map<String, String> sizes = new HashMap<>();
        sizes.put("height", height);
        sizes.put("weight", weightView.getText().toString().trim());
        for (int i = 0; i < MEASUREMENTS.length; i++) {
            sizes.put(MEASUREMENTS[i], ((TextView) findViewById(MEASUREMENT_IDS[i])).getText().toString().trim());
        }
        // sizeId is null for a new size. Sex is sent as "1" when male is checked and as "2"
        // otherwise, including when neither button is checked.
        model.saveSize(sizeId, sizes, name, maleView.isChecked() ? "1" : "2", this::onDone);
    }

    /**
     * Shared by save and remove. On success it finishes the page; otherwise it shows a toast with
     * the server's message, or a generic message when the result is null.
     */
    private void onDone(Object result) {
        BaseResponseInfo info = (BaseResponseInfo) result;
        if (info != null && info.isResult()) {
            finish();
        } else {
            WpToast.makeText(this, info == null ? "请求出错，请稍候再试" : info.getErrorMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
