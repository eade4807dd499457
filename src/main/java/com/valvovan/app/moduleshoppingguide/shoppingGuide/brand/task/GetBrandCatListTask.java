/*
 * Fetches the category list for one brand through BrandCatListFactory and passes the resulting
 * List<BrandCatInfo> to the ResultCallback. Unlike GetBrandAttentionListTask, this task shows the
 * progress dialog when more_bool is false, and it dismisses the dialog after the callback returns.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandCatInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.List;

import unnamed.BrandCatListFactory;
import unnamed.ResultCallback;

public class GetBrandCatListTask extends RxTask<String, String, List<BrandCatInfo>> {

    private BrandCatListFactory brandCatListFactory;
    private ResultCallback userLoginListener;
    private boolean more_bool;
    private Activity activity;
    public GetBrandCatListTask(Activity activity, ResultCallback userLoginListener, boolean more_bool) {
        super(activity);
        this.activity=activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }

    @Override
    protected List<BrandCatInfo> doInBackground(String... params) {

        brandCatListFactory = new BrandCatListFactory();
        // Only params[0] is read, as the brand id, so an empty params array throws
        // ArrayIndexOutOfBoundsException. For an id of 42 the query is brandId=42.
        String params1 = "brandId=" + params[0];
        return brandCatListFactory.fetchBrandCatList(params1);

    }

    @Override
    protected void onPostExecute(List<BrandCatInfo> returnObj) {
        userLoginListener.onResult(returnObj);
        ProgressDialogManager.dismissProgressDialog();
        super.onPostExecute(returnObj);

    }

    @Override
    protected void onPreExecute() {
        // A false more_bool shows the dialog, and onPostExecute dismisses it in either case.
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
