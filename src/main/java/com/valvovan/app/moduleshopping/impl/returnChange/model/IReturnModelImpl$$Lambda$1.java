/*
 * Packages an IReturnModelImpl and three int values as an Action, so that a later call(subscriber)
 * runs the static IReturnModelImpl.onSubscribeList with them. The ints are fixed at construction,
 * so every call reuses the same values; running with different values needs a new object from
 * lambdaFactory$.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.model;

import unnamed.Action;
import unnamed.IReturnModelImpl;
import unnamed.Subscriber;

public final class IReturnModelImpl$$Lambda$1 implements Action {
    private final IReturnModelImpl arg$1;
    private final int arg$2;
    private final int arg$3;
    private final int arg$4;

    private IReturnModelImpl$$Lambda$1(IReturnModelImpl iReturnModelImpl, int i, int i2, int i3) {
        this.arg$1 = iReturnModelImpl;
        this.arg$2 = i;
        this.arg$3 = i2;
        this.arg$4 = i3;
    }

    public static Action lambdaFactory$(IReturnModelImpl iReturnModelImpl, int i, int i2, int i3) {
        return new IReturnModelImpl$$Lambda$1(iReturnModelImpl, i, i2, i3);
    }

    @Override
    public void call(Subscriber subscriber) {
        IReturnModelImpl.onSubscribeList(this.arg$1, this.arg$2, this.arg$3, this.arg$4, subscriber);
    }
}
