/*
 * Captures one String and yields an Action whose call(subscriber) runs the static
 * BrandStoryModelImpl.onSubscribe with that string and the subscriber.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.model.impl;

import unnamed.Action;
import unnamed.BrandStoryModelImpl;
import unnamed.Subscriber;

public final class BrandStoryModelImpl$$Lambda$1 implements Action {
    /**
     * Fixed at construction, so every call uses the same string.
     */
    private final String arg$1;

    private BrandStoryModelImpl$$Lambda$1(String str) {
        this.arg$1 = str;
    }

    public static Action lambdaFactory$(String str) {
        return new BrandStoryModelImpl$$Lambda$1(str);
    }

    @Override
    public void call(Subscriber subscriber) {
        BrandStoryModelImpl.onSubscribe(this.arg$1, subscriber);
    }
}
