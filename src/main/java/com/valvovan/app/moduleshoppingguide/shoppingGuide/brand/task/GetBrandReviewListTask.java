/*
 * Parses the single string passed to execute with GetBrandReviewListFactory.parseBrandReviewList
 * and hands the result, typed only as Object, to the ResultCallback. The progress dialog is shown
 * when more_bool is false and is dismissed after the callback runs.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task.parse.GetBrandReviewListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.NetworkUtils;
import unnamed.ResultCallback;

public class GetBrandReviewListTask extends RxTask<String, String, Object> {

    private GetBrandReviewListFactory brandReviewListFactory;
    private ResultCallback userLoginListener;
    private boolean more_bool;
    private Activity activity;
    public GetBrandReviewListTask(Activity activity, ResultCallback userLoginListener, boolean more_bool) {
        super(activity);
        this.activity=activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }

    @Override
    protected Object doInBackground(String... params) {
        // returnObj stays null, and the callback receives null, when the network is unavailable or
        // when params is null or does not hold exactly one element. Passing two strings, for
        // example, skips parsing.
        Object returnObj = null;
        if(NetworkUtils.isNetworkAvailable(activity)) {
            if (params != null && params.length == 1) {
                brandReviewListFactory = new GetBrandReviewListFactory();
                returnObj = brandReviewListFactory.parseBrandReviewList(params[0]);
            }
        }
        return returnObj;

    }

    @Override
    protected void onPostExecute(Object returnObj) {
        // The callback must handle null as well as a parsed object, because both reach this point.
        userLoginListener.onResult(returnObj);
        ProgressDialogManager.dismissProgressDialog();
        super.onPostExecute(returnObj);

    }

    @Override
    protected void onPreExecute() {
        if(!more_bool) {
            ProgressDialogManager.showProgressDialog(activity);

        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();

    }
}
