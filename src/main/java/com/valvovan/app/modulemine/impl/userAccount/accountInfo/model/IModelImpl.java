/*
 * Fetches two pieces of remote data, an ad entry and the user's account info, through a MessageApi
 * service that RequestBuilder builds afresh on each call from the stored Context. Each load runs
 * its request on the RxJava io scheduler and delivers the outcome on the Android main thread to
 * the caller's DataCallback, so the callback may update views directly. A null result and a
 * request error both end in onFailure with the same message text, so the error's own message is
 * not passed on.
 */
package com.valvovan.app.modulemine.impl.userAccount.accountInfo.model;

import android.content.Context;

import com.valvovan.app.basexiu.bean.UserAccountInfo;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import unnamed.DataCallback;
import unnamed.MessageApi;

public class IModelImpl {
    private Context context;

    public IModelImpl(Context context) {
        this.context = context;
    }

    /**
     * 网络请求广告数据
     */
    public void loadAdvInfo(final DataCallback<AdvInfo> dataCallback) {
        MessageApi messageApi = new RequestBuilder<MessageApi>(context).setServiceClass(MessageApi.class).configure().build();
        // When the builder yields no service the method returns quietly, and neither onSuccess nor
        // onFailure is called, so a caller waiting on the callback hears nothing.
        if (messageApi == null) return;
        messageApi.getAdv("accountCpsAdv")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<AdvInfo>) advInfo -> {
                    if (advInfo != null) {
                        dataCallback.onSuccess(advInfo);
                    } else {
                        dataCallback.onFailure("Data is null!");
                    }
                }, (Consumer<Throwable>) throwable -> dataCallback.onFailure("Data is null!"));
    }

    /**
     * 网络请求用户账户信息
     */
    public void loadAccountInfo(final DataCallback<UserAccountInfo> dataCallback) {
        MessageApi messageApi = new RequestBuilder<MessageApi>(context).setServiceClass(MessageApi.class).configure().build();
        // Same flow as loadAdvInfo, except that the account request takes no argument.
        if (messageApi == null) return;
        messageApi.getAccountInfo()
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<UserAccountInfo>) userAccountInfo -> {
                    if (userAccountInfo != null) {
                        dataCallback.onSuccess(userAccountInfo);
                    } else {
                        dataCallback.onFailure("Data is null!");
                    }
                }, (Consumer<Throwable>) throwable -> dataCallback.onFailure("Data is null!"));
    }
}
