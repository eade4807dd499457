/*
 * Standalone screen that shows the cart fragment inside R.id.fragmentRoot of
 * shopping_cart_activity_layout. initView and onNewIntent both go through showCartFragment. It
 * takes the fragment from ShoppingCartFragment.getInstance(), marks it as standalone and as
 * needing a refresh, empties the back stack and replaces the container. onPageResume marks the
 * current fragment standalone again; its null check covers a resume before showCartFragment has
 * set the field.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.view;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.valvovan.app.basexiu.base.BaseNewActivity;
import com.valvovan.app.moduleshopping.R;
import com.valvovan.umeng.sdk.annotation.StateType;

import unnamed.PageTrace;

public class ShoppingCartActivity extends BaseNewActivity {
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
    @Override
    protected View getContentView() {
        return null;
    }
    ShoppingCartFragment shoppingCartFragment;
    FragmentManager fragmentManager;
    FragmentTransaction fragmentTransaction;
    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    @PageTrace
    protected void onPageResume() {
        if (shoppingCartFragment != null) {
            shoppingCartFragment.setBelongStandaloneActivity(true);
        }
    }

    @Override
    @PageTrace(state = StateType.PAUSE)
    protected void onPause() {
        super.onPause();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.shopping_cart_activity_layout;
    }


    @Override
    protected void initView() {
        showCartFragment();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        showCartFragment();
    }


    private void showCartFragment() {
        // getInstance is called on every show, so a new intent rebinds whatever instance it
        // returns and flags it for refresh again.
        shoppingCartFragment = ShoppingCartFragment.getInstance();
        shoppingCartFragment.setBelongStandaloneActivity(true);

        shoppingCartFragment.setShowNeedRefresh(true);

        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();
        //Pop the back stack immediately
        if (fragmentManager.getBackStackEntryCount() > 0) {
            do {
                fragmentManager.popBackStackImmediate();
            } while (fragmentManager.getBackStackEntryCount() > 0);
        }
        // The transaction is not added to the back stack, so this replace cannot be popped.
        fragmentTransaction.replace(R.id.fragmentRoot, shoppingCartFragment).show(shoppingCartFragment).commit();

    }
}
