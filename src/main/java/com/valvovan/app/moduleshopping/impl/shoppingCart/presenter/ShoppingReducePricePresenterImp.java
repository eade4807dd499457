/*
 * Controls a price-drop hint bar over the cart list, keeping state in a
 * ShoppingCartReducePriceModel. attachView creates that model, so it must run before any other
 * method; otherwise the model is still null. A new list sets the bar's count, taps step through
 * price-drop goods and scroll to each, and returning to the top of the list resets the stepping.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.presenter;

import android.content.Context;

import com.valvovan.app.moduleshopping.impl.bean.ShoppingRecycleViewItemBean;
import com.valvovan.app.moduleshopping.impl.shoppingCart.model.ShoppingCartReducePriceModel;

import java.util.List;

import unnamed.ReducePriceContract;

public class ShoppingReducePricePresenterImp implements ReducePriceContract.Presenter {

    private ReducePriceContract.ReducePriceView hintView;
    private Context context;
    private ShoppingCartReducePriceModel shoppingCartReducePriceModel;

    public ShoppingReducePricePresenterImp(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(ReducePriceContract.ReducePriceView hintView) {
        this.hintView = hintView;
        // Each attach makes a new model, dropping any earlier stepping position.
        shoppingCartReducePriceModel = new ShoppingCartReducePriceModel();
    }

    @Override
    public void reset() {
        shoppingCartReducePriceModel.reset();
    }

    /**
     * The bar shows the number of price-drop goods unless the user closed it.
     */
    @Override
    public void setShoppingList(List<ShoppingRecycleViewItemBean> list) {
        shoppingCartReducePriceModel.loadReducePrice(list);
        if (hasReducePriceGoods()) {
            hintView.showReducePriceCount(shoppingCartReducePriceModel.getTotalReduceItem());
        } else {
            hintView.hideReducePriceHint();
        }
    }

    /**
     * The first tap goes to the first price-drop goods, later taps to the next one. After the
     * last one the bar goes away.
     */
    @Override
    public void onHintClick() {
        // INVALID means no goods has been reached yet, so the first tap selects the first one
        // instead of advancing.
        if (shoppingCartReducePriceModel.getCurPositionInCartList() == shoppingCartReducePriceModel.INVALID) {
            shoppingCartReducePriceModel.selectFirst();
        } else {
            shoppingCartReducePriceModel.moveToNext();
        }
        hintView.scrollToGoods(shoppingCartReducePriceModel.getCurPositionInCartList());
        // With one price-drop goods, or on the last one, the bar hides after a delay instead of
        // offering the next.
        if (shoppingCartReducePriceModel.hasMultiple() && !shoppingCartReducePriceModel.isLast()) {
            hintView.showNextReducePriceHint();
        } else {
            hintView.hideReducePriceHintDelayed();
        }
    }

    @Override
    public void onHintShown() {
        // The count is shown again only before stepping has begun.
        if (shoppingCartReducePriceModel.getCurPositionInCartList() == shoppingCartReducePriceModel.INVALID) {
            hintView.showReducePriceCount(shoppingCartReducePriceModel.getTotalReduceItem());
        }
    }

    @Override
    public boolean hasReducePriceGoods() {
        // The model decides this using the context, so a closed bar can report false even when
        // goods dropped in price.
        return shoppingCartReducePriceModel.shouldShowReducePrice(context);
    }

    /**
     * Back at the top of the list the bar shows again, from the first goods.
     */
    @Override
    public void setListAtTop(boolean atTop) {
        if (atTop) {
            shoppingCartReducePriceModel.reset();
        }
        // Leaving the top hides the bar; at the top it shows only if price-drop goods remain.
        hintView.setReducePriceHintVisible(atTop && hasReducePriceGoods());
    }

    @Override
    public void closeHint() {
        shoppingCartReducePriceModel.closeReducePrice();
        hintView.hideReducePriceHint();
    }
}
