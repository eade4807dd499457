package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.model.impl;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.task.GetNewBrandGoodsListTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.task.GetNewSearchGoodsListTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.task.GetSalesGoodsListTask;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import unnamed.ResultCallback;

/**
 * The goods lists of the three goods-list screens: a sale (topic) by its number, a brand, and a
 * keyword search or category; the arguments go to the tasks in their order. Also reports which
 * goods were shown (exposure) to the click stream.
 */
public class GoodsListImpl {
    private final Context mCont;

    public GoodsListImpl(Context context) {
        this.mCont = context;
    }

    /** activityId, pageNum, order, filterIds, minPrice, maxPrice, onlyOnSale, topicCategory. */
    public void loadGoodsList(String activityId, String pageNum, String order, String filterIds, String minPrice,
                              String maxPrice, String onlyOnSale, String topicCategory, boolean needDialog,
                              boolean isFromClickItem, ResultCallback callback) {
        new GetSalesGoodsListTask(mCont, callback, needDialog, isFromClickItem)
                .execute(activityId, pageNum, order, filterIds, minPrice, maxPrice, onlyOnSale, topicCategory);
    }

    /** bId, catId, filter, fPrice, sPrice, ePrice, sort, page, dId, pageSize. */
    public void loadBrandGoodsList(String bId, String catId, String filter, String fPrice, String sPrice, String ePrice,
                                   String sort, String page, String dId, String pageSize, boolean isFromClickItem,
                                   ResultCallback callback) {
        new GetNewBrandGoodsListTask((Activity) mCont, callback, isFromClickItem)
                .execute(bId, catId, filter, fPrice, sPrice, ePrice, sort, page, dId, pageSize);
    }

    /** bId, catId, filter, fPrice, sPrice, ePrice, sort, page, dId, type (2 keyword, 5 category), kw, pageSize. */
    public void loadSearchGoods(String bId, String catId, String filter, String fPrice, String sPrice, String ePrice,
                                String sort, String page, String dId, String type, String kw, String pageSize,
                                boolean isNeedDialog, boolean isFromClickItem, ResultCallback callback) {
        new GetNewSearchGoodsListTask((Activity) mCont, callback, isNeedDialog, isFromClickItem)
                .execute(bId, catId, filter, fPrice, sPrice, ePrice, sort, page, dId, type, kw, pageSize);
    }

    /** data is "data=" and the exposure record (json). */
    public void sendExposureData(String data) {
        XiuTrackerAPI.clickTrack(mCont, data, "exposure");
    }
}
