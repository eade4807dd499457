/*
 * Loads brand attribute lists through BrandAttributesLoader and hands them to a ResultCallback,
 * behind a progress dialog unless more_bool is set. doInBackground passes its raw arguments to
 * fetchBrandAttributes, and onPostExecute casts the result to a List of BrandAllInfo for
 * deliverBrandAttributes. Delivery calls the callback first, then dismisses the dialog, then runs
 * the base post-execute step.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandAllInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.List;
import java.util.Map;

import unnamed.BrandAttributesLoader;
import unnamed.ResultCallback;

public class GetBrandAttributesListTask extends RxTask {

    private Activity activity;
    /**
     * When true, onPreExecute skips showing the dialog, but deliverBrandAttributes still calls
     * dismiss.
     */
    private boolean more_bool;
    private BrandAttributesLoader factory;
    private ResultCallback listener;

    @Override
    protected Object doInBackground(Object[] requestValues_brand) {
        return fetchBrandAttributes(requestValues_brand);
    }

    // Forwards the untyped result to the typed handler
    @Override
    protected void onPostExecute(Object response) {
        deliverBrandAttributes((List<BrandAllInfo>) response);
    }


    public GetBrandAttributesListTask(Activity activity, ResultCallback userLoginListener, boolean more_bool) {
        super(activity);
        this.activity = activity;
        this.listener = userLoginListener;
        this.more_bool = more_bool;
    }



    /**
     * Only params[0] is read and it must be a Map; another type throws ClassCastException and an
     * empty array throws ArrayIndexOutOfBoundsException.
     */
    protected List<BrandAllInfo> fetchBrandAttributes(Object... params) {
        factory = new BrandAttributesLoader();
        return factory.load((Map) params[0]);
    }

    protected void deliverBrandAttributes(List<BrandAllInfo> brandAllInfos) {
        listener.onResult(brandAllInfos);
        ProgressDialogManager.dismiss();
        super.onPostExecute(brandAllInfos);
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
