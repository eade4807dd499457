/*
 * Action that keeps one UserStatusHandler and forwards it, with each Response it receives, to the
 * static UserStatusHandler.onResult.
 */
package com.valvovan.app.modulelogin.model.task;

import unnamed.Action;
import unnamed.Response;
import unnamed.UserStatusHandler;

public final class GetDataWithUserStatusNewTask$$Lambda$1 implements Action {
    /**
     * Set once in the constructor and never reassigned, so every call reaches the same handler.
     */
    private final UserStatusHandler arg$1;

    private GetDataWithUserStatusNewTask$$Lambda$1(UserStatusHandler userStatusHandler) {
        this.arg$1 = userStatusHandler;
    }

    public static Action create(UserStatusHandler userStatusHandler) {
        return new GetDataWithUserStatusNewTask$$Lambda$1(userStatusHandler);
    }

    @Override
    public void call(Response response) {
        UserStatusHandler.onResult(this.arg$1, response);
    }
}
