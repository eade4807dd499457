/*
 * Lists goods the user can share for cashback in two sections: goods from the cart and hot goods.
 * The page is built through BaseNewActivity's hooks: the layout id, the views (which also show a
 * progress dialog), and data loading. During data loading a CpsGoodsPresenter is asked for goods,
 * and the share module is injected. The goods result arrives in onShareGoodsResult, which fills
 * both lists, passes the injected share module to each adapter, and always closes the progress
 * dialog.
 */
package com.valvovan.app.modulemine.impl.cps.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.cps.adapter.CpsShareGoodsAdapter;
import com.valvovan.app.modulemine.impl.cps.bean.CpsShareGoodsInfo;
import com.valvovan.app.modulemine.impl.cps.presenter.CpsGoodsPresenter;
import com.valvovan.commLib.widget.BorderScrollView;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import framework.loader.ModuleOperator;

import unnamed.CpsShareGoodsView;
import unnamed.ModuleInject;
import unnamed.ShareModule;

public class CpsShareGoodsActivity extends BaseNewActivity implements CpsShareGoodsView {

    private RippleView mBackButton;

    private TextView page_title_name_text;

    private Button right_button;

    private BorderScrollView cps_share_goods_scroll;

    private LinearLayout cps_share_cart_goods_ll;

    private LinearLayout cps_share_hot_goods_ll;

    private ExtenableListView cps_share_cart_goods_lv;

    private ExtenableListView cps_share_hot_goods_lv;

    private CpsShareGoodsAdapter cartAdapter;

    private CpsShareGoodsAdapter hotAdapter;

    private CpsGoodsPresenter presenter;

    /**
     * Filled by ModuleOperator.inject in initData through this annotation and handed to both goods
     * adapters.
     */
    @ModuleInject(name = "other")
    ShareModule otherModule;


    @Override
    protected View getBackView() {
        // Gives the base class the back control so it can attach its handling.
        return mBackButton;
    }

    @Override
    protected void hideLoading() {
        // Closes the same shared progress dialog that initViews opened.
        ProgressDialogManager.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        onPageStart();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_mine_cps_share_goods_layout;
    }

    @Override
    protected void initData() {
        presenter = new CpsGoodsPresenter(this);
        // The request is made before injection; otherModule is only read later, when the goods
        // result builds the adapters.
        presenter.requestShareGoods();
        //注入模块
        ModuleOperator.inject(this);
    }

    @Override
    protected void initViews() {
        super.initViews();
        page_title_name_text = (TextView) findViewById(R.id.page_title_text_1);
        page_title_name_text.setText("分享返现");

        right_button = (Button) findViewById(R.id.right_button);
        // INVISIBLE rather than GONE keeps the button's space, so the title layout matches the
        // other pages.
        right_button.setVisibility(View.INVISIBLE);

        mBackButton = (RippleView) findViewById(R.id.page_title_back_rip);

        cps_share_goods_scroll = (BorderScrollView) findViewById(R.id.cps_share_goods_scroll);

        cps_share_cart_goods_ll = (LinearLayout) findViewById(R.id.cps_share_cart_goods_ll);
        cps_share_hot_goods_ll = (LinearLayout) findViewById(R.id.cps_share_hot_goods_ll);

        cps_share_cart_goods_lv = (ExtenableListView) findViewById(R.id.cps_share_cart_goods_lv);
        cps_share_hot_goods_lv = (ExtenableListView) findViewById(R.id.cps_share_hot_goods_lv);

        // The progress dialog opened here is closed in onShareGoodsResult or by hideLoading.
        ProgressDialogManager.show(this);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initExtras() {
    }


    @Override
    public void onShareGoodsResult(CpsShareGoodsInfo cpsShareGoodsInfo) {
        if(cpsShareGoodsInfo != null){
            if(cpsShareGoodsInfo.isResult()){
                // The cart section is shown only when it has at least one item; with zero items it
                // stays hidden.
                if(cpsShareGoodsInfo.getShareCartGoodsList().size() > 0){
                    cartAdapter = new CpsShareGoodsAdapter(cpsShareGoodsInfo.getShareCartGoodsList(),CpsShareGoodsActivity.this,otherModule);
                    cps_share_cart_goods_ll.setVisibility(View.VISIBLE);
                    cps_share_cart_goods_lv.setAdapter(cartAdapter);
                }

                // Unlike the cart section, the hot section is shown for any successful result,
                // even when its list is empty.
                hotAdapter = new CpsShareGoodsAdapter(cpsShareGoodsInfo.getShareHotGoodsList(),CpsShareGoodsActivity.this,otherModule);
                cps_share_hot_goods_lv.setAdapter(hotAdapter);
                cps_share_hot_goods_ll.setVisibility(View.VISIBLE);
            }
        }
        // Placed outside both checks, so the dialog closes for a null or failed result as well as
        // a successful one.
        ProgressDialogManager.dismiss();
    }
}
