/*
 * Fetches the show-page advert and hands it to a ResultCallback. Each loadAdv call builds a new
 * ShowApiService through RequestBuilder against a fixed base URL. It runs getAdv inside an
 * RxLoadingWrapper with the loading indicator off, and forwards only non-null AdvInfo results.
 */
package com.valvovan.app.moduleshow.newShow.modle;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;

import io.reactivex.functions.Consumer;
import unnamed.ResultCallback;
import unnamed.ShowAdvModel;
import unnamed.ShowApiService;

public class ShowAdvModleImpl implements ShowAdvModel {
    /**
     * Used to build the request and cast to Activity for RxLoadingWrapper, so it must be an
     * Activity.
     */
    private Context mContext;

    public ShowAdvModleImpl(Context context) {
        this.mContext = context;
    }

    @Override
    public void loadAdv(String type, String appType, final ResultCallback resultCallback) {
        ShowApiService showApiService = (ShowApiService) new RequestBuilder(mContext).baseUrl("https://mportal.store.example/").service(ShowApiService.class).enable(true).create();
        // A null service ends the call at once, and the callback is never invoked.
        if (showApiService == null) {
            return;
        }
        RxLoadingWrapper wrapper = new RxLoadingWrapper((Activity) mContext, false);
        wrapper.load(showApiService.getAdv(type, appType))
                .subscribe(new Consumer<AdvInfo>() {
                    @Override
                    public void accept(AdvInfo advInfo) {
                        // A null advert ends here without notifying the callback.
                        if (advInfo == null) {
                            return;
                        }
                        resultCallback.onResult(advInfo);
                    }
                });
    }
}
