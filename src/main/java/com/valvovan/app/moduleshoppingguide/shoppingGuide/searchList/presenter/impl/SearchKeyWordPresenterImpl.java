/*
 * Turns keyword lookups from a search view into requests to a model built from the view's context.
 * searchKeyWord and searchKeyWordByType both deliver a successful result to the same view method,
 * showKeyWords. The view therefore receives both kinds of result the same way, uncast.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.presenter.impl;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.modle.impl.SearchKeyWordModleImpl;

import unnamed.DataCallback2;
import unnamed.ISearchKeyWordModle;
import unnamed.SearchKeyWordPresenter;
import unnamed.SearchView;

public class SearchKeyWordPresenterImpl implements SearchKeyWordPresenter {

    private SearchView searchView;

    private ISearchKeyWordModle searchKeyWordModle;

    public SearchKeyWordPresenterImpl(SearchView searchView) {

        this.searchView = searchView;

        searchKeyWordModle = new SearchKeyWordModleImpl(searchView.getContext());

    }

    @Override
    public void searchKeyWord(String kw, String num) {

        // Only onSuccess reaches the view, so an empty onFailure means a failed lookup leaves the
        // current keywords as they are.
        searchKeyWordModle.searchKeyWord(kw, num, new DataCallback2() {
            @Override
            public void onSuccess(Object t) {

                searchView.showKeyWords(t);

            }

            @Override
            public void onFailure() {

            }
        });


    }

    @Override
    public void searchKeyWordByType(String kw, String num, int type) {
        // type is handed straight to the model's page-based search; the presenter does not
        // interpret it.
        searchKeyWordModle.searchKeyWordByPage(kw, num, type, new DataCallback2() {
            @Override
            public void onSuccess(Object t) {
                searchView.showKeyWords(t);
            }

            @Override
            public void onFailure() {

            }
        });
    }
}
