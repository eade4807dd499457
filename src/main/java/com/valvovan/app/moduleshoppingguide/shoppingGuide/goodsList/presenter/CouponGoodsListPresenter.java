/*
 * Fetches one page of coupon goods for an activity through a CouponGoodsApi built against the
 * portal base URL, and hands the result to an OnGoodsListScrollListener view. The request runs on
 * the io scheduler and delivers on the Android main thread. A progress dialog is shown at
 * subscription and dismissed on completion or error.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.presenter;

import android.content.Context;

import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.CouponGoodsListInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.CouponGoodsApi;
import unnamed.OnGoodsListScrollListener;

public class CouponGoodsListPresenter {
    private OnGoodsListScrollListener view;
    private CouponGoodsApi api;
    private Context mContext;

    public CouponGoodsListPresenter(OnGoodsListScrollListener view, Context mContext) {
        this.view = view;
        this.mContext = mContext;
        RequestBuilder<CouponGoodsApi> builder = new RequestBuilder<>(mContext);
        // The service is built once per presenter and reused by every loadCouponGoods call.
        api = builder.baseUrl("https://portal.shop.example/").service(CouponGoodsApi.class).configure().build();
    }

    public void loadCouponGoods(String pageNum, String activityId) {
        api.getCouponGoodsList(pageNum,activityId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    if(mContext != null) {
                        // doOnSubscribe runs before the request starts, so the dialog is up before
                        // any data can arrive.
                        ProgressDialogManager.show(mContext );
                    }
                })
                .subscribe((CouponGoodsListInfo v) -> {
                    // A null item is logged and skipped; the dialog is still closed by the
                    // completion or error handler.
                    if (Preconditions.isNull(v)) {
                        XiuLogger.getLogger().e("CouponGoodsListInfo is null...");
                        return;
                    }
                    if(view != null){
                        view.showGoodsList(v);
                    }
                }, (Throwable throwable) -> {
                    // Errors only close the dialog; the view is not told about the failure.
                    if(mContext != null) {
                        ProgressDialogManager.dismiss();
                    }
                }, () -> {
                    if(mContext != null) {
                        ProgressDialogManager.dismiss();
                    }
                });
    }
}
