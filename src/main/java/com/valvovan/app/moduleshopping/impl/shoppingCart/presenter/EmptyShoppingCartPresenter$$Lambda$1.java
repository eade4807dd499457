/*
 * Provides a stateless Action that forwards each subscriber to the static
 * EmptyShoppingCartPresenter.onSubscribe. Because nothing is captured, lambdaFactory$ returns one
 * shared instance instead of allocating a new one.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.presenter;

import unnamed.Action;
import unnamed.EmptyShoppingCartPresenter;
import unnamed.Subscriber;

public final class EmptyShoppingCartPresenter$$Lambda$1 implements Action {
    /**
     * Created once when the class loads and handed out by every lambdaFactory$ call.
     */
    private static final EmptyShoppingCartPresenter$$Lambda$1 instance = new EmptyShoppingCartPresenter$$Lambda$1();

    private EmptyShoppingCartPresenter$$Lambda$1() {
    }

    public static Action lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Subscriber subscriber) {
        EmptyShoppingCartPresenter.onSubscribe(subscriber);
    }
}
