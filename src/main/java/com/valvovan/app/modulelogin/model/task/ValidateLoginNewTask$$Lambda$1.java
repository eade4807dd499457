/*
 * Action that holds a LoginValidator and hands it, together with each Response, to the static
 * LoginValidator.onResult.
 */
package com.valvovan.app.modulelogin.model.task;

import unnamed.Action;
import unnamed.LoginValidator;
import unnamed.Response;

public final class ValidateLoginNewTask$$Lambda$1 implements Action {
    private final LoginValidator arg$1;

    private ValidateLoginNewTask$$Lambda$1(LoginValidator loginValidator) {
        this.arg$1 = loginValidator;
    }

    /**
     * The private constructor makes this factory the only way to build one; each call yields a
     * separate object.
     */
    public static Action create(LoginValidator loginValidator) {
        return new ValidateLoginNewTask$$Lambda$1(loginValidator);
    }

    @Override
    public void call(Response response) {
        LoginValidator.onResult(this.arg$1, response);
    }
}
