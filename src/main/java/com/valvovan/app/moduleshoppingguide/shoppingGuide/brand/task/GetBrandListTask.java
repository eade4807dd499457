/*
 * Loads a brand page through GetBrandListFactory and returns the BrandListInfo to the
 * ResultCallback. The first integer parameter builds the page query and the second is passed as
 * the list type. The dialog is shown only when more_bool is false and is dismissed after the
 * callback.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task.parse.GetBrandListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class GetBrandListTask extends RxTask<Integer, Integer, BrandListInfo> {

    private GetBrandListFactory factory;
    private ResultCallback userLoginListener;
    private boolean more_bool;
    private Activity activity;
    public GetBrandListTask(Activity activity, ResultCallback userLoginListener, boolean more_bool) {
        super(activity);
        this.activity=activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }

    @Override
    protected BrandListInfo doInBackground(Integer... params) {

        factory = new GetBrandListFactory(activity);
        // Two params are needed. For execute(3, 1) the query is pageNum=3 and type 1 selects the
        // chosen-brands request. Fewer params throw ArrayIndexOutOfBoundsException.
        String parmas1 = "pageNum=" + params[0];
        return factory.fetchBrandList(parmas1, params[1]);

    }

    @Override
    protected void onPostExecute(BrandListInfo returnObj) {
        // A JSONException in parseBrandList still yields a BrandListInfo rather than null, so
        // SearchBrandModleImpl reports that case through onSuccess.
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
