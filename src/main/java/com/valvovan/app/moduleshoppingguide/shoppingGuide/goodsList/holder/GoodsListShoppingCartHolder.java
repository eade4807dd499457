/*
 * Holds the floating shopping-cart view of a goods list and plays the add-to-cart animation on it.
 * initView inflates the layout, finds the cart and icon views and passes the holder to
 * ModuleOperator.inject. addCartAnimation and changeShoppingNumStatus use those views and
 * shoppingModule, so they are called after initView.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.CartView.CartView;
import com.valvovan.app.moduleshoppingguide.R;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.GoodsListHolderInfo;

import framework.loader.ModuleOperator;

import unnamed.ModuleInject;
import unnamed.ShoppingModule;

public class GoodsListShoppingCartHolder extends BaseHolder<GoodsListHolderInfo> {
    private CartView cart;
    private ImageView mShoppingCartIc;

    @ModuleInject(name = "Shopping")
    ShoppingModule shoppingModule;

    public GoodsListShoppingCartHolder(Context mCont) {
        super(mCont);
    }

    @Override
    protected View initView() {
        View convertView = View.inflate(mCont, R.layout.shopping_guide_goodslist_cart_layout, null);
        cart = (CartView) convertView.findViewById(R.id.cart_view);
        mShoppingCartIc = (ImageView) convertView.findViewById(R.id.shopping_cart_ic);

        ModuleOperator.inject(this);
        return convertView;
    }

    @Override
    protected void refreshUI(GoodsListHolderInfo data) {

    }

    public void addCartAnimation() {
        int[] mCartLocation = new int[2];
        // Fills the two-element array with the cart's x and y on screen, which become its default
        // location before the animation starts.
        cart.getLocationOnScreen(mCartLocation);
        cart.setViewDefaultLocation(mCartLocation[0], mCartLocation[1]);
        // mCont must be an Activity here, or the cast throws ClassCastException.
        cart.startAddAnimation((Activity) mCont, mShoppingCartIc);

        // 改变购物车数量状态
        changeShoppingNumStatus();
    }

    /**
     * 改变购物车数量状态
     */
    public void changeShoppingNumStatus() {
        // 改变购物车数量状态
        shoppingModule.initFloatCartView(mCont, cart);
    }
}
