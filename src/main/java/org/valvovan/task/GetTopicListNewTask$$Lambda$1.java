/*
 * Wraps a GetTopicListNewTask as a Callback so that each response reaches a static handler on that
 * task's class.
 */
package org.valvovan.task;

import unnamed.Callback;
import unnamed.GetTopicListNewTask;
import unnamed.Response;

public final class GetTopicListNewTask$$Lambda$1 implements Callback {
    private final GetTopicListNewTask arg$1;

    private GetTopicListNewTask$$Lambda$1(GetTopicListNewTask getTopicListNewTask) {
        this.arg$1 = getTopicListNewTask;
    }

    public static Callback lambdaFactory$(GetTopicListNewTask getTopicListNewTask) {
        return new GetTopicListNewTask$$Lambda$1(getTopicListNewTask);
    }

    @Override
    public void onResponse(Response response) {
        // Passes the captured task explicitly as the first argument, because the handler is static
        // and has no task of its own.
        GetTopicListNewTask.lambda$handleGetListByIds$0(this.arg$1, response);
    }
}
