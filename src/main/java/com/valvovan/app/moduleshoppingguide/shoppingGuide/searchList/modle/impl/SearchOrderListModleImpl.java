/*
 * Looks up orders by key and type through SearchApiService and passes the resulting NewOrderInfo
 * to a DataCallback2. The stored Context is cast to Activity for the request, so it must be one.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.modle.impl;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.NewOrderInfo;

import io.reactivex.functions.Consumer;

import unnamed.DataCallback2;
import unnamed.ISearchOrderListModle;
import unnamed.SearchApiService;

/**
 * 备注：订单查询
 */
public class SearchOrderListModleImpl implements ISearchOrderListModle {

    private Context mContext;

    public SearchOrderListModleImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void searchOrderList(String orderKey, String orderType, final DataCallback2 callback) {
        // No base URL is set here, unlike the other search classes, so the request goes to
        // whatever address RequestBuilder uses when none is given.
        SearchApiService service = new RequestBuilder<SearchApiService>(mContext)
                .setServiceClass(SearchApiService.class)
                .configure()
                .build();
        if (service == null) {
            return;
        }

        new RxLoadingWrapper<NewOrderInfo>((Activity) mContext, false)
                .load(service.searchOrders(orderKey, orderType))
                .subscribe(new Consumer<NewOrderInfo>() {
                    @Override
                    public void accept(NewOrderInfo newOrderInfo) {
                        // A null response is dropped without calling onEmpty, so the callback only
                        // hears about non-null results.
                        if (newOrderInfo == null) {
                            return;
                        }
                        callback.onSuccess(newOrderInfo);
                    }
                });

    }

}
