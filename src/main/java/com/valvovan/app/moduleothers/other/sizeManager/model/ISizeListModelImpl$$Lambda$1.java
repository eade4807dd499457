/*
 * Has no captured state, so a single instance created when the class initialises is returned by
 * every lambdaFactory$ call; call forwards the Emitter to
 * ISizeListModelImpl.lambda$loadSizeList$237.
 */
package com.valvovan.app.moduleothers.other.sizeManager.model;

import unnamed.Emitter;
import unnamed.ISizeListModelImpl;
import unnamed.OnSubscribe;

public final class ISizeListModelImpl$$Lambda$1 implements OnSubscribe {
    private static final ISizeListModelImpl$$Lambda$1 instance = new ISizeListModelImpl$$Lambda$1();

    private ISizeListModelImpl$$Lambda$1() {
    }

    public static OnSubscribe lambdaFactory$() {
        return instance;
    }

    @Override
    public void call(Emitter emitter) {
        ISizeListModelImpl.lambda$loadSizeList$237(emitter);
    }
}
