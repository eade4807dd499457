/*
 * Fetches the user's coupon list off the UI thread and hands it to a ResultCallback. onPreExecute
 * shows a progress dialog, doInBackground builds the query and calls the parser factory, and
 * onPostExecute passes the result to the listener and then dismisses the dialog held in a field.
 */
package com.valvovan.app.modulemine.impl.userCoupons.task;

import android.content.Context;

import com.valvovan.app.basexiu.task.RxTask;

import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponsListInfo;
import com.valvovan.app.modulemine.impl.userCoupons.parser.GetUserCouponsFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

import unnamed.ResultCallback;

/**
 * Loads the user's coupon list filtered by one integer action type.
 */
public class GetUserCouponsTask extends RxTask<Integer, Integer, UserCouponsListInfo> {
    
    private Context activity;
    private ResultCallback userLoginListener;
    private CustomProgressDialog dialog;
    private GetUserCouponsFactory userCouponsFactory;
    private Utils util;

    public GetUserCouponsTask(Context activity, ResultCallback userLoginListener, boolean flag) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.util = Utils.getInstance();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected UserCouponsListInfo doInBackground(Integer... params) {
        userCouponsFactory = new GetUserCouponsFactory();
        // Only the first parameter is used, so passing 3 gives the query actionType=3, and a null
        // Integer concatenates to actionType=null.
        UserCouponsListInfo userCouponsListInfo = userCouponsFactory.getUserCoupons("actionType="+params[0]);
        return userCouponsListInfo;
    }


    @Override
    protected void onPostExecute(UserCouponsListInfo result) {
        // The listener gets the result before the dialog closes, even when the factory returns
        // null.
        userLoginListener.onResult(result);
        if (dialog != null) {
            dialog.dismiss();
        }

        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // The dialog is kept in a field so onPostExecute can dismiss it.
        dialog = new CustomProgressDialog(activity, 2130968611);
        if (dialog != null) {
            dialog.show();
        }
        super.onPreExecute();
    }
    
   

}
