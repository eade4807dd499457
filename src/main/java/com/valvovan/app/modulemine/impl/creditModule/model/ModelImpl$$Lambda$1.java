/*
 * ValueListener that keeps a ModelListener and passes it, with each value it receives, to
 * CreditModelHandler.onNext.
 */
package com.valvovan.app.modulemine.impl.creditModule.model;

import unnamed.ModelListener;
import unnamed.CreditModelHandler;
import unnamed.ValueListener;

public final class ModelImpl$$Lambda$1 implements ValueListener {
    private final ModelListener arg$1;

    private ModelImpl$$Lambda$1(ModelListener modelListener) {
        this.arg$1 = modelListener;
    }

    public static ValueListener create(ModelListener modelListener) {
        return new ModelImpl$$Lambda$1(modelListener);
    }

    @Override
    public void onValue(Object obj) {
        // The value goes on as a plain Object with no cast, so any type, null included, reaches
        // onNext.
        CreditModelHandler.onNext(this.arg$1, obj);
    }
}
