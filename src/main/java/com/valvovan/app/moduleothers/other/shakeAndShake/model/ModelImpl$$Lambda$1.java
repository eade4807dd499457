/*
 * Binds one ModelImpl instance so that, when call receives an Emitter,
 * ModelImpl.lambda$loadShakeAndShake$203 runs with that instance and the emitter; each
 * lambdaFactory$ call makes a new binding.
 */
package com.valvovan.app.moduleothers.other.shakeAndShake.model;

import unnamed.Emitter;
import unnamed.ModelImpl;
import unnamed.OnSubscribe;

public final class ModelImpl$$Lambda$1 implements OnSubscribe {
    private final ModelImpl arg$1;

    private ModelImpl$$Lambda$1(ModelImpl modelImpl) {
        this.arg$1 = modelImpl;
    }

    public static OnSubscribe lambdaFactory$(ModelImpl modelImpl) {
        return new ModelImpl$$Lambda$1(modelImpl);
    }

    @Override
    public void call(Emitter emitter) {
        ModelImpl.lambda$loadShakeAndShake$203(this.arg$1, emitter);
    }
}
