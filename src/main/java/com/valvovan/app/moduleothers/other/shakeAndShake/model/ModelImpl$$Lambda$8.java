/*
 * Adapts a Callback to a Consumer: accept casts the object to ShakeNewWinInfo and sends it with
 * the callback to ModelImpl.lambda$null$176, matching ModelImpl$$Lambda$6's cast but reaching
 * another method.
 */
package com.valvovan.app.moduleothers.other.shakeAndShake.model;

import com.valvovan.app.moduleothers.other.shakeAndShake.bean.ShakeNewWinInfo;

import unnamed.Callback;
import unnamed.Consumer;
import unnamed.ModelImpl;

public final class ModelImpl$$Lambda$8 implements Consumer {
    private final Callback arg$1;

    private ModelImpl$$Lambda$8(Callback callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(Callback callback) {
        return new ModelImpl$$Lambda$8(callback);
    }

    @Override
    public void accept(Object obj) {
        ModelImpl.lambda$null$176(this.arg$1, ( ShakeNewWinInfo) obj);
    }
}
