/*
 * Carries three cart totals, for the overall, promotion and goods amounts, as strings added on top
 * of the base cart page data. Each starts as "0" rather than empty, so the NumberParser calls in
 * ShoppingCartModel read a numeric string even when the server leaves a total out.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.bean;

import com.valvovan.app.moduleshopping.impl.bean.ShoppingCartBasePageInfo;

public class ShoppingCartPageInfo extends ShoppingCartBasePageInfo {

    private String totalAmount = "0";
    private String promoAmountNew = "0";
    private String goodsAmountNew = "0";

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getPromoAmountNew() {
        return promoAmountNew;
    }

    public String getGoodsAmountNew() {
        return goodsAmountNew;
    }

    public void setGoodsAmountNew(String goodsAmountNew) {
        this.goodsAmountNew = goodsAmountNew;
    }


    public void setPromoAmountNew(String promoAmountNew) {
        this.promoAmountNew = promoAmountNew;
    }

}
