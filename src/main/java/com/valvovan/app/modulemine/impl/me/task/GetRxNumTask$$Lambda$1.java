/*
 * Action that captures an RxNumHandler and forwards it, with each incoming Response, to the static
 * RxNumHandler.onResult.
 */
package com.valvovan.app.modulemine.impl.me.task;

import unnamed.Action;
import unnamed.Response;
import unnamed.RxNumHandler;

public final class GetRxNumTask$$Lambda$1 implements Action {
    private final RxNumHandler arg$1;

    private GetRxNumTask$$Lambda$1(RxNumHandler rxNumHandler) {
        this.arg$1 = rxNumHandler;
    }

    /**
     * Each call returns a new object that holds the given handler.
     */
    public static Action create(RxNumHandler rxNumHandler) {
        return new GetRxNumTask$$Lambda$1(rxNumHandler);
    }

    @Override
    public void call(Response response) {
        RxNumHandler.onResult(this.arg$1, response);
    }
}
