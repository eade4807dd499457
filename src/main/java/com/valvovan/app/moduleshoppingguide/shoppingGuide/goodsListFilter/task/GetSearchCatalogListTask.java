/*
 * Looks up catalogs matching a search keyword through SearchCatalogLoader and reports the list to
 * a ResultCallback. onPreExecute always shows the progress dialog, doInBackground builds the
 * parameter map from the keyword, and onPostExecute calls the callback, dismisses the dialog, then
 * runs the base post-execute step.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandCatalogsInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.utils.Utils;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ResultCallback;
import unnamed.SearchCatalogLoader;

public class GetSearchCatalogListTask extends RxTask<String, Integer, List<BrandCatalogsInfo.CatalogInfo>> {

    private Activity activity;
    private SearchCatalogLoader factory;
    private Utils util;
    private ResultCallback userLoginListener;

    public GetSearchCatalogListTask(Activity activity, ResultCallback userLoginListener) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        util = Utils.getInstance();
    }

    @Override
    protected List<BrandCatalogsInfo.CatalogInfo> doInBackground(String... strings) {
        factory = new SearchCatalogLoader();
        // Only the first argument is used; for strings[0] = "shoes" the loader receives {kw=shoes,
        // v=2.0}.
        Map<String, String> map = new HashMap();
        map.put("kw", strings[0]);
        map.put("v", "2.0");
        return factory.load(map);
    }

    @Override
    protected void onPostExecute(List<BrandCatalogsInfo.CatalogInfo> catalogInfo) {
        // The listener runs before dismiss, so an exception thrown from it leaves the dialog
        // showing.
        userLoginListener.onResult(catalogInfo);
        ProgressDialogManager.dismiss();
        super.onPostExecute(catalogInfo);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity);
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
