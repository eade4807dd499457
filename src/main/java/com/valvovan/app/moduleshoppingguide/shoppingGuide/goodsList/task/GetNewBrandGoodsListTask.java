/*
 * Fetches one page of a brand's goods list in the background with BrandGoodsListFactory and
 * returns it to a ResultCallback. Callers pass ten strings in a fixed order, which buildParams
 * maps to named request parameters and stamps with version 2.0. A progress dialog is shown first
 * unless the request came from an item click or the activity is finishing. A click-started request
 * sets GoodsListTabHolder.isClickRequestData when it returns.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandGoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.GoodsListTabHolder;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.BrandGoodsListFactory;
import unnamed.ResultCallback;

public class GetNewBrandGoodsListTask extends RxTask<String, Integer, BrandGoodsListInfo> {
    private BrandGoodsListFactory factory;

    private Activity activity;

    /**
     * Holds the caller's result callback; null is allowed and only skips delivery.
     */
    private ResultCallback userLoginListener;

    private boolean isFromClickItem;

    public GetNewBrandGoodsListTask(Activity activity, ResultCallback callback, boolean isFromClickItem) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = callback;
        this.isFromClickItem = isFromClickItem;
    }

    @Override
    protected BrandGoodsListInfo doInBackground(String... params) {
        // params must hold at least ten entries in the order bId, catId, filter, fPrice, sPrice,
        // ePrice, sort, p, dId, pSize; fewer throws ArrayIndexOutOfBoundsException.
        this.factory = new BrandGoodsListFactory();
        return this.factory.fetchBrandGoodsList(buildParams(params[0], params[1], params[2], params[3],
                params[4], params[5], params[6], params[7], params[8], params[9]));
    }

    @Override
    protected void onPostExecute(BrandGoodsListInfo result) {
        if (isFromClickItem) {
            // The static flag is set before the callback runs, so code in the callback already
            // sees true; nothing here resets it.
            GoodsListTabHolder.isClickRequestData = true;
        }
        if (this.userLoginListener != null) {
            this.userLoginListener.onResult(result);
        }
        // The dialog is dismissed whether or not onPreExecute showed it.
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // Item-click requests show no dialog, and a finishing activity is skipped so that no
        // dialog is attached to it.
        if (!isFromClickItem && !this.activity.isFinishing()) {
            ProgressDialogManager.show(this.activity);
        }
        super.onPreExecute();
    }

    private Map<String, String> buildParams(String bId, String catId, String filter, String fPrice, String sPrice, String ePrice,
                                            String sort, String p, String dId,String pSize) {
        Map<String, String> params = new HashMap<>();
        params.put("bId", bId);
        params.put("catId", catId);
        params.put("filter", filter);
        params.put("fPrice", fPrice);
        params.put("sPrice", sPrice);
        params.put("ePrice", ePrice);
        params.put("sort", sort);
        params.put("p", p);
        params.put("pSize", pSize);
        params.put("v", "2.0");
        params.put("dId", dId);
        return params;
    }
}
