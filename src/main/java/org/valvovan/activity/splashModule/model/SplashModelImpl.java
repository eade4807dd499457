package org.valvovan.activity.splashModule.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.basexiu.utils.cache.CacheUtil;
import com.valvovan.app.modulemine.impl.creditModule.model.SplashAdvInfo;
import com.valvovan.app.moduleothers.other.setting.bean.CheckAppUpdateInfo;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.valvovan.parse.StartUpFactory;
import org.valvovan.util.SPUtils;
import org.valvovan.util.StartUpAsyncImage;
import org.valvovan.util.Utils;

import unnamed.CacheReader;
import unnamed.CacheWriter;
import unnamed.JsonParser;
import unnamed.SplashModelContract;


/**
 * The launch screen's requests: start page picture (through StartUpFactory), splash adverts,
 * update check and login check. Requests run on the app's OkHttp client (it keeps the login
 * cookies); listeners are called on the main thread.
 */
public class SplashModelImpl {
    private static final String SPLASH_ADV_URL = "https://mportal.shop.example/adv/getAdvList?advPlaceCode=splash";
    private static final String UPDATE_URL = "https://mportal.shop.example/app/getNewestAppVersion";
    private static final String CHECK_LOGIN_URL = "https://mportal.shop.example/loginReg/checkLogin.shtml";
    private static final String ADV_CACHE_DIR = "XIU/SPLASH_ADV";

    private final Context mContext;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private interface ReplyHandler {
        void onReply(String body);
    }

    public SplashModelImpl(Context context) {
        this.mContext = context;
    }

    /** Calls back with the body, or null when the request failed. */
    private void request(String url, RequestBody form, final ReplyHandler handler) {
        Request.Builder builder = new Request.Builder().url(url);
        if (form != null) {
            builder.post(form);
        }
        OkHttpUtil.getClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                XiuLogger.getInstance().log("SplashModelImpl: " + url + " " + e);
                mainHandler.post(() -> handler.onReply(null));
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) throws IOException {
                final String body = response.isSuccessful() && response.body() != null ? response.body().string() : null;
                response.close();
                mainHandler.post(() -> handler.onReply(body));
            }
        });
    }

    /** Saves the start page picture the server names (StartUpFactory); the next launch shows it. */
    public void requestSplashData() {
        Observable.fromCallable(() -> new StartUpFactory().loadStartUp(null))
                .subscribeOn(Schedulers.io())
                .subscribe(info -> {
                    if (info.isResult()) {
                        SPUtils.getInstance().setSplashImageUrl(mContext, info.getWelcomeImage());
                    }
                }, throwable -> XiuLogger.getInstance().log("SplashModelImpl: start page " + throwable));
    }

    /** Fetches the saved start page picture into the cache folder, so it shows offline too. */
    public void requestSplashCache() {
        String imageUrl = SPUtils.getInstance().getSplashImageUrl(mContext);
        if (TextUtils.isEmpty(imageUrl)) {
            return;
        }
        StartUpAsyncImage asyncImage = new StartUpAsyncImage(mContext);
        asyncImage.setCacheEnabled(true);
        asyncImage.setCacheDir(mContext.getCacheDir().getAbsolutePath());
        asyncImage.loadImage(imageUrl, (bitmap, url) -> {
        });
    }

    /**
     * Asks the server for a version newer than this one: a forced or optional update, none
     * (result false), or a failed check.
     */
    public void checkAppUpdate(final SplashModelContract.UpdateCheckListener listener) {
        RequestBody form = new FormBody.Builder().add("type", "1")
                .add("versionNo", String.valueOf(Utils.getInstance().getVersionCode(mContext))).build();
        request(UPDATE_URL, form, body -> {
            JSONObject json = parseObject(body);
            if (json == null) {
                listener.onCheckFailed();
                return;
            }
            if (!json.getBooleanValue("result") || json.getJSONObject("appVersion") == null) {
                listener.onNoUpdate();
                return;
            }
            JSONObject version = json.getJSONObject("appVersion");
            CheckAppUpdateInfo info = new CheckAppUpdateInfo();
            info.setResult(true);
            info.setContent(version.getString("content"));
            info.setVersion(version.getString("versionNo"));
            info.setName(version.getString("name"));
            info.setUrl(version.getString("url"));
            info.setPubTime(version.getLongValue("pubTime"));
            info.setForcetUpdate(version.getIntValue("forcedUpdate"));
            if (info.getForcetUpdate() == 1) {
                listener.onForceUpdate(info);
            } else {
                listener.onOptionalUpdate(info);
            }
        });
    }

    /**
     * Loads the splash adverts and keeps them in the cache folder. With notify, the listener gets
     * them (or onNoAdv when there are none, or the request failed and nothing is cached).
     */
    public void loadSplashAdv(final SplashModelContract.SplashAdvListener listener, final boolean notify) {
        final String key = CacheUtil.getUrlKey(SPLASH_ADV_URL);
        request(SPLASH_ADV_URL, null, body -> {
            if (body != null) {
                CacheWriter.write(mContext, ADV_CACHE_DIR, key, body, false);
            } else {
                byte[] cached = CacheReader.read(mContext, CacheUtil.getCacheRoot(mContext), ADV_CACHE_DIR, key);
                body = cached != null ? new String(cached) : null;
            }
            if (!notify) {
                return;
            }
            SplashAdvInfo info = JsonParser.parse(body, SplashAdvInfo.class);
            if (info != null && info.isResult() && info.getAdvList() != null && !info.getAdvList().isEmpty()) {
                listener.onAdvLoaded(info);
            } else {
                listener.onNoAdv();
            }
        });
    }

    /** Asks the server whether the saved session is still signed in; null when it cannot tell. */
    public void checkLoginInfo(final SplashModelContract.LoginCheckListener listener) {
        request(CHECK_LOGIN_URL, new FormBody.Builder().build(), body ->
                listener.onResult(JsonParser.parse(body, ResponseInfo.class)));
    }

    private static JSONObject parseObject(String body) {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        try {
            return JSON.parseObject(body);
        } catch (Exception e) {
            return null;
        }
    }
}
