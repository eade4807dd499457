/*
 * Asks a ShowListModel for show list data and pages of results, and forwards each non-null answer
 * to a ShowListView. Failures are only logged. attachView must run before any load method, because
 * it sets the view and creates the model. The first-page and next-page calls differ only in the
 * boolean they pass to onCollectResult.
 */
package com.valvovan.app.moduleshow.show.view.activity.showlist.presenter;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshow.show.view.activity.showlist.bean.ShowListInfo;

import unnamed.DataCallback;
import unnamed.ShowListModel;
import unnamed.ShowListView;

public class IShowListPresenter {

    private ShowListView view;
    private ShowListModel impl;

    /**
     * The four strings go to the model unchanged, and the result reaches the view through
     * onShowListLoaded.
     */
    public void loadShowList(String goodId, String sortBy, String lastSaleType, String lastPmValue) {
        impl.requestShowList(goodId, sortBy, lastSaleType, lastPmValue, new DataCallback<ShowListInfo>() {

            @Override
            public void onSuccess(ShowListInfo result) {
                handleInfo(result);
            }

            @Override
            public void onFailure(String msg) {
                XiuLogger.getInstance().e(msg);
            }

            public void handleInfo(ShowListInfo result) {
                // A null result is dropped, so the view gets no callback at all.
                if (result != null) {
                    view.onShowListLoaded(result);
                }
            }
        });
    }

    public void loadFirstPage(String param) {
        impl.requestFirstPage(param, new DataCallback<ResponseInfo>() {

            @Override
            public void onSuccess(ResponseInfo result) {
                handleResponse(result);
            }

            @Override
            public void onFailure(String msg) {
                XiuLogger.getInstance().e(msg);
            }

            public void handleResponse(ResponseInfo result) {
                if (result != null) {
                    // true marks this response as the first page.
                    view.onCollectResult(result, true);
                }
            }
        });
    }

    public void loadNextPage(String param) {
        impl.requestNextPage(param, new DataCallback<ResponseInfo>() {

            @Override
            public void onSuccess(ResponseInfo result) {
                handleResponse(result);
            }

            @Override
            public void onFailure(String msg) {
                XiuLogger.getInstance().e(msg);
            }

            public void handleResponse(ResponseInfo result) {
                if (result != null) {
                    // false marks a following page.
                    view.onCollectResult(result, false);
                }
            }
        });
    }

    /**
     * Calling this again replaces both the view and the model with a fresh one.
     */
    public void attachView(ShowListView view) {
        this.view = view;
        impl = new ShowListModel();
    }
}
