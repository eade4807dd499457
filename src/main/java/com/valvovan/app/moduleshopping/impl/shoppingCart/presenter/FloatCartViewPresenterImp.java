/*
 * Shows a floating cart badge with the cart's item count, hiding it when the count is zero or
 * less, and opens ShoppingCartActivity when it is tapped. Callers use updateFloatView, which sets
 * visibility and the number through refreshFloatView and then passes the count to the badge's
 * refreshCount. Each count read builds a new ShoppingCartModel from the activity.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.presenter;

import android.app.Activity;
import android.content.Intent;

import com.CartView.CartView;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshopping.impl.shoppingCart.model.ShoppingCartModel;
import com.valvovan.app.moduleshopping.impl.shoppingCart.view.ShoppingCartActivity;

import unnamed.FloatCartPresenter;

public class FloatCartViewPresenterImp implements FloatCartPresenter {
    private CartView floatView;
    private ShoppingCartModel shoppingCart;
    private Activity act;


    public FloatCartViewPresenterImp(Activity act, CartView cartView){
        this.floatView = cartView;
        this.act      = act;
        // The tap handler is set once here and holds the activity, so every tap opens a new cart
        // screen from it.
        floatView.setClickListener(view -> act.startActivity(new Intent(act, ShoppingCartActivity.class)));
    }

    /**
     * 刷新float view
     */
    private void refreshFloatView(){
        int cart_num = getCartCount();
        // A count of 0 or less hides the badge; setCurrentNum is only called while the badge is
        // shown.
        if (cart_num > 0) {
            SHelper.show(floatView);
            floatView.setCurrentNum(cart_num);
        }else{
            hideFloatView();
        }
    }

    /**
     * 获取购物车数量
     */
    private int getCartCount(){
        // A new model is created on every call and replaces the field, so the count always comes
        // from a freshly built model.
        shoppingCart = new ShoppingCartModel(act);
        return shoppingCart.getCartNum();
    }

    /**
     * 隐藏购物车icon
     */
    public void hideFloatView(){
        SHelper.hide(floatView);
    }

    /**
     * 外部update
     */
    @Override
    public void updateFloatView(){
        refreshFloatView();
        // getCartCount runs again here, so each update builds the model twice.
        floatView.refreshCount(getCartCount());
    }
}
