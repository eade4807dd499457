/*
 * Shows a list of goods passed in the launching Intent under "shoppingCartGoodsListInfo", with a
 * page title and a back control. initView binds the views through ButterKnife and sets the title
 * and back action; initData reads the serialized ShoppingCartBasePageInfo and either shows a
 * toast, when it is missing or has no items, or hands its item list to showGoodsList, which
 * attaches decoration, layout manager and adapter to the RecyclerView. initData relies on initView
 * having bound the views first, since showGoodsList uses the bound RecyclerView.
 */
package com.valvovan.app.moduleshopping.impl.order.orderConfirm.view;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.RippleEffect.RippleView;
import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingCartBasePageInfo;
import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;
import com.valvovan.app.moduleshopping.impl.shoppingCart.view.ShoppingCartRecycleSpaceItemDecoration;
import com.valvovan.commLib.widget.WpToast;

import java.util.List;

import unnamed.ResultCallback;
import unnamed.ShoppingAdapterConfig;
import unnamed.ShoppingRecycleAdapter;
import com.valvovan.app.moduleshopping.impl.baseShoppingView.BaseShoppingItemDelegateView;

public class OrderGoosListActivity extends BaseNewActivity implements View.OnClickListener, ResultCallback {

    /**
     * Filled by ButterKnife.bind in initView; null before that and again after onDestroy.
     */
    @BindView(R.id.shopping_buy_list_recycle)
    RecyclerView shopping_buy_list_recycle;

    @BindView(R.id.page_title_back_rip)
    RippleView page_title_back_rip;

    @BindView(R.id.page_title_text_1)
    TextView txtPageTitle;
    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // The activity closes only when the ripple animation on the back control completes, not at
        // the moment of the tap.
        page_title_back_rip.setOnRippleCompleteListener(rippleView -> finish());
        txtPageTitle.setText("商品清单");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shopping_confirm_list_layout;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // A missing extra gives null, which the check below handles; an object of another type
        // under this key would throw ClassCastException here.
        ShoppingCartBasePageInfo shoppingCartBasePageInfo = (ShoppingCartBasePageInfo) intent.getSerializableExtra("shoppingCartGoodsListInfo");
        // For null info or an empty item list, only the toast appears and the RecyclerView is left
        // without an adapter.
        if(Preconditions.isNull(shoppingCartBasePageInfo) || Preconditions.isEmpty(shoppingCartBasePageInfo.getShowGoodsItemList())){
            WpToast.makeText(this,"暂无数据",Toast.LENGTH_SHORT).show();
        }else{
            showGoodsList(shoppingCartBasePageInfo.getShowGoodsItemList());
        }
    }

    /**
     * 显示商品列表
     */
    private void showGoodsList(List<ShoppingRecycleViewItemBean> showGoodsItemList) {
        if(showGoodsItemList == null)
            return;

        //商品List
        shopping_buy_list_recycle.addItemDecoration(new ShoppingCartRecycleSpaceItemDecoration(this,showGoodsItemList));
        shopping_buy_list_recycle.setLayoutManager(new RecycleviewLinearLayoutManager(this));
        ShoppingRecycleAdapter adapter = new ShoppingRecycleAdapter(this, showGoodsItemList);
        adapter.addItemViewDelegate(new BaseShoppingItemDelegateView(this));
        adapter.addItemViewDelegate(new ShoppingAdapterConfig());
        shopping_buy_list_recycle.setAdapter(adapter);
    }
    @Override
    protected View getContentView() {
        return null;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initEvents() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResult(Object o) {
    }

    @Override
    protected void onDestroy() {
        // The RecyclerView reference is dropped before the base class tears down.
        shopping_buy_list_recycle = null;
        super.onDestroy();
    }
}
