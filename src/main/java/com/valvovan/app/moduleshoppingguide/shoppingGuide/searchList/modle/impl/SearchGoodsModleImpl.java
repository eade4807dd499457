/*
 * Sends a goods search through a SearchApiService built by RequestBuilder and hands the parsed
 * SearchGoodsListInfo to a ResultCallback. The stored Context must be an Activity, because it is
 * cast for RxLoadingWrapper.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.modle.impl;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchGoodsListInfo;

import unnamed.Consumer;
import unnamed.ISearchGoodsModle;
import unnamed.ResultCallback;
import unnamed.SearchApiService;

/**
 * 备注：查询商品
 */
public class SearchGoodsModleImpl implements ISearchGoodsModle {
    private Context mContext;
    private String SEARCH_GOODS_URL = "https://mbrand.shop.example/";

    public SearchGoodsModleImpl(Context context) {
        this.mContext = context;
    }

    /**
     * Note:查询商品
     *
     * @param searchInfo     查询内容
     * @param resultCallback 回调
     */
    @Override
    public void searchGoods(String searchInfo, String type, final ResultCallback resultCallback) {
        SearchApiService service = new RequestBuilder<SearchApiService>(mContext)
                .setBaseUrl(SEARCH_GOODS_URL)
                .setServiceClass(SearchApiService.class)
                .configure()
                .build();
        // When the builder returns no service, the method returns without touching the callback,
        // so callers get no result and no error signal.
        if (service == null) {
            return;
        }
        // Only the keyword and type vary; the other slots are sent as empty strings, with fixed
        // "app" and "2.0" values at the end.
        new RxLoadingWrapper<>((Activity) mContext, false)
                .load(service.searchGoods(searchInfo, "", "", "", "",
                        "", "", "", "", "", type, "app", "2.0"))
                .subscribe(new Consumer<SearchGoodsListInfo>() {
                    @Override
                    public void accept(SearchGoodsListInfo searchGoodsListInfo) {
                        // A null result is dropped silently, so onResult only ever receives a
                        // non-null object.
                        if (searchGoodsListInfo == null) {
                            return;
                        }
                        resultCallback.onResult(searchGoodsListInfo);
                    }
                });
    }
}
