/*
 * Loads one page of a sales activity's goods in the background with GetGoodsListFactory, using a
 * query string built from eight positional arguments, and hands the GoodsListInfo to the callback.
 * Any exception during the fetch becomes a null result, which the callback receives after the
 * dialog is dismissed. On success, each item's goodsImgUrl is filled from its goodsImg before
 * delivery. Click-started loads also set SaleGoodsListTabHolder.isClickRequestData.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.task;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.GoodsInfo;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.holder.SaleGoodsListTabHolder;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.GoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.task.parse.GetGoodsListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.List;

import unnamed.ResultCallback;

public class GetSalesGoodsListTask extends RxTask<String, Void, GoodsListInfo> {
    private Context context;
    private GetGoodsListFactory getGoodsListFactory;
    private boolean isFromClickItem;
    /**
     * Must not be null, since onPostExecute calls it without a check on both paths.
     */
    private ResultCallback callbackListener;
    private boolean needDialog;

    public GetSalesGoodsListTask(Context context, ResultCallback callbackListener, boolean paramNeedDialog, boolean paramIsFromClickItem) {
        super(context);
        this.context = context;
        this.callbackListener = callbackListener;
        this.needDialog = paramNeedDialog;
        this.isFromClickItem = paramIsFromClickItem;
    }

    @Override
    protected GoodsListInfo doInBackground(String... args) {
        this.getGoodsListFactory = new GetGoodsListFactory();
        try {
            // args needs at least eight entries; fewer throws inside the try, and the null return
            // below turns that into a null result.
            return this.getGoodsListFactory.fetchGoodsList(buildQuery(args[0], args[1], args[2],
                    args[3], args[4], args[5], args[6], args[7]));
        } catch (Exception e) {
            // Returning null here routes every fetch failure into the null branch of
            // onPostExecute.
            return null;
        }
    }

    @Override
    protected void onPostExecute(GoodsListInfo result) {
        // A null result dismisses the dialog and passes null to callbackListener.
        if (result == null) {
            ProgressDialogManager.dismiss();
            this.callbackListener.onResult(null);
            return;
        }
        // The click flag is set only on success, because the null branch returns before this
        // point.
        if (isFromClickItem) {
            SaleGoodsListTabHolder.isClickRequestData = true;
        }
        // A null goods list would throw NullPointerException here, while an empty list copies
        // nothing and is still delivered.
        List<GoodsInfo> goodsList = result.getGoodsList();
        for (int i = 0; i < goodsList.size(); i++) {
            goodsList.get(i).setGoodsImgUrl(goodsList.get(i).getGoodsImg());
        }
        this.callbackListener.onResult(result);
        // On success the callback runs before the dialog is dismissed; the null branch does the
        // reverse.
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (needDialog) { //为true的时候显示loading
            ProgressDialogManager.show(this.context);
        }
        super.onPreExecute();
    }

    /**
     * The first three parameters are always written, and a null one appends the text "null". The
     * rest are added only when non-empty. Example: ("7","1","0","",null,"500","1","") gives
     * activityId=7&pageNum=1&order=0&maxPrice=500&onlyOnSale=1.
     */
    private String buildQuery(String activityId, String pageNum, String order, String filterIds, String minPrice, String maxPrice, String onlyOnSale, String topicCategory) {
        StringBuilder query = new StringBuilder();
        query.append("activityId=");
        query.append(activityId);
        query.append("&pageNum=");
        query.append(pageNum);
        query.append("&order=");
        query.append(order);
        if (isNotEmpty(filterIds)) {
            query.append("&filterIds=");
            query.append(filterIds);
        }
        if (isNotEmpty(minPrice)) {
            query.append("&minPrice=");
            query.append(minPrice);
        }
        if (isNotEmpty(maxPrice)) {
            query.append("&maxPrice=");
            query.append(maxPrice);
        }
        if (isNotEmpty(onlyOnSale)) {
            query.append("&onlyOnSale=");
            query.append(onlyOnSale);
        }
        if (isNotEmpty(topicCategory)) {
            query.append("&topicCategory=");
            query.append(topicCategory);
        }
        return query.toString();
    }

    private boolean isNotEmpty(String str) {
        // TextUtils.isEmpty treats null and "" alike, so both leave the parameter out.
        return !TextUtils.isEmpty(str);
    }
}
