/*
 * Runs keyword searches against SearchApiService, either as one request or page by page, and
 * reports the parsed SearchWordLabelListInfo to a DataCallback2. Both methods rebuild the service
 * on every call with the same base URL and cast the stored Context to Activity, so the Context
 * must be an Activity. A non-null response goes to onSuccess and a null one to onEmpty; if no
 * service can be built, neither is called.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.modle.impl;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;

import io.reactivex.functions.Consumer;

import unnamed.DataCallback2;
import unnamed.ISearchKeyWordModle;
import unnamed.SearchApiService;

/**
 * 备注：查询关键词
 */
public class SearchKeyWordModleImpl implements ISearchKeyWordModle {
    private Context mContext;
    private String SEARCH_KEYWORD_URL = "https://mbrand.shop.example/";

    public SearchKeyWordModleImpl(Context context) {
        this.mContext = context;
    }

    /**
     * Note:查询SearchKeyWord
     *
     * @param searchKeyWord 搜索关键词
     * @param apiType       搜索类型
     */
    @Override
    public void searchKeyWord(String searchKeyWord, String apiType, final DataCallback2 callback) {
        SearchApiService service = new RequestBuilder<SearchApiService>(mContext)
                .setBaseUrl(SEARCH_KEYWORD_URL)
                .setServiceClass(SearchApiService.class)
                .configure()
                .build();
        if (service == null) {
            return;
        }
        // Sends the keyword with fixed "xiu" and "2.0" values and the caller's apiType; this call
        // passes false as the wrapper's second argument, while searchKeyWordByPage uses the
        // one-argument form.
        new RxLoadingWrapper<SearchWordLabelListInfo>((Activity) mContext, false)
                .load(service.searchKeyWord(searchKeyWord, "xiu", "2.0", apiType))
                .subscribe(new Consumer<SearchWordLabelListInfo>() {
                    @Override
                    public void accept(SearchWordLabelListInfo searchWordLabelListInfo) {
                        if (searchWordLabelListInfo != null) {
                            callback.onSuccess(searchWordLabelListInfo);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }

    /**
     * Note:查询SearchKeyWord By Page
     *
     * @param searchKeyWord 搜索关键词
     * @param apiType       搜索类型
     * @param pageNum       页码
     * @param callback      DataCallback2
     */
    @Override
    public void searchKeyWordByPage(String searchKeyWord, String apiType, int pageNum, final DataCallback2 callback) {
        SearchApiService service = new RequestBuilder<SearchApiService>(mContext)
                .setBaseUrl(SEARCH_KEYWORD_URL)
                .setServiceClass(SearchApiService.class)
                .configure()
                .build();
        if (service == null) {
            return;
        }
        // pageNum is turned into text with String.valueOf, e.g. 3 becomes "3", and sent with a
        // fixed "100"; no page counter is kept here, so the caller tracks which page to ask for
        // next.
        new RxLoadingWrapper<SearchWordLabelListInfo>((Activity) mContext)
                .load(service.searchKeyWordByPage(searchKeyWord, apiType, "2.0", String.valueOf(pageNum), "100"))
                .subscribe(new Consumer<SearchWordLabelListInfo>() {
                    @Override
                    public void accept(SearchWordLabelListInfo searchWordLabelListInfo) {
                        if (searchWordLabelListInfo != null) {
                            callback.onSuccess(searchWordLabelListInfo);
                        } else {
                            callback.onEmpty();
                        }
                    }
                });
    }
}
