/*
 * Fetches the catalog list for one brand through BrandCatalogLoader and reports it to a
 * ResultCallback. The brand id comes in as the first String argument. onPreExecute shows a
 * progress dialog unless more_bool is true, and onPostExecute calls the callback, dismisses the
 * dialog, then runs the base step.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandCatalogsInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.List;

import unnamed.BrandCatalogLoader;
import unnamed.ResultCallback;

public class GetBrandCatalogListTask extends RxTask<String, Integer, List<BrandCatalogsInfo.CatalogInfo>> {

    private Activity activity;
    private BrandCatalogLoader factory;
    private ResultCallback userLoginListener;
    private boolean more_bool;

    public GetBrandCatalogListTask(Activity activity, ResultCallback userLoginListener, boolean more_bool) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }

    @Override
    protected List<BrandCatalogsInfo.CatalogInfo> doInBackground(String... strings) {
        factory = new BrandCatalogLoader();
        // The query is built by hand and the id is not encoded; for strings[0] = "12" the loader
        // gets "bId=12&v=2.0", and further arguments are ignored.
        return factory.load("bId=" + strings[0] + "&v=2.0");
    }

    @Override
    protected void onPostExecute(List<BrandCatalogsInfo.CatalogInfo> catalogInfoList) {
        userLoginListener.onResult(catalogInfoList);
        ProgressDialogManager.dismiss();
        super.onPostExecute(catalogInfoList);
    }



    @Override
    protected void onPreExecute() {
        if(!more_bool)
            ProgressDialogManager.show(activity);
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
