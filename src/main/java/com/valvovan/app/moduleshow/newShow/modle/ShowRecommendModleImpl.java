/*
 * Loads the recommended-show list and the recommendation advert for the show page. loadRecommend
 * targets a fixed base URL, sends a non-null NewSRecommendShowInfo to onSuccess and sends null to
 * onFailure. loadAdv builds its service without calling baseUrl and forwards only non-null
 * AdvInfo. Both wrap their requests in RxLoadingWrapper, which needs the stored context to be an
 * Activity.
 */
package com.valvovan.app.moduleshow.newShow.modle;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.newShow.bean.NewSRecommendShowInfo;

import io.reactivex.functions.Consumer;
import unnamed.DataCallback3;
import unnamed.ResultCallback;
import unnamed.ShowApiService;
import unnamed.ShowRecommendModel;

public class ShowRecommendModleImpl implements ShowRecommendModel {
    private Context mContext;

    public ShowRecommendModleImpl(Context context) {
        this.mContext = context;
    }


    @Override
    public void loadRecommend(int pageNum, boolean showLoading, String deviceId, final DataCallback3 callback) {
        ShowApiService showApiService = (ShowApiService) new RequestBuilder(mContext).baseUrl("https://show.store.example/").service(ShowApiService.class).enable(true).create();
        if (showApiService == null) {
            return;
        }
        RxLoadingWrapper wrapper = new RxLoadingWrapper((Activity) mContext, showLoading);
        // The request carries two device identifiers in this order: the one CommUtil derives from
        // the context, then the deviceId passed by the caller.
        wrapper.load(showApiService.getRecommendShowList(pageNum, CommUtil.getDeviceId(mContext), deviceId))
                .subscribe(new Consumer<NewSRecommendShowInfo>() {
            @Override
            public void accept(NewSRecommendShowInfo newSRecommendShowInfo) {
                // Null becomes onFailure here, so the presenter's onSuccess can cast without a
                // null check.
                if (newSRecommendShowInfo != null) {
                    callback.onSuccess(newSRecommendShowInfo);
                } else {
                    callback.onFailure();
                }
            }
        });
    }

    @Override
    public void loadAdv(String type, String appType, final ResultCallback resultCallback) {
        // Unlike loadRecommend, no baseUrl is set on the builder for this request.
        ShowApiService showApiService = (ShowApiService) new RequestBuilder(mContext).service(ShowApiService.class).enable(true).create();
        if (showApiService == null) {
            return;
        }
        RxLoadingWrapper wrapper = new RxLoadingWrapper((Activity) mContext, false);
        wrapper.load(showApiService.getRecommendAdv(type, appType))
                .subscribe(new Consumer<AdvInfo>() {
                    @Override
                    public void accept(AdvInfo advInfo) {
                        // A null advert ends the call without notifying the callback, so the
                        // presenter only hears about real results.
                        if (advInfo == null) {
                            return;
                        }
                        resultCallback.onResult(advInfo);
                    }
                });
    }
}
