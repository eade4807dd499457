/*
 * Supplies keyword data from two sources: hot keywords fetched over the network, and past searches
 * kept in a local database through DBHelper. In each database method the from argument picks
 * between the regular search history and the order search history. The Context is cast to Activity
 * for the network load and also opens DBHelper. Each database method closes its DBHelper at its
 * end.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.modle.impl;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.db.DBHelper;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchHotLableListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchWordLabelListInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

import unnamed.DataCallback2;
import unnamed.ISearchHotKeyWordModle;
import unnamed.SearchApiService;

/**
 * 备注：搜索热词热标
 */
public class SearchHotKeyWordModleImpl implements ISearchHotKeyWordModle {
    private Context mContext;
    private String SEARCH_HOT_KEYWORD_URL = "http://xres.shop.example/";

    public SearchHotKeyWordModleImpl(Context context) {
        this.mContext = context;
    }

    /**
     * Note:加载热词热标
     */
    @Override
    public void loadHotKeyWord(final DataCallback2 callback) {
        SearchApiService service = new RequestBuilder<SearchApiService>(mContext)
                .setBaseUrl(SEARCH_HOT_KEYWORD_URL)
                .setServiceClass(SearchApiService.class)
                .configure()
                .build();
        if (service == null) {
            return;
        }
        // Every Java platform must support utf-8, so the catch exists only because
        // URLEncoder.encode declares the checked exception.
        try {
            // The search parameter is URL-encoded first and "&num=10" is appended afterwards, so
            // that ampersand and equals sign are not escaped; "1003" is passed for both leading
            // arguments.
            new RxLoadingWrapper<SearchHotLableListInfo>((Activity) mContext)
                    .load(service.searchHotKeyword("1003", "1003",
                            URLEncoder.encode(CommUtil.getInstance().getSearchParam(), "utf-8") + "&num=10"))
                    .subscribe(new Consumer<SearchHotLableListInfo>() {
                        @Override
                        public void accept(SearchHotLableListInfo searchHotLableListInfo) {
                            // A null response is reported through onEmpty, while a missing service
                            // above returns without any callback.
                            if (searchHotLableListInfo != null) {
                                callback.onSuccess(searchHotLableListInfo);
                            } else {
                                callback.onEmpty();
                            }
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Note:保存查询的关键词
     *
     * @param searchDto     SearchDto
     * @param type          标签类型
     * @param matchValue    匹配值
     * @param name          标签名
     * @param accessAddress 搜索结果页接口地址
     * @param from          1:订单搜索记录 其他:搜索记录
     */
    @Override
    public void saveSearchHint(SearchWordLabelListInfo searchDto, int type, String matchValue, String name, String
            accessAddress, int from) {

        // The hint object comes from searchDto and is overwritten in place before being stored, so
        // searchDto must not be null.
        SearchWordLabelListInfo.SearchHintInfo searchHintInfo = searchDto.getSearchHintInfo();
        searchHintInfo.setMatchValue(matchValue);
        searchHintInfo.setDisplay(name);
        searchHintInfo.setType(type);
        searchHintInfo.setAccessesAddress(accessAddress);

        DBHelper dbHelper = new DBHelper(mContext);
        // Only 1 selects the order history insert; every other value, including 0, goes through
        // insertSearchHint.
        if (from == 1) {
            dbHelper.insertSearchOrderHint(searchHintInfo);
        } else {
            dbHelper.insertSearchHint(searchHintInfo);
        }
        dbHelper.closeDatabase();
    }

    /**
     * Note:加载历史搜索记录
     *
     * @param dbHelper DBHelper
     * @param callback DataCallback2
     * @param from     1:订单搜索记录 其他:搜索记录
     */
    @Override
    public void loadSearchHistory(DBHelper dbHelper, SearchWordLabelListInfo searchDto, DataCallback2 callback,
                                  int from) {
        Cursor cursor;
        if (from == 1) {
            cursor = dbHelper.getSearchOrderHistory();
        } else {
            cursor = dbHelper.getSearchHistory();
        }
        // A null or empty cursor yields no callback at all, neither onSuccess nor onEmpty.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            List<SearchWordLabelListInfo.SearchHintInfo> hintInfoArrayList = new ArrayList<SearchWordLabelListInfo.SearchHintInfo>();
            do {
                // Columns are read by position: 1 match value, 2 display text, 3 integer type, 4
                // access address; column 0 is not read.
                SearchWordLabelListInfo.SearchHintInfo searchHintInfo = searchDto.getSearchHintInfo();
                searchHintInfo.setMatchValue(cursor.getString(1));
                searchHintInfo.setDisplay(cursor.getString(2));
                searchHintInfo.setType(cursor.getInt(3));
                searchHintInfo.setAccessesAddress(cursor.getString(4));
                hintInfoArrayList.add(searchHintInfo);
            } while (cursor.moveToNext());
            if(hintInfoArrayList!=null&&hintInfoArrayList.size()>0) {
                callback.onSuccess(hintInfoArrayList);
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        // The caller's DBHelper is closed here, so it cannot be reused after this call.
        dbHelper.closeDatabase();
    }

    /**
     * 清除历史搜索记录
     *
     * @param from 0:搜索记录 其他:订单搜索记录
     */
    @Override
    public void clearSearchHistory(int from) {
        DBHelper dbHelper = new DBHelper(mContext);
        // Here 0 picks search_table and any other value search_order_table, the reverse of the
        // test above where only 1 means orders; e.g. from = 2 saves through insertSearchHint but
        // clears search_order_table.
        if (0 == from) {
            dbHelper.clearTable("search_table", 0);
        } else {
            dbHelper.clearTable("search_order_table", 0);
        }
        dbHelper.closeDatabase();
    }
}
