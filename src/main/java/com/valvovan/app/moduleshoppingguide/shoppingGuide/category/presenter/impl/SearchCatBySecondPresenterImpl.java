/*
 * Presenter that asks SearchCatBySecondModleImpl for the second-level categories of a parent id
 * and shows the result through SearchCatBySecondView.showSecondCatList.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.category.presenter.impl;

import android.content.Context;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.info.SearchCatSecondListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.category.modle.impl.SearchCatBySecondModleImpl;

import unnamed.SearchCatBySecondModel;
import unnamed.SearchCatBySecondPresenter;
import unnamed.SearchCatBySecondView;
import unnamed.DataCallback2;

public class SearchCatBySecondPresenterImpl implements SearchCatBySecondPresenter {
    private Context mContext;
    private SearchCatBySecondView searchCatBySecondView;
    private SearchCatBySecondModel searchCatBySecondModle;
    public  SearchCatBySecondPresenterImpl(Context mContext, SearchCatBySecondView searchCatBySecondView){
        this.mContext=mContext;
        this.searchCatBySecondView=searchCatBySecondView;
        // The model is built with the same Context, which must therefore be an Activity.
        this.searchCatBySecondModle=new SearchCatBySecondModleImpl(mContext);
    }
    @Override
    public void requestSecondCatList(String pid, boolean isShowSveral) {
        searchCatBySecondModle.getSecondCatList(pid, new DataCallback2() {
            @Override
            public void onSuccess(Object data) {
                // The model calls onSuccess only with a non-null SearchCatSecondListInfo, so the
                // cast and the view receive a real list object.
                searchCatBySecondView.showSecondCatList((SearchCatSecondListInfo) data);
            }

            // On failure the view receives no call and keeps what it showed before.
            @Override
            public void onFailure() {

            }
        }, isShowSveral);
    }
}
