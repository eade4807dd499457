/*
 * Fetches one page of goods from either the search endpoint or the category list endpoint, chosen
 * by the type argument, via SearchGoodsListFactory. The page is returned to a ResultCallback.
 * Twelve positional strings are mapped to request parameters: the keyword is added only for
 * searches, and src=app and v=2.0 are always added. No dialog is shown for item-click requests or
 * when isNeedDig is true. A click-started request sets GoodsListTabHolder.isClickRequestData when
 * it finishes.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCategoryGoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListTabHolder;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.ResultCallback;
import unnamed.SearchGoodsListFactory;

public class GetNewSearchGoodsListTask extends RxTask<String, Integer, SearchCategoryGoodsListInfo> {
    private SearchGoodsListFactory factory;

    private Activity activity;

    private ResultCallback userLoginListener;

    private boolean isFromClickItem;

    /**
     * When true, onPreExecute skips the progress dialog.
     */
    private boolean isNeedDig;

    public GetNewSearchGoodsListTask(Activity activity, ResultCallback callback,
                                     boolean paramIsNeedDig, boolean isFromClickItem) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = callback;
        this.isNeedDig = paramIsNeedDig;
        this.isFromClickItem = isFromClickItem;
    }

    @Override
    protected SearchCategoryGoodsListInfo doInBackground(String... params) {
        String url;
        // params[9] is the type: "2" selects the search endpoint and any other value the list
        // endpoint. A null type throws NullPointerException.
        if (params[9].equals(String.valueOf(2))) {
            url = "https://brand.shop.example/search/goodsList";
        } else {
            url = "https://brand.shop.example/list/goodsList";
        }
        this.factory = new SearchGoodsListFactory();
        // Argument order is bId, catId, filter, fPrice, sPrice, ePrice, sort, p, dId, type, kw,
        // pSize, so twelve entries are required.
        return this.factory.fetchSearchGoodsList(url, buildParams(params[0], params[1], params[2], params[3], params[4], params[5],
                params[6], params[7], params[8], params[9], params[10], params[11]));
    }

    @Override
    protected void onPostExecute(SearchCategoryGoodsListInfo result) {
        if (isFromClickItem) {
            // Set before the callback runs, so the callback already sees the flag as true.
            GoodsListTabHolder.isClickRequestData = true;
        }
        if (this.userLoginListener != null) {
            this.userLoginListener.onResult(result);
        }
        // Dismissal is skipped when there is no activity or it is finishing.
        if (this.activity != null) {
            if (!this.activity.isFinishing()) {
                ProgressDialogManager.dismiss();
            }
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (!this.isFromClickItem && !this.isNeedDig) {
            ProgressDialogManager.show(this.activity);
        }
        super.onPreExecute();
    }

    private Map<String, String> buildParams(String bId, String catId, String filter, String fPrice, String sPrice,
                                            String ePrice, String sort, String p, String dId, String type, String kw, String pSize) {
        Map<String, String> params = new HashMap<>();
        // Uses the same type test as doInBackground, e.g. type "2" with kw "shoes" adds kw=shoes,
        // while type "1" leaves kw out even if one is given.
        if (type.equals(String.valueOf(2))) {
            params.put("kw", kw);
        }
        params.put("bId", bId);
        params.put("catId", catId);
        params.put("filter", filter);
        params.put("fPrice", fPrice);
        params.put("sPrice", sPrice);
        params.put("ePrice", ePrice);
        params.put("sort", sort);
        params.put("p", p);
        params.put("dId", dId);
        params.put("pSize", pSize); //分页条数
        params.put("src", "app"); //URL加参数src=app
        params.put("v", "2.0");
        return params;
    }
}
