/*
 * Stateless Action that passes each Response it receives straight to BindStatusHelper.process. A
 * single shared instance is built when the class loads, and every caller receives that same
 * instance.
 */
package com.valvovan.app.Authorization.task;

import unnamed.Action;
import unnamed.Response;
import unnamed.BindStatusHelper;

public final class GetBindStatusNewTask$$Lambda$1 implements Action {
    private static final GetBindStatusNewTask$$Lambda$1 instance = new GetBindStatusNewTask$$Lambda$1();

    private GetBindStatusNewTask$$Lambda$1() {
    }

    /**
     * Returns the same object on every call; sharing it is harmless because it holds no fields.
     */
    public static Action getInstance() {
        return instance;
    }

    @Override
    public void call(Response response) {
        BindStatusHelper.process(response);
    }
}
