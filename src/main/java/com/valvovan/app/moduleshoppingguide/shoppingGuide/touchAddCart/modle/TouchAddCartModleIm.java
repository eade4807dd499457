/*
 * Loads one goods detail for the touch add-to-cart flow. getGoodsDetail builds a GoodsDetailApi
 * through RequestBuilder with the stored context, runs the request on the RxJava io scheduler and
 * hands the result to the callback on the Android main thread.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.modle;

import android.content.Context;

import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.GoodsDetailApi;
import unnamed.ResultCallback;
import unnamed.TouchAddCartModle;

public class TouchAddCartModleIm implements TouchAddCartModle {
    private Context mContext;

    public TouchAddCartModleIm(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void getGoodsDetail(String param,final String goodsSn, final ResultCallback resultCallBack) {
        GoodsDetailApi gettask = new RequestBuilder<GoodsDetailApi>(mContext).service(GoodsDetailApi.class).configure().build();
        // When no service can be built, the method returns at once, so the callback is never
        // invoked and a waiting caller gets no answer.
        if (gettask == null) {
            return;
        }

        gettask.getGoodsDetail(param,goodsSn)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(goodsDetailInfo -> goodsDetailInfo != null)
                .subscribe(goodsDetailInfo -> {
                    // A detail reaches the callback here; a failed request hands it null.
                    if (goodsDetailInfo != null){
                        resultCallBack.onResult(goodsDetailInfo);
                    }

                }, throwable -> resultCallBack.onResult(null));

    }
}
