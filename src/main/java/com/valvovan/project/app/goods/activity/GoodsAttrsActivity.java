/*
 * Shows a product's parameters in a full-screen list and closes when the close icon or OK button
 * is tapped. onCreate sets the window flags, inflates the layout, binds views, reads the product
 * bean passed as the "attrsList" extra, wires the title and buttons in initViews, and then hands
 * the product's attribute list to showData. showData keeps only attributes with at least one
 * checked value and gives them to a GoodsAttrsItemListAdapter.
 */
package com.valvovan.project.app.goods.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.adapter.GoodsAttrsItemListAdapter;
import com.valvovan.project.app.goods.data.GoodsDetailData;
import com.valvovan.project.app.tools.LogUtils;
import com.valvovan.project.app.view.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：产品参数
 */
public class GoodsAttrsActivity extends BaseActivity {
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.attr_listView)
    RecyclerView recyclerView;

    @BindView(R.id.btn_ok)
    Button btn_ok;


    /**
     * Product passed in by the caller. It is read once in onCreate and used only to get its
     * attribute list.
     */
    private GoodsDetailData.DataBean productBean;

    /**
     * Reuses the shared title bar from BaseActivity. The back area is hidden and the right-hand
     * title view becomes a close icon, so finish() is the only way out besides OK.
     */
    protected void initViews() {
        initTitleViews();
        initBackButton();
        title_back_layout.setVisibility(View.GONE);
        setBarTitle("产品参数");
        title_iv_1.setVisibility(View.VISIBLE);
        title_iv_1.setText("");
        title_iv_1.setBackgroundResource(R.drawable.ic_login_close);
        title_iv_1.setTextColor(mContext.getResources().getColor(R.color.c_111111));
        title_iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * A null or empty list returns before the layout manager, divider or adapter is set, so the
     * RecyclerView shows nothing.
     */
    private void showData(List<GoodsDetailData.DataBean.AttributeListBean> list) {
        if (list != null && list.size() > 0) {
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL, 1, getResources().getColor(R.color.c_e4e4e4)));
            List<GoodsDetailData.DataBean.AttributeListBean> checkedList = new ArrayList<>();
            for (GoodsDetailData.DataBean.AttributeListBean item : list) {
                // Attributes whose value list is null are skipped and never shown.
                if (item.getAttrValList() != null) {
                    boolean isChecked = false;
                    // Sets the flag if any value has hasChecked == 1; the loop does not break
                    // early. For example, flags [0, 1, 0] keep the attribute, while [0, 0] or an
                    // empty value list drop it.
                    for (int k = 0; k < item.getAttrValList().size(); k++) {
                        if (item.getAttrValList().get(k).getHasChecked() == 1) {
                            isChecked = true;
                        }
                    }
                    if (isChecked) {
                        checkedList.add(item);
                    }
                }

            }
            // The adapter receives only the filtered list, so the logged count is the number of
            // attributes with a checked value, not the full list size.
            recyclerView.setAdapter(new GoodsAttrsItemListAdapter(this, checkedList));
            LogUtils.v("数量：" + recyclerView.getAdapter().getItemCount());

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView, and binding must follow
        // inflation because initViews uses the bound btn_ok.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_goods_attrs_layout);
        ButterKnife.bind(this);
        productBean = (GoodsDetailData.DataBean) getIntent().getSerializableExtra("attrsList");
        initViews();
        showData(productBean.getAttributeList());
    }

}
