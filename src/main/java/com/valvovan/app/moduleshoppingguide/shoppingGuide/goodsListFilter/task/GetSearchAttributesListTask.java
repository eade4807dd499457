/*
 * Loads search attributes as a single BrandAllInfo through SearchAttributesLoader and hands it to
 * a ResultCallback. onPreExecute always shows the progress dialog, with no more_bool switch.
 * doInBackground forwards its raw arguments to fetchSearchAttributes, and onPostExecute casts the
 * result back to BrandAllInfo for deliverSearchAttributes, which calls the callback before
 * dismissing the dialog.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandAllInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.Map;

import unnamed.ResultCallback;
import unnamed.SearchAttributesLoader;

public class GetSearchAttributesListTask extends RxTask {

    private Activity activity;
    private SearchAttributesLoader factory;
    private ResultCallback listener;

    @Override
    protected Object doInBackground(Object[] requestValues_brand) {
        return fetchSearchAttributes(requestValues_brand);
    }

    // Forwards the untyped result to the typed handler
    @Override
    protected void onPostExecute(Object response) {
        deliverSearchAttributes((BrandAllInfo) response);
    }


    public GetSearchAttributesListTask(Activity activity, ResultCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }



    protected BrandAllInfo fetchSearchAttributes(Object... params) {
        factory = new SearchAttributesLoader();
        // Arguments are positional: params[0] String, params[1] Map, params[2] String; fewer than
        // three, or other types, make this method throw.
        return factory.load((String) params[0], (Map) params[1], (String) params[2]);
    }

    protected void deliverSearchAttributes(BrandAllInfo brandAllInfo) {
        listener.onResult(brandAllInfo);
        ProgressDialogManager.dismiss();
        super.onPostExecute(brandAllInfo);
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
