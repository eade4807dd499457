/*
 * Consumer wrapper around a Callback: accept casts its argument to ShakeNewWinInfo and forwards
 * both to ModelImpl.lambda$null$180, the same cast as ModelImpl$$Lambda$8 but a different target
 * method.
 */
package com.valvovan.app.moduleothers.other.shakeAndShake.model;

import com.valvovan.app.moduleothers.other.shakeAndShake.bean.ShakeNewWinInfo;

import unnamed.Callback;
import unnamed.Consumer;
import unnamed.ModelImpl;

public final class ModelImpl$$Lambda$6 implements Consumer {
    private final Callback arg$1;

    private ModelImpl$$Lambda$6(Callback callback) {
        this.arg$1 = callback;
    }

    public static Consumer lambdaFactory$(Callback callback) {
        return new ModelImpl$$Lambda$6(callback);
    }

    @Override
    public void accept(Object obj) {
        ModelImpl.lambda$null$180(this.arg$1, ( ShakeNewWinInfo) obj);
    }
}
