/*
 * Fetches filter data for a goods list from the network and reports each result to a
 * DataCallback2, calling onSuccess with non-null data and onEmpty otherwise. Catalog lookups are
 * handed to task classes keyed by a brand id or a search keyword. Attribute lookups are routed by
 * an integer type to one of several tasks and endpoints. Every task except the type 5 one casts
 * the stored Context to Activity, so the model must be built with an Activity. No state is kept
 * between calls except that context.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.modle.impl;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.BaseRxTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.bean.SalesGoodsFilterInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.task.GetBrandAttributesListTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.task.GetBrandCatalogListTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.task.GetSearchAttributesListTask;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsListFilter.task.GetSearchCatalogListTask;

import java.util.Map;

import unnamed.DataCallback2;
import unnamed.IFilterGoodsListModle;
import unnamed.JsonUtils;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class IFilterGoodsListModleImpl implements IFilterGoodsListModle {
    /**
     * Kept for the life of the model. The task classes receive it cast to Activity, while the type
     * 5 path passes it unchanged to BaseRxTask.
     */
    private Context mContext;

    public IFilterGoodsListModleImpl(Context context) {
        mContext = context;
    }

    @Override
    public void fetchFilterList(int type, DataCallback2 callback, Map<String, String> params, String catalogName) {
        // The type only selects the endpoint and task. params and catalogName are passed through
        // untouched.
        fetchAttributes(type, callback, params, catalogName);
    }

    @Override
    public void fetchBrandCatalogs(int type, DataCallback2 callback, String brandId) {
        // The task delivers its result through the lambda. A null result becomes onEmpty, so
        // callers never receive null through onSuccess.
        new GetBrandCatalogListTask((Activity) mContext, (data) -> {
            if (data != null) {
                callback.onSuccess(data);
            } else {
                callback.onEmpty();
            }
        }, false).execute(brandId);
    }

    @Override
    public void fetchSearchCatalogs(int type, DataCallback2 callback, String keyword) {
        // Same null-to-onEmpty mapping as the brand lookup, keyed by the search keyword.
        new GetSearchCatalogListTask((Activity) mContext, (data) -> {
            if (data != null) {
                callback.onSuccess(data);
            } else {
                callback.onEmpty();
            }
        }).execute(keyword);
    }

    /**
     * Types 1 to 5 each start one request and then return. Any other type falls to default, and
     * neither callback method is called, so the caller gets no answer at all. Type 1 sends only
     * params to the brand attribute task. Types 2 to 4 send an endpoint, params and catalogName to
     * the search attribute task, and types 3 and 4 use the same endpoint.
     */
    private void fetchAttributes(int type, DataCallback2 callback, Map<String, String> params, String catalogName) {
        switch (type) {
            case 1:
                new GetBrandAttributesListTask((Activity) mContext, (data) -> {
                    if (data != null) {
                        callback.onSuccess(data);
                    } else {
                        callback.onEmpty();
                    }
                }, false).execute(params);
                return;
            case 2:
                new GetSearchAttributesListTask((Activity) mContext, (data) -> {
                    if (data != null) {
                        callback.onSuccess(data);
                    } else {
                        callback.onEmpty();
                    }
                }).execute("https://brand.shop.example/list/filterListByCID", params, catalogName);
                return;
            case 3:    //搜索属性列表
                new GetSearchAttributesListTask((Activity) mContext, (data) -> {
                    if (data != null) {
                        callback.onSuccess(data);
                    } else {
                        callback.onEmpty();
                    }
                }).execute("https://brand.shop.example/search/attrList", params, catalogName);
                return;
            case 4:
                new GetSearchAttributesListTask((Activity) mContext, (data) -> {
                    if (data != null) {
                        callback.onSuccess(data);
                    } else {
                        callback.onEmpty();
                    }
                }).execute("https://brand.shop.example/search/attrList", params, catalogName);
                return;
            case 5:                      //大促筛选列表
                // Type 5 builds an inline Rx task that does a synchronous HTTP request inside
                // Observable.create and parses the body into SalesGoodsFilterInfo. The true flag
                // and the null tag are handed to BaseRxTask.
                new BaseRxTask<Object, Void>(mContext, true) {
                    @Override
                    protected Observable<Object> createObservable() {
                        return Observable.create((ObservableOnSubscribe<Object>) emitter -> {
                            // If the request or the parse throws inside this block,
                            // Observable.create catches the exception and delivers it as onError,
                            // so it also ends in callback.onEmpty.
                            String response = OkHttpUtil.requestSync("https://portal.shop.example/topicsExt/getTopicFilterList", params);
                            // Only a non-empty response is parsed and emitted. An empty one is
                            // signalled as an error and reported as onEmpty.
                            if (!TextUtils.isEmpty(response)) {
                                SalesGoodsFilterInfo info = JsonUtils.parse(response, SalesGoodsFilterInfo.class);
                                emitter.onNext(info);
                                emitter.onComplete();
                            } else {
                                emitter.onError(new IllegalStateException("empty response"));
                            }
                        });
                    }

                    @Override
                    protected String getTag() {
                        return null;
                    }
                }.getObservable().subscribe((data) -> {
                    if (data != null) {
                        callback.onSuccess(data);
                    } else {
                        callback.onEmpty();
                    }
                }, (t) -> {
                    // Every error, including the empty-response case, is reported as onEmpty
                    // rather than as a failure, so the caller cannot tell a failed request from a
                    // lack of data.
                    callback.onEmpty();
                });
                return;
            default:
                break;
        }
    }


}
