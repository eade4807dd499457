/*
 * Adapts a GetPayForOtherTask into an Action: lambdaFactory$ wraps the task, and each
 * call(subscriber) forwards that subscriber, with the stored task, to the static
 * GetPayForOtherTask.onSubscribe.
 */
package com.valvovan.app.moduleshopping.impl.order.payment.freindPay;

import unnamed.Action;
import unnamed.GetPayForOtherTask;
import unnamed.Subscriber;

public final class GetPayForOtherTask$$Lambda$1 implements Action {
    /**
     * Fixed at construction, so every call uses the same task.
     */
    private final GetPayForOtherTask arg$1;

    private GetPayForOtherTask$$Lambda$1(GetPayForOtherTask getPayForOtherTask) {
        this.arg$1 = getPayForOtherTask;
    }

    public static Action lambdaFactory$(GetPayForOtherTask getPayForOtherTask) {
        return new GetPayForOtherTask$$Lambda$1(getPayForOtherTask);
    }

    @Override
    public void call(Subscriber subscriber) {
        GetPayForOtherTask.onSubscribe(this.arg$1, subscriber);
    }
}
