package com.valvovan.app.moduleshow.show.utils;

import android.app.Activity;

import com.CartView.CartView;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.moduleshow.show.task.GetShoppingNumTask;

import framework.loader.ModuleOperator;
import unnamed.LoginNavigator;
import unnamed.ShoppingModule;

/**
 * The cart icon of a show page: it shows how many goods the cart holds and opens the cart.
 */
public class ShoppingCartUtils {

	private Activity mActivity;
	private CartView cartView;

	public ShoppingCartUtils(Activity activity) {
		this.mActivity = activity;
	}

	public void init() {
		cartView = new CartView(mActivity);
		cartView.setClickListener(v -> {
			ShoppingModule shoppingModule = (ShoppingModule) ModuleOperator.getModuleManager().getModule("Shopping", ShoppingModule.class);
			if (shoppingModule != null) {
				shoppingModule.openShoppingCart(mActivity);
			}
		});
		refresh();
	}

	public CartView getCartView() {
		return cartView;
	}

	/** Shows the count last fetched. */
	public void refresh() {
		if (cartView != null) {
			cartView.setCartNum(BaseXiuApplication.getAppInstance().getShoppingCartNum());
		}
	}

	/** Fetches the count again (a signed-in user's cart is on the server), then shows it. */
	public void refreshCartCount() {
		if (!LoginNavigator.isLogin(mActivity)) {
			refresh();
			return;
		}
		new GetShoppingNumTask(mActivity, result -> refresh()).startTask();
	}
}
