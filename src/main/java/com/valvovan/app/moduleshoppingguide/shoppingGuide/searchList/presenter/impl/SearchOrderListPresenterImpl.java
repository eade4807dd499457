/*
 * Runs order searches for a search view. The constructor builds an order-list model from the
 * view's context. searchOrderList passes the shop number and key to that model, along with a
 * callback that casts a success result to NewOrderInfo for the view.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.presenter.impl;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.NewOrderInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.modle.impl.SearchOrderListModleImpl;

import unnamed.DataCallback2;
import unnamed.ISearchOrderListModle;
import unnamed.SearchOrderListPresenter;
import unnamed.SearchView;

public class SearchOrderListPresenterImpl implements SearchOrderListPresenter {


    private SearchView searchView;
    private ISearchOrderListModle searchOrderListModle;

    public SearchOrderListPresenterImpl(SearchView searchView){

        this.searchView = searchView;

        searchOrderListModle = new SearchOrderListModleImpl(searchView.getContext());

    }

    @Override
    public void searchOrderList(String shopNo, String key) {

        searchOrderListModle.searchOrderList(shopNo, key, new DataCallback2() {
            @Override
            public void onSuccess(Object t) {
                // There is no null check here, unlike the goods search. A null result therefore
                // reaches onNewOrderInfo as null, and any result that is not a NewOrderInfo throws
                // ClassCastException.
                searchView.onNewOrderInfo((NewOrderInfo)t);
            }

            @Override
            public void onFailure() {

            }
        });

    }

}
