/*
 * Callback that holds a ModelListener and passes it, with each value cast to CreditInfos, to
 * CreditModelHandler.onCreditInfos.
 */
package com.valvovan.app.modulemine.impl.creditModule.model;

import unnamed.Callback;
import unnamed.CreditModelHandler;
import unnamed.ModelListener;

public final class ModelImpl$$Lambda$2 implements Callback {
    private final ModelListener arg$1;

    private ModelImpl$$Lambda$2(ModelListener modelListener) {
        this.arg$1 = modelListener;
    }

    public static Callback create(ModelListener modelListener) {
        return new ModelImpl$$Lambda$2(modelListener);
    }

    @Override
    public void accept(Object obj) {
        // A value of any other type throws ClassCastException here; null passes the cast.
        CreditModelHandler.onCreditInfos(this.arg$1, (CreditInfos) obj);
    }
}
