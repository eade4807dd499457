package com.valvovan.app.modulemine.impl.userCoupons.task;

import android.content.Context;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponsListInfo;
import com.valvovan.app.modulemine.impl.userCoupons.parser.GetUserCouponsFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

/**
 * Loads the user's coupons; the first parameter is the action type (1 valid, 0 used or expired).
 */
public class GetUserCouponsTask extends RxTask<Integer, Integer, UserCouponsListInfo> {
    private Context context;
    private ResultCallback listener;
    private boolean showDialog;

    public GetUserCouponsTask(Context context, ResultCallback listener, boolean showDialog) {
        super(context);
        this.context = context;
        this.listener = listener;
        this.showDialog = showDialog;
    }

    @Override
    protected UserCouponsListInfo doInBackground(Integer... params) {
        return new GetUserCouponsFactory().getUserCoupons("actionType=" + params[0]);
    }

    @Override
    protected void onPreExecute() {
        if (showDialog) {
            ProgressDialogManager.show(context);
        }
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(UserCouponsListInfo result) {
        listener.onResult(result);
        if (showDialog) {
            ProgressDialogManager.dismiss();
        }
        super.onPostExecute(result);
    }
}
