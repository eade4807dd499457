/*
 * Fetches one page of a brand's goods list through BrandGoodsListFactory and hands the
 * BrandGoodsListInfo to a ResultCallback. buildParams maps ten positional strings from execute to
 * named request parameters and adds a fixed "v" value. The progress dialog is skipped when the
 * task starts from an item click. Both showing and dismissing the dialog first check that the
 * activity is non-null and not finishing.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandGoodsListInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import unnamed.BrandGoodsListFactory;
import unnamed.ResultCallback;

public class GetNewBrandGoodsListTask extends RxTask<String, Integer, BrandGoodsListInfo> {

    private Activity activity;
    private ResultCallback userLoginListener;
    private BrandGoodsListFactory factory;
    /**
     * When true, onPreExecute shows no dialog, but onPostExecute still calls dismiss if the
     * activity is alive.
     */
    private boolean isFromClickItem;

    public GetNewBrandGoodsListTask(Activity activity, ResultCallback userLoginListener,boolean isFromClickItem) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.isFromClickItem = isFromClickItem;
    }

    @Override
    protected BrandGoodsListInfo doInBackground(String... params) {
        factory = new BrandGoodsListFactory();
        // Needs ten params in the order bId, catId, filter, fPrice, sPrice, ePrice, sort, page,
        // dId, pSize; the eighth is sent under the key "p". Fewer than ten throws
        // ArrayIndexOutOfBoundsException.
        return factory.fetchBrandGoodsList(buildParams(params[0],params[1],params[2],params[3],params[4],params[5],params[6],params[7],params[8],params[9]));
    }

    @Override
    protected void onPostExecute(BrandGoodsListInfo result) {
        // A null listener is allowed, and the result is then dropped.
        if (userLoginListener!=null) {
            userLoginListener.onResult(result);
        }
        if (activity != null && ! activity.isFinishing()) {
            ProgressDialogManager.dismiss();
        }
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (!isFromClickItem && activity != null && ! activity.isFinishing()) {
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }

    private Map<String,String> buildParams(String bId,String catId,String filter,String fPrice,String sPrice,String ePrice,String sort,String page,String dId,String pSize) {
        Map<String,String> paramMap = new HashMap<>();
        paramMap.put("bId",bId);
        paramMap.put("catId",catId);
        paramMap.put("filter",filter);
        paramMap.put("fPrice",fPrice);
        paramMap.put("sPrice",sPrice);
        paramMap.put("ePrice",ePrice);
        paramMap.put("sort",sort);
        paramMap.put("p", page);
        paramMap.put("pSize",pSize);
        paramMap.put("v","2.0");
        paramMap.put("dId",dId);
        return paramMap;
    }
}
