/*
 * Action that captures a CreditInfosTask and, on each call, passes that task and the incoming
 * Response to the static CreditInfosTask.onResult.
 */
package com.valvovan.app.modulemine.impl.creditModule.model;

import unnamed.Action;
import unnamed.CreditInfosTask;
import unnamed.Response;

public final class GetRxCreditInfosTask$$Lambda$1 implements Action {
    private final CreditInfosTask arg$1;

    private GetRxCreditInfosTask$$Lambda$1(CreditInfosTask creditInfosTask) {
        this.arg$1 = creditInfosTask;
    }

    /**
     * Creates a new object on every call, so each call site gets its own captured task.
     */
    public static Action create(CreditInfosTask creditInfosTask) {
        return new GetRxCreditInfosTask$$Lambda$1(creditInfosTask);
    }

    @Override
    public void call(Response response) {
        CreditInfosTask.onResult(this.arg$1, response);
    }
}
