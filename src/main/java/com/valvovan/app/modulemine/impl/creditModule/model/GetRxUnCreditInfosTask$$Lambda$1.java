/*
 * Action that captures an UncreditInfosTask and passes it, with each Response, to the static
 * UncreditInfosTask.onResult.
 */
package com.valvovan.app.modulemine.impl.creditModule.model;

import unnamed.Action;
import unnamed.Response;
import unnamed.UncreditInfosTask;

public final class GetRxUnCreditInfosTask$$Lambda$1 implements Action {
    /**
     * Final and set only in the constructor, so the same task is used for every call.
     */
    private final UncreditInfosTask arg$1;

    private GetRxUnCreditInfosTask$$Lambda$1(UncreditInfosTask uncreditInfosTask) {
        this.arg$1 = uncreditInfosTask;
    }

    public static Action create(UncreditInfosTask uncreditInfosTask) {
        return new GetRxUnCreditInfosTask$$Lambda$1(uncreditInfosTask);
    }

    @Override
    public void call(Response response) {
        UncreditInfosTask.onResult(this.arg$1, response);
    }
}
