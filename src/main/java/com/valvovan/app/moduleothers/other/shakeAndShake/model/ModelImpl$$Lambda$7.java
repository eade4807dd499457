/*
 * Keeps a ModelImpl reference and, when call runs with an Emitter, delegates both to
 * ModelImpl.lambda$loadWinInfo$197; the wrapper adds no logic of its own between receiving and
 * forwarding.
 */
package com.valvovan.app.moduleothers.other.shakeAndShake.model;

import unnamed.Emitter;
import unnamed.ModelImpl;
import unnamed.OnSubscribe;

public final class ModelImpl$$Lambda$7 implements OnSubscribe {
    private final ModelImpl arg$1;

    private ModelImpl$$Lambda$7(ModelImpl modelImpl) {
        this.arg$1 = modelImpl;
    }

    public static OnSubscribe lambdaFactory$(ModelImpl modelImpl) {
        return new ModelImpl$$Lambda$7(modelImpl);
    }

    @Override
    public void call(Emitter emitter) {
        ModelImpl.lambda$loadWinInfo$197(this.arg$1, emitter);
    }
}
