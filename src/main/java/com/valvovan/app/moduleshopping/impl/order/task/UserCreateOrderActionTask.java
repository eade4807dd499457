/*
 * Sends one request in the background and reports nothing back. The first argument, a String, and
 * the second, a Map, are passed to OkHttpUtil.sendRequest. The task always yields null, and
 * onPostExecute only forwards that null to the base class through handleResult.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;

import java.util.Map;

public class UserCreateOrderActionTask extends RxTask {

    private Activity activity;

    @Override
    protected Object doInBackground(Object[] deploy) {
        return postCreateOrder(deploy);
    }

    @Override
    protected void onPostExecute(Object result) {
        handleResult((Void)result);
    }

    public UserCreateOrderActionTask(Activity ctx){
        super(ctx);
        this.activity=ctx;
    }

    /**
     * deploy[0] must be a String and deploy[1] a Map; anything else throws a ClassCastException.
     */
    protected Void postCreateOrder(Object... deploy)  {
        OkHttpUtil.sendRequest((String)deploy[0],(Map)deploy[1]);
        return null;

    }

    protected void handleResult(Void result) {
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onTaskFinished() {
        super.onTaskFinished();
    }
}
