/*
 * Asks a SearchBrandModleImpl, built from the given context, for a page of brands and hands a
 * successful BrandListInfo to SearchBrandView.showBrandList. pageNum, type and moreBool reach the
 * model unchanged, and in GetBrandListFactory type 1 or 2 chooses the chosen-brands or all-brands
 * request.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.presenter.impl;

import android.content.Context;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.modle.impl.SearchBrandModleImpl;

import unnamed.DataCallback2;
import unnamed.SearchBrandModle;
import unnamed.SearchBrandPresenter;
import unnamed.SearchBrandView;

public class SearchBrandPresenterImpl implements SearchBrandPresenter{
    private Context mContext;
    private SearchBrandView searchBrandView;
    private SearchBrandModle searchBrandModle;

    public SearchBrandPresenterImpl(Context context, SearchBrandView view) {
         mContext = context;
         searchBrandView = view;
         searchBrandModle = new SearchBrandModleImpl(context);
    }

    @Override
    public void loadBrandList(int pageNum, int type, boolean moreBool) {
        searchBrandModle.loadBrandList(pageNum, type, new DataCallback2() {
            @Override
            public void onSuccess(Object data) {
                // data is a non-null BrandListInfo here, because the model sends nulls to onError
                // instead.
                searchBrandView.showBrandList((BrandListInfo) data);
            }

            @Override
            public void onError() {
            }
        }, moreBool);
    }
}
