/*
 * Background task that fetches the second-level categories under a parent id and returns them to a
 * ResultCallback. onPreExecute shows a progress dialog only when more_bool is true. doInBackground
 * builds the query from the id and loads it through GetSearchCat2ListFactory. onPostExecute hands
 * the result, possibly null, to the listener and then dismisses the dialog.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatSecondListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.task.parse.GetSearchCat2ListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResultCallback;

/**
 * 分类子分类列表
 *
 */
public class GetSearchCat2ListTask extends
        RxTask<String, Integer, SearchCatSecondListInfo> {
    private GetSearchCat2ListFactory factory;
    private Activity activity;
    private ResultCallback listener;
    private boolean more_bool;

    public GetSearchCat2ListTask(Activity activity, ResultCallback listener,
                                 boolean more_bool) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        this.more_bool = more_bool;
    }

    @Override
    protected SearchCatSecondListInfo doInBackground(String... params) {
        // A new factory is built on each run. params[0] must be present, so execute needs the
        // parent id as its first argument.
        factory = new GetSearchCat2ListFactory(activity);
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("pid", params[0]);
        urlParams.put("v", "2.0");
        SearchCatSecondListInfo listInfo = factory.loadSecondCatList(urlParams);
        if (listInfo != null) {
            return listInfo;
        } else {
            return null;
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(SearchCatSecondListInfo result) {
        // The listener runs before the dialog is dismissed; dismiss is called even when no dialog
        // was shown.
        listener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (more_bool) {
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }
}
