/*
 * Implements DetailModel: each method runs one network request on the io scheduler and observes
 * the result on the Android main thread before calling the caller's DataCallback3. loadGoodsDetail
 * goes through a built DetailApi service. The other four build a form map, call OkHttpUtil.request
 * on a fixed URL and parse the JSON with JsonParser, into SShowInfo for the show detail and into
 * SBean for collect and praise. A non-null item goes to onSuccess and anything else to onFailure,
 * and changePraise also turns one error code into a success before reporting.
 */
package com.valvovan.app.moduleshow.show.view.activity.sDetail.modle;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.clickstream.sdk.utils.SidManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import unnamed.ChannelUtils;
import unnamed.DataCallback3;
import unnamed.DetailApi;
import unnamed.DetailModel;
import unnamed.JsonParser;

/**
 * @类描述：数据请求
 */
public class SDetailModleImpl implements DetailModel {

    private Context mContext;

    public SDetailModleImpl(Context context) {
        mContext = context;
    }

    @Override
    public void loadGoodsDetail(String showId, String cityId, final DataCallback3 dataCallback) {
        // If the service cannot be built, the method returns and the callback is never called.
        DetailApi goodsDetailApi = (DetailApi) new RequestBuilder<>(mContext).service(DetailApi.class).defaultConfig().build();
        if (goodsDetailApi == null) {
            return;
        }
        // Any error from the request reaches the second subscribe argument and becomes onFailure.
        goodsDetailApi.getGoodsDetail(showId, cityId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter((Predicate<GoodsDetailInfo>) goodsDetailInfo -> goodsDetailInfo != null)
                .subscribe((Consumer<GoodsDetailInfo>) goodsDetailInfo -> {
                    if (goodsDetailInfo != null) {
                        dataCallback.onSuccess(goodsDetailInfo);
                    } else {
                        dataCallback.onFailure();
                    }
                }, throwable -> dataCallback.onFailure());
    }

    @Override
    public void loadShowDetail(String showId, String deviceId, final DataCallback3 dataCallback) {
        // Results reach dataCallback through e.onNext; an empty response or a failed request
        // calls onFailure.
        Observable.create((ObservableOnSubscribe<Object>) e -> {

            Map<String, String> param = new HashMap<>();
            param.put("showId", showId);
            param.put("deviceId", deviceId);
            String result = OkHttpUtil.request("https://show.shop.example/show/showDetail", param);
            if (!TextUtils.isEmpty(result)) {
                e.onNext(JsonParser.fromJson(result, SShowInfo.class));
            } else {
                // The return skips onComplete after onError, so the stream ends with the error and
                // the subscriber reports onFailure.
                e.onError(new IllegalStateException("empty response"));
                return;
            }
            e.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Object>) o -> {
                    if (o != null) {
                        dataCallback.onSuccess(o);
                    } else {
                        dataCallback.onFailure();
                    }
                }, throwable -> dataCallback.onFailure());
    }

    @Override
    public void addCollect(String showId, final DataCallback3 dataCallback) {
        Observable.create(
                (ObservableOnSubscribe<Object>) e -> {

                    String result;
                    Map<String, String> mapParam = new HashMap<>();
                    mapParam.put("showId", showId);
                    // Sends showId and type 1, plus tid from ChannelUtils and sid from SidManager;
                    // cancelCollect sends neither of the last two.
                    mapParam.put("type", "1");
                    mapParam.put("tid", ChannelUtils.getTid(mContext));
                    mapParam.put("sid", SidManager.getInstance().getSid());
                    result = OkHttpUtil.request("https://show.shop.example/collect/addCollect.shtml", mapParam);
                    // On an empty response or a null parse result, the source returns without
                    // onNext, onError or onComplete, so dataCallback is not called at all.
                    if (Preconditions.isNullOrEmpty(result)) {
                        return;
                    }
                    SBean sBean = JsonParser.fromJson(result, SBean.class);
                    if (sBean != null) {
                        e.onNext(sBean);
                    } else {
                        return;
                    }
                    e.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Object>) o -> {
                    if (o != null) {
                        dataCallback.onSuccess(o);
                    } else {
                        dataCallback.onFailure();
                    }
                });
    }

    @Override
    public void cancelCollect(String showId, final DataCallback3 dataCallback) {
        Observable.create(
                (ObservableOnSubscribe<Object>) e -> {
                    String result = "";
                    Map<String, String> mapParam = new HashMap<>();
                    mapParam.put("showId", showId);
                    mapParam.put("type", "1");
                    // Same flow as addCollect, but the form holds only showId and type.
                    result = OkHttpUtil.request("https://show.shop.example/collect/cancelCollect.shtml", mapParam);
                    if (Preconditions.isNullOrEmpty(result)) {
                        return;
                    }
                    SBean sBean = JsonParser.fromJson(result, SBean.class);
                    if (sBean != null) {
                        e.onNext(sBean);
                    } else {
                        return;
                    }
                    e.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Object>) o -> {
                    if (o != null) {
                        dataCallback.onSuccess(o);
                    } else {
                        dataCallback.onFailure();
                    }
                });
    }

    @Override
    public void changePraise(final String praiseFlag, final String showId, final DataCallback3 dataCallback) {
        Observable.create(
                (ObservableOnSubscribe<Object>) e -> {
                    String result = "";
                    // A praiseFlag of "0" means add, which posts to addPraise; any other value,
                    // such as "1", posts to cancelPraise. praiseFlag must be non-null.
                    boolean isAdd = praiseFlag.equals("0") ? true : false;
                    String url = isAdd ? "https://show.shop.example/praise/addPraise.shtml"
                            : "https://show.shop.example/praise/cancelPraise.shtml";
                    Map<String, String> mapParam = new HashMap<>();
                    // isAdd + "" turns the boolean into "true" or "false", so the server gets the
                    // computed direction rather than the caller's "0" or "1".
                    mapParam.put("praiseFlag", isAdd + "");
                    mapParam.put("showId", showId);
                    result = OkHttpUtil.request(url, mapParam);
                    // As in addCollect, an empty response ends the source without any event, so
                    // the callback is not called.
                    if (Preconditions.isNullOrEmpty(result)) {
                        return;
                    }
                    SBean sBean = JsonParser.fromJson(result, SBean.class);
                    if (null != sBean) {
                        e.onNext(sBean);
                    } else {
                        return;
                    }
                    e.onComplete();
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<Object>) o -> {
                    if (o != null) {
                        if (o instanceof SBean) {
                            // An errorCode of 204001, in any letter case, is marked as a
                            // successful result before it reaches the callback; other codes pass
                            // through unchanged.
                            if (null != ((SBean) o).getErrorCode() &&
                                    ((SBean) o).getErrorCode().equalsIgnoreCase("204001")) {
                                ((SBean) o).setResult(true);
                            }
                        }
                        dataCallback.onSuccess(o);
                    } else {
                        dataCallback.onFailure();
                    }
                });
    }

}
