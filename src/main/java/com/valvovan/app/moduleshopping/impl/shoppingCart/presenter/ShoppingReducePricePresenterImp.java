package com.valvovan.app.moduleshopping.impl.shoppingCart.presenter;

import android.content.Context;

import com.valvovan.app.basexiu.utils.Preconditions;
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
        // The model exists only from here, so attachView must run before any other method.
        shoppingCartReducePriceModel = new ShoppingCartReducePriceModel();
    }

    @Override
    public void updateGoodsList(List<ShoppingRecycleViewItemBean> reducePrices) {
        shoppingCartReducePriceModel.setGoodsList(reducePrices);
        refreshHint();
    }

    @Override
    public void refreshHint() {

        if (isReduceEnabled()) {
            int count = shoppingCartReducePriceModel.getCurrentLevel();
            // INVALID_VALUE shows the text hint; any other level shows the bar.
            if (count == shoppingCartReducePriceModel.INVALID_VALUE) {
                hintView.showHint(shoppingCartReducePriceModel.getReduceHint());
            } else {
                hintView.showHintBar();
            }
        } else {
            hintView.hideHintBar();
        }

    }

    @Override
    public boolean isReduceEnabled() {
        //查询配置表是否开启了满减
        return shoppingCartReducePriceModel.isReduceEnabled(context);
    }

    @Override
    public void saveState() {
        shoppingCartReducePriceModel.saveState();
    }

    @Override
    public void onCartChanged() {
        // 检查一下是否清空了购物车
        if (isCartCleared()) return;
        // 其他情况
        if (shoppingCartReducePriceModel.checkLevelChange() != shoppingCartReducePriceModel.INVALID_VALUE) {
            hintView.setLevel(shoppingCartReducePriceModel.getCurrentLevel());
            hintView.showHintBar();
        }

        if (shoppingCartReducePriceModel.isLevelChanged()) {
            hintView.playLevelAnimation();
            shoppingCartReducePriceModel.saveState();
        }
    }

    /**
     * 是否清空了购物车
     */
    private boolean isCartCleared() {

        // For an empty cart the level is reset and pushed to the view. A visible hint keeps the
        // bar without saving; level 0 saves only; otherwise it saves and hides the bar.
        if (Preconditions.isEmpty(shoppingCartReducePriceModel.getGoodsList())) {

            shoppingCartReducePriceModel.resetLevel();
            hintView.setLevel(shoppingCartReducePriceModel.getCurrentLevel());

            if (shoppingCartReducePriceModel.isHintShowing()) {
                hintView.showHintBar();
                return true;
            }

            if (shoppingCartReducePriceModel.getCurrentLevel() == 0) {
                shoppingCartReducePriceModel.saveState();
                return true;
            }

            shoppingCartReducePriceModel.saveState();
            hintView.hideHintBar();

            return true;
        }
        return false;
    }

    @Override
    public void closeHint() {
        shoppingCartReducePriceModel.closeHint();
        hintView.hideHintBar();
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // State is saved before the view is updated.
        shoppingCartReducePriceModel.saveState();
        hintView.setChecked(isChecked);
    }
}
