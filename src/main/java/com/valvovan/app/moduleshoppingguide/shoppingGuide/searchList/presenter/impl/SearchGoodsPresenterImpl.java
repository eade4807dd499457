/*
 * Connects a search view to a goods-search model. The constructor builds the model from the view's
 * context. searchGoods passes the shop number and keyword to that model, along with a callback
 * that casts a non-null result to SearchGoodsListInfo and hands it to the view.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.presenter.impl;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchGoodsListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.modle.impl.SearchGoodsModleImpl;

import unnamed.ResultCallback;
import unnamed.ISearchGoodsModle;
import unnamed.SearchGoodsPresenter;
import unnamed.SearchView;

public class SearchGoodsPresenterImpl implements SearchGoodsPresenter {

    private SearchView searchView;
    private ISearchGoodsModle searchGoodsModle;

    public SearchGoodsPresenterImpl(SearchView searchView){

        this.searchView = searchView;

        searchGoodsModle = new SearchGoodsModleImpl(searchView.getContext());

    }

    @Override
    public void searchGoods(String shopNumber, String keyword) {

        searchGoodsModle.searchGoods(shopNumber,keyword, new ResultCallback(){

            @Override
            public void onResult(Object t){

                // A null result leaves the view untouched. Any non-null result must be a
                // SearchGoodsListInfo, or the cast below throws ClassCastException.
                if(null == t){

                    return;

                }

                searchView.showGoodsList((SearchGoodsListInfo)t);

            }

        });

    }

}
