/*
 * Callback that keeps a ModelListener and passes it, with each accepted value cast to Throwable,
 * to CreditModelHandler.onError.
 */
package com.valvovan.app.modulemine.impl.creditModule.model;

import unnamed.Callback;
import unnamed.CreditModelHandler;
import unnamed.ModelListener;

public final class ModelImpl$$Lambda$3 implements Callback {
    private final ModelListener arg$1;

    private ModelImpl$$Lambda$3(ModelListener modelListener) {
        this.arg$1 = modelListener;
    }

    public static Callback create(ModelListener modelListener) {
        return new ModelImpl$$Lambda$3(modelListener);
    }

    @Override
    public void accept(Object obj) {
        // A value that is not a Throwable throws ClassCastException before onError runs.
        CreditModelHandler.onError(this.arg$1, (Throwable) obj);
    }
}
