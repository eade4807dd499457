/*
 * Wraps a Listener as a Callback. Each accept casts the incoming object to BrandStoryNewInfo and
 * forwards it, with the listener, to the static BrandStoryModelImpl.onBrandStoryLoaded.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.model.impl;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandStoryNewInfo;

import unnamed.BrandStoryModelImpl;
import unnamed.Callback;
import unnamed.Listener;

public final class BrandStoryModelImpl$$Lambda$2 implements Callback {
    private final Listener arg$1;

    private BrandStoryModelImpl$$Lambda$2(Listener listener) {
        this.arg$1 = listener;
    }

    public static Callback lambdaFactory$(Listener listener) {
        return new BrandStoryModelImpl$$Lambda$2(listener);
    }

    @Override
    public void accept(Object obj) {
        // A null obj passes the cast, while any other type throws ClassCastException.
        BrandStoryModelImpl.onBrandStoryLoaded(this.arg$1, (BrandStoryNewInfo) obj);
    }
}
