/*
 * Builds a click listener that captures a ShoppingCartEditItemDelegateView, a
 * ShoppingCartGoodsInfo and an int. On each click it passes all three, plus the clicked View, to
 * the static ShoppingCartEditItemDelegateView.onItemClick.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.view;

import android.view.View;

import modules.shopping.bean.ShoppingCartGoodsInfo;

import unnamed.ShoppingCartEditItemDelegateView;

public final class ShoppingCartEditItemDelegateView$$Lambda$1 implements View.OnClickListener {
    private final ShoppingCartEditItemDelegateView arg$1;
    private final ShoppingCartGoodsInfo arg$2;
    /**
     * The int is frozen when the listener is built. If the goods info or this value must change
     * later, a new listener has to be created through lambdaFactory$, because the fields are
     * final.
     */
    private final int arg$3;

    private ShoppingCartEditItemDelegateView$$Lambda$1(ShoppingCartEditItemDelegateView shoppingCartEditItemDelegateView, ShoppingCartGoodsInfo shoppingCartGoodsInfo, int i) {
        this.arg$1 = shoppingCartEditItemDelegateView;
        this.arg$2 = shoppingCartGoodsInfo;
        this.arg$3 = i;
    }

    public static View.OnClickListener lambdaFactory$(ShoppingCartEditItemDelegateView shoppingCartEditItemDelegateView, ShoppingCartGoodsInfo shoppingCartGoodsInfo, int i) {
        return new ShoppingCartEditItemDelegateView$$Lambda$1(shoppingCartEditItemDelegateView, shoppingCartGoodsInfo, i);
    }

    @Override
    public void onClick(View view) {
        // The clicked View is passed as the last argument, after the three captured values.
        ShoppingCartEditItemDelegateView.onItemClick(this.arg$1, this.arg$2, this.arg$3, view);
    }
}
