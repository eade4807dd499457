/*
 * Asks the server whether a goods or a brand is in the user's favorites. Both checks go through
 * one request method that runs on an io thread and answers on the main thread. The listener hears
 * only about requests that succeed while the activity is not finishing.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.presenter;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.ResponseInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import modules.shopping.task.OthersHelpFactory;

/**
 * 查询商品、品牌是否已收藏
 */
public class CollectPresenter {
    private Activity activity;

    public CollectPresenter(Activity activity) {
        this.activity = activity;
    }

    public void checkGoodsCollected(String goodsId, CollectListener listener) {
        check("https://mportal.shop.example/favor/hasExistsFavorGoods.shtml", "goodsId=" + goodsId, listener);
    }

    public void checkBrandCollected(String brandId, CollectListener listener) {
        check("https://mportal.shop.example/favorBrand/hasExistsFavorBrand.shtml", "brandId=" + brandId, listener);
    }

    /**
     * A failed request is dropped, so the state shown stays as it was.
     */
    private void check(String url, String query, CollectListener listener) {
        // A null response becomes an empty ResponseInfo, because RxJava does not accept null from
        // fromCallable; the listener must cope with empty fields.
        Observable.fromCallable(() -> {
            ResponseInfo info = new OthersHelpFactory().fetchResponseInfo(url, query, false);
            return info == null ? new ResponseInfo() : info;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(info -> {
            // The answer is dropped once the activity is finishing. The subscription is not
            // stored, so the request runs to its end either way.
            if (!activity.isFinishing()) {
                listener.onChecked(info);
            }
        }, Throwable::printStackTrace);
    }

    public interface CollectListener {
        void onChecked(ResponseInfo info);
    }
}
