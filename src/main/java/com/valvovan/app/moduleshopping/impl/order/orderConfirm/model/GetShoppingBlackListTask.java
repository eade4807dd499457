/*
 * Queries the shopping blacklist status for one order. Unless the constructor flag is true, a
 * progress dialog is shown before the work starts. The work step turns the caller's three strings,
 * plus this device's id, into a request map and passes it to GetShoppingBlackListFactory. The
 * finishing step hands the factory's response to the callback and then dismisses the dialog.
 */
package com.valvovan.app.moduleshopping.impl.order.orderConfirm.model;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshopping.impl.order.orderConfirm.parse.GetShoppingBlackListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResultCallback;

public class GetShoppingBlackListTask extends RxTask<String, Integer, ResponseInfo> {

    private Activity activity;
    private ResultCallback cbListener;
    private GetShoppingBlackListFactory getShoppingBlackListFactory;
    /**
     * Set only by the constructor; it decides whether onPreExecute shows the dialog, while
     * onPostExecute calls dismiss in both cases.
     */
    private boolean bool_flag = false;//true时不显示进度框

    public GetShoppingBlackListTask(Activity activity, ResultCallback cbListener, boolean bool_flag) {
        super(activity);
        this.activity = activity;
        this.cbListener = cbListener;
        this.bool_flag = bool_flag;

    }

    @Override
    protected ResponseInfo doInBackground(String... data) {
        getShoppingBlackListFactory = new GetShoppingBlackListFactory();
        ResponseInfo resInfo = getShoppingBlackListFactory.fetchBlacklistStatus(buildParams(data));
        return resInfo;
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        // The callback runs before the dialog is dismissed, so it receives the response while the
        // dialog is still up.
        cbListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (!bool_flag)
            ProgressDialogManager.show(activity);
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Needs at least three strings, in the order user id, order id, mobile; fewer raise
     * ArrayIndexOutOfBoundsException. For example, execute("u1", "o9", "m") gives deviceId from
     * CommUtil, userId=u1, orderId=o9, mobile=m.
     */
    private Map<String, String> buildParams(String[] params) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("deviceId", CommUtil.getDeviceId(activity));
        map.put("userId", params[0]);
        map.put("orderId", params[1]);
        map.put("mobile", params[2]);
        return map;
    }
}
