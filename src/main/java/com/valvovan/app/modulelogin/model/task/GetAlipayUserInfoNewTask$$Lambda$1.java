/*
 * Action that captures an AlipayUserInfoHandler at creation time. Each later call passes that
 * handler, along with the incoming Response, to the static AlipayUserInfoHandler.onResult.
 */
package com.valvovan.app.modulelogin.model.task;

import unnamed.Action;
import unnamed.AlipayUserInfoHandler;
import unnamed.Response;

public final class GetAlipayUserInfoNewTask$$Lambda$1 implements Action {
    private final AlipayUserInfoHandler arg$1;

    private GetAlipayUserInfoNewTask$$Lambda$1(AlipayUserInfoHandler alipayUserInfoHandler) {
        this.arg$1 = alipayUserInfoHandler;
    }

    /**
     * Builds a new object on each call and stores the handler exactly as given.
     */
    public static Action create(AlipayUserInfoHandler alipayUserInfoHandler) {
        return new GetAlipayUserInfoNewTask$$Lambda$1(alipayUserInfoHandler);
    }

    @Override
    public void call(Response response) {
        AlipayUserInfoHandler.onResult(this.arg$1, response);
    }
}
