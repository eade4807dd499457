/*
 * Holds a ModelImpl instance and, on call, passes it and the given Emitter to
 * ModelImpl.lambda$loadShakeNewWin$200; the instance is kept by reference for as long as this
 * wrapper lives.
 */
package com.valvovan.app.moduleothers.other.shakeAndShake.model;

import unnamed.Emitter;
import unnamed.ModelImpl;
import unnamed.OnSubscribe;

public final class ModelImpl$$Lambda$5 implements OnSubscribe {
    private final ModelImpl arg$1;

    private ModelImpl$$Lambda$5(ModelImpl modelImpl) {
        this.arg$1 = modelImpl;
    }

    public static OnSubscribe lambdaFactory$(ModelImpl modelImpl) {
        return new ModelImpl$$Lambda$5(modelImpl);
    }

    @Override
    public void call(Emitter emitter) {
        ModelImpl.lambda$loadShakeNewWin$200(this.arg$1, emitter);
    }
}
