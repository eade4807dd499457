/*
 * Shows the shopping cart by placing a ShoppingCartFragment, built from a bundle with is_activity
 * set to true, into fl_content of its own layout.
 */
package com.valvovan.project.app.goods.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.home.fragment.ShoppingCartFragment;

/**
 * 购物车
 */
public class ShoppingCartActivity extends BaseActivity{
    /**
     * Standalone host for the cart. All content comes from ShoppingCartFragment placed in fl_content.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart_layout);
        // On recreation the fragment manager restores the fragment already added, so adding
        // another here would stack a second cart fragment.
        if (savedInstanceState != null) return;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        // 标记购物车页面由activity打开
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_activity",true);
        fragmentTransaction.add(R.id.fl_content, ShoppingCartFragment.newInstance(bundle));

        fragmentTransaction.commit();
    }
}
