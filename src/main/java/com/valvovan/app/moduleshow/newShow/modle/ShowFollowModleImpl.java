/*
 * Requests one page of the followed-shows list and reports it through DataCallback3. loadFollow
 * builds a ShowApiService against a fixed base URL and runs getFollowShowList inside an
 * RxLoadingWrapper whose loading indicator follows showLoading. Each emitted SUserListInfo goes to
 * onSuccess without checks, and errors go to onFailure after an optional timeout toast.
 */
package com.valvovan.app.moduleshow.newShow.modle;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.net.retrofit.RxLoadingWrapper;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;
import com.valvovan.commLib.widget.WpToast;

import java.net.UnknownHostException;
import java.util.concurrent.TimeoutException;

import io.reactivex.functions.Consumer;
import unnamed.DataCallback3;
import unnamed.ShowApiService;
import unnamed.ShowFollowModel;

public class ShowFollowModleImpl implements ShowFollowModel {
    /**
     * Must be an Activity: loadFollow casts it for RxLoadingWrapper and also uses it for the
     * network check and the toast.
     */
    private Context mContext;

    public ShowFollowModleImpl(Context context) {
        this.mContext = context;
    }


    @Override
    public void loadFollow(int pageNum, String deviceId, String iosVersion, boolean showLoading, final DataCallback3 callback) {
        ShowApiService showApiService = (ShowApiService) new RequestBuilder(mContext).baseUrl("https://show.store.example/").service(ShowApiService.class).enable(true).create();
        // Returning here leaves the callback uncalled, so the caller gets neither onSuccess nor
        // onFailure.
        if (showApiService == null) {
            return;
        }
        RxLoadingWrapper wrapper = new RxLoadingWrapper((Activity) mContext, showLoading);
        wrapper.load(showApiService.getFollowShowList(pageNum, deviceId, iosVersion))
                .subscribe(new Consumer<SUserListInfo>() {
                    @Override
                    public void accept(SUserListInfo sUserListInfo) {
                        XiuLogger.getInstance().error("ShowFollowModelImpl: onNext");
                        // The payload is passed on even when its result flag reports a server-side
                        // error; ShowFollowControl.showResult inspects that flag.
                        callback.onSuccess(sUserListInfo);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        // The toast appears only for timeout or unknown-host errors while the
                        // device still reports a connection; other errors, or any error while
                        // offline, only reach onFailure.
                        if ((throwable instanceof TimeoutException || throwable instanceof UnknownHostException) && CommUtil.isNetworkConnected(mContext)) {
                            WpToast.makeText(mContext, "连接超时,请确认网络后再试", Toast.LENGTH_SHORT).show();
                        }
                        callback.onFailure();
                        XiuLogger.getInstance().error("ShowFollowModelImpl: onError: " + throwable.toString());
                    }
                });
    }
}
