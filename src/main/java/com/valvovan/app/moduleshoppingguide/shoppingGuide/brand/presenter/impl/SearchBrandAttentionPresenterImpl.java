/*
 * Connects a SearchBrandAttentionView to the followed-brand data. loadAttentionBrands asks a
 * SearchBrandAttentionModleImpl that the presenter builds itself, and the callback pushes the
 * outcome back into the view. On success the view receives a BrandListInfo.BrandItemInfo, the type
 * the model passes to onSuccess.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.presenter.impl;

import android.content.Context;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.modle.impl.SearchBrandAttentionModleImpl;

import unnamed.DataCallback2;
import unnamed.SearchBrandAttentionModle;
import unnamed.SearchBrandAttentionPresenter;
import unnamed.SearchBrandAttentionView;

public class SearchBrandAttentionPresenterImpl implements SearchBrandAttentionPresenter {
    private Context mContext;
    private SearchBrandAttentionView searchBrandAttentionView;
    private SearchBrandAttentionModle searchBrandAttentionModle;

    public SearchBrandAttentionPresenterImpl(Context context, SearchBrandAttentionView view) {
        mContext = context;
        searchBrandAttentionView = view;
        searchBrandAttentionModle = new SearchBrandAttentionModleImpl(context);
    }

    @Override
    public void loadAttentionBrands(boolean moreBool) {
        searchBrandAttentionModle.loadAttentionBrands(new DataCallback2() {
            @Override
            public void onSuccess(Object data) {
                // The cast matches what SearchBrandAttentionModleImpl sends, and the brands are
                // shown before the loading state is hidden.
                searchBrandAttentionView.showBrandInfo((BrandListInfo.BrandItemInfo) data);
                searchBrandAttentionView.hideLoading();
            }

            @Override
            public void onError() {
                // Only showError is called here and hideLoading is not, so the view handles its
                // own loading state on error.
                searchBrandAttentionView.showError();
            }
        }, moreBool);
    }
}
