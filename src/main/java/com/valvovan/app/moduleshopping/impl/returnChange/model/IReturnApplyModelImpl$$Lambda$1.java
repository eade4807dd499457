/*
 * Captures two int values and exposes them as an Action. Each call(subscriber) passes both ints,
 * in the order given to lambdaFactory$, plus the subscriber to the static
 * IReturnApplyModelImpl.onSubscribe; no model instance is held.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.model;

import unnamed.Action;
import unnamed.IReturnApplyModelImpl;
import unnamed.Subscriber;

public final class IReturnApplyModelImpl$$Lambda$1 implements Action {
    private final int arg$1;
    private final int arg$2;

    private IReturnApplyModelImpl$$Lambda$1(int i, int i2) {
        this.arg$1 = i;
        this.arg$2 = i2;
    }

    public static Action lambdaFactory$(int i, int i2) {
        return new IReturnApplyModelImpl$$Lambda$1(i, i2);
    }

    @Override
    public void call(Subscriber subscriber) {
        IReturnApplyModelImpl.onSubscribe(this.arg$1, this.arg$2, subscriber);
    }
}
