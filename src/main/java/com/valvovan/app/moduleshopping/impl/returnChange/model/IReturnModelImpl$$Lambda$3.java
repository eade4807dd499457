/*
 * Holds one String and turns it into an Action whose call(subscriber) runs the static
 * IReturnModelImpl.onSubscribeQuery with that string and the subscriber. Each factory call builds
 * a new object.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.model;

import unnamed.Action;
import unnamed.IReturnModelImpl;
import unnamed.Subscriber;

public final class IReturnModelImpl$$Lambda$3 implements Action {
    private final String arg$1;

    private IReturnModelImpl$$Lambda$3(String str) {
        this.arg$1 = str;
    }

    public static Action lambdaFactory$(String str) {
        return new IReturnModelImpl$$Lambda$3(str);
    }

    @Override
    public void call(Subscriber subscriber) {
        IReturnModelImpl.onSubscribeQuery(this.arg$1, subscriber);
    }
}
