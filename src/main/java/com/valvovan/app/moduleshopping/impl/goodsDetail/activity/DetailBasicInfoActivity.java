/*
 * Lists a goods item's basic information as one TextView row each, built from intent extras in
 * initData. The goods number comes first, then every entry of each property map in
 * goodsProperties, then the supplier text if it is present. The page draws its own title bar, so
 * getTitleView returns null and the back image finishes the page.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.moduleshopping.R;

import java.util.List;
import java.util.Map;

/**
 * 商品基本信息：商品编号、各项属性（名称：值）和供应商说明
 */
public class DetailBasicInfoActivity extends BaseNewActivity {
    private LinearLayout propertiesLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_detail_basic_info_layout;
    }

    @Override
    protected void initView() {
        propertiesLayout = (LinearLayout) findViewById(R.id.detail_basic_info_list);
        findViewById(R.id.page_title_back_img).setOnClickListener(v -> finish());
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected View getTitleView() {
        return null;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initData() {
        addRow("商品编号", getIntent().getStringExtra("goodsSn"));
        // The extra must be a list of string maps; any other Serializable type fails the cast once
        // the loop reads the entries.
        List<Map<String, String>> properties = (List<Map<String, String>>) getIntent().getSerializableExtra("goodsProperties");
        if (properties != null) {
            for (Map<String, String> property : properties) {
                for (Map.Entry<String, String> entry : property.entrySet()) {
                    addRow(entry.getKey(), entry.getValue());
                }
            }
        }
        String supplierInfo = getIntent().getStringExtra("supplierInfo");
        if (!TextUtils.isEmpty(supplierInfo)) {
            addRow("供应商", supplierInfo);
        }
    }

    private void addRow(String name, String value) {
        TextView row = new TextView(this);
        // A null value gives an empty value part, for example "商品编号：" when the goodsSn extra is
        // missing.
        row.setText(name + "：" + (value == null ? "" : value));
        propertiesLayout.addView(row);
    }
}
