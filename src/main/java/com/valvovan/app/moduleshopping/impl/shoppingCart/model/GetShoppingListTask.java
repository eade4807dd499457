/*
 * Builds an RxJava Observable that requests the cart page over HTTP on the io scheduler, parses
 * the JSON into ShoppingCartPageInfo and delivers it on the Android main thread. Nothing runs
 * until someone subscribes, and each subscription sends a fresh request. When a subscription
 * starts, a progress dialog is shown if needDialog is true and an activity was given; the dialog
 * is dismissed on completion or on error.
 */
package com.valvovan.app.moduleshopping.impl.shoppingCart.model;

import android.app.Activity;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshopping.impl.shoppingCart.bean.ShoppingCartPageInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import io.reactivex.functions.Consumer;
import io.reactivex.disposables.Disposable;
import unnamed.JsonParser;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class GetShoppingListTask {

    private Activity activity;

    private boolean needDialog;

    public GetShoppingListTask(Activity activity, boolean needDialog) {
        this.activity = activity;
        this.needDialog = needDialog;
    }

    public Observable<ShoppingCartPageInfo> getShoppingList(final String url, final HashMap<String, String> params) {
        return Observable.create(new ObservableOnSubscribe<ShoppingCartPageInfo>() {
            @Override
            public void subscribe(ObservableEmitter<ShoppingCartPageInfo> emitter) throws Exception {
                // This blocking request and the parse run on the io scheduler because of the
                // subscribeOn below. Any exception thrown here reaches subscribers through
                // onError.
                String result = OkHttpUtil.requestWithParams(url, params);
                ShoppingCartPageInfo shoppingCartPageInfo = JsonParser.parse(result, ShoppingCartPageInfo.class);
                // Emits a single page and then completes.
                emitter.onNext(shoppingCartPageInfo);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposableHandle) throws Exception {
                        if (needDialog && activity != null) {
                            ProgressDialogManager.show(activity);
                        }
                    }
                }).doOnComplete(() -> {
                    // Sits before observeOn, so it runs on the io thread. It is called even when
                    // needDialog was false and no dialog was shown.
                    ProgressDialogManager.dismiss();
                }).doOnError(new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ProgressDialogManager.dismiss();
                    }
                }).observeOn(AndroidSchedulers.mainThread());
    }
}
