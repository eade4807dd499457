/*
 * Fetches the address list off the main thread through a new GetAddressListFactory and passes the
 * resulting map to the supplied ResultCallback. A progress dialog is shown on the activity before
 * the work starts. It is dismissed after the callback has handled the result.
 */
package com.valvovan.app.modulemine.impl.address;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.address.parser.GetAddressListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.Map;

import unnamed.ResultCallback;

/**
 * 获取地址列表task
 *
 */
public class GetAddressListTask extends RxTask<Void, Integer, Map<String, Object>> {
    private Activity activity;
    private ResultCallback userLoginListener;
    private GetAddressListFactory getAddressListFactory;

    public GetAddressListTask(Activity activity, ResultCallback userLoginListener) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        getAddressListFactory = new GetAddressListFactory();
        return getAddressListFactory.getAddressList();
    }

    @Override
    protected void onPostExecute(Map<String, Object> result) {
        // The callback runs before the dialog is dismissed, so it sees the dialog still showing.
        userLoginListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity);
        super.onPreExecute();
    }


}
