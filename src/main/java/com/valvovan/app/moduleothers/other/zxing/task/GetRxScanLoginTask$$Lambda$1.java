/*
 * Adapts a GetRxScanLoginTask into an Action: lambdaFactory$ wraps the task, and each
 * call(subscriber) hands that subscriber and the stored task to the static
 * GetRxScanLoginTask.onSubscribe.
 */
package com.valvovan.app.moduleothers.other.zxing.task;

import unnamed.Action;
import unnamed.GetRxScanLoginTask;
import unnamed.Subscriber;

public final class GetRxScanLoginTask$$Lambda$1 implements Action {
    /**
     * The same task instance is passed on every call for the life of this object.
     */
    private final GetRxScanLoginTask arg$1;

    private GetRxScanLoginTask$$Lambda$1(GetRxScanLoginTask getRxScanLoginTask) {
        this.arg$1 = getRxScanLoginTask;
    }

    public static Action lambdaFactory$(GetRxScanLoginTask getRxScanLoginTask) {
        return new GetRxScanLoginTask$$Lambda$1(getRxScanLoginTask);
    }

    @Override
    public void call(Subscriber subscriber) {
        GetRxScanLoginTask.onSubscribe(this.arg$1, subscriber);
    }
}
