/*
 * Presents hot keywords and search history to a search view by passing each call to a model built
 * from the view's context. Hot keywords and stored history come back through callbacks, to
 * showHotKeyWords and showKeyWords respectively. Saving a search hint and clearing history go to
 * the model with nothing returned to the view. Both callbacks ignore onFailure, so the view only
 * ever hears about successes.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.presenter.impl;

import com.valvovan.app.moduleshoppingguide.shoppingGuide.db.DBHelper;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.modle.impl.SearchHotKeyWordModleImpl;

import unnamed.DataCallback2;
import unnamed.ISearchHotKeyWordModle;
import unnamed.SearchHotKeyWordPresenter;
import unnamed.SearchView;

public class SearchHotKeyWordPresenterImpl implements SearchHotKeyWordPresenter {

    private SearchView searchView;

    private ISearchHotKeyWordModle searchHotKeyWordModle;

    public SearchHotKeyWordPresenterImpl(SearchView searchView) {

        this.searchView = searchView;

        searchHotKeyWordModle = new SearchHotKeyWordModleImpl(searchView.getContext());

    }

    @Override
    public void loadHotKeyWords() {

        searchHotKeyWordModle.loadHotKeyWord(new DataCallback2() {
            @Override
            public void onSuccess(Object t) {

                // The result is passed on uncast, so checking its type is left to the view.
                searchView.showHotKeyWords(t);
            }

            @Override
            public void onFailure() {

            }
        });

    }

    @Override
    public void searchHotKeyWords(SearchWordLabelListInfo labelListInfos, int preIndex, String key, String num, String client, int forbideTag) {
        // All six arguments go to the model unchanged, and the presenter adds no checks of its
        // own.
        searchHotKeyWordModle.saveSearchHint(labelListInfos, preIndex, key, num, client, forbideTag);
    }

    @Override
    public void searchHotKeyWordsInDb(DBHelper dbHelper, final SearchWordLabelListInfo listInfos, int preIndex) {
        // preIndex goes last, after the callback, to match the model's parameter order. listInfos
        // is only forwarded.
        searchHotKeyWordModle.loadSearchHistory(dbHelper, listInfos, new DataCallback2() {
            @Override
            public void onSuccess(Object t) {
                searchView.showKeyWords(t);
            }

            @Override
            public void onFailure() {

            }
        } , preIndex);
    }

    @Override
    public void loadHotKeyWordsByType(int type) {
        // Clears the model's search history for the given type. Nothing is loaded or sent to the
        // view.
        searchHotKeyWordModle.clearSearchHistory(type);
    }


}
