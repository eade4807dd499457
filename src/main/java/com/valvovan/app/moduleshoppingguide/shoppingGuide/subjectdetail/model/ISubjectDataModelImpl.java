/*
 * Loads a subject's detail and its paged comments, and adds or cancels a collect on a show. Each
 * call runs an HTTP request on an RxJava io thread and hands the result to a DataCallback on the
 * Android main thread. The two loads build their request parameters from a map shared across calls
 * on the same instance. The collect calls go through postCollectRequest, which turns the JSON
 * reply into an SBean. An exception thrown inside an Observable.create body reaches the callback's
 * onError as its message.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.model;

import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetaiCommentInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.subjectdetail.info.SubjectDetailInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DataCallback;
import unnamed.JsonParser;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

public class ISubjectDataModelImpl{

    /**
     * Shared by both loads and never cleared, so a key stays until it is overwritten. After
     * getSubjectComments has run, a later getSubjectDetail request on this instance still sends
     * the last pageNum.
     */
    private HashMap<String, String> mMapParams = new HashMap<>();

    public void getSubjectDetail(String subjectId, String url, DataCallback<SubjectDetailInfo> callback){
        mMapParams.put("subjectId", subjectId);
        // The request runs on another thread, so it takes its own copy of the parameters. Later
        // puts into mMapParams by another call on this instance do not change parameters already
        // captured here.
        Map<String, String> params = new HashMap<>(mMapParams);
        // subscribeOn moves the request off the caller's thread, and observeOn delivers both
        // callback paths on the main thread, so callbacks can touch views directly.
        Observable.create((ObservableOnSubscribe<SubjectDetailInfo>) emitter -> {
            String result = OkHttpUtil.request(url, params);
            // An empty response is reported to the callback through onError.
            if (!TextUtils.isEmpty(result)) {
                SubjectDetailInfo subjectDetail = JsonParser.parse(result, SubjectDetailInfo.class);
                emitter.onNext(subjectDetail);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("SubjectDataInfo response is empty"));
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<SubjectDetailInfo>) object -> {
                // A null from the parser never gets here: the null emission fails the stream, and
                // the error consumer reports it through onError.
                if (object != null) {
                    callback.onSuccess(object);
                } else {
                    callback.onError("SubjectDataInfo is null");
                }
        }, throwable -> callback.onError(throwable.getMessage()));
    }

    public void getSubjectComments(String subjectId, String url, String pageNum, DataCallback<SubjectDetaiCommentInfo> callback){
        mMapParams.put("subjectId", subjectId);
        mMapParams.put("pageNum", pageNum);
        Map<String, String> params = new HashMap<>(mMapParams);
        Observable.create((ObservableOnSubscribe<SubjectDetaiCommentInfo>) emitter -> {
            String result = OkHttpUtil.request(url, params);
            if (!TextUtils.isEmpty(result)) {
                SubjectDetaiCommentInfo subjectComment = JsonParser.parse(result, SubjectDetaiCommentInfo.class);
                emitter.onNext(subjectComment);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<SubjectDetaiCommentInfo>) info -> {
                if (info != null) {
                    callback.onSuccess(info);
                } else {
                    callback.onError("SubjectDetaiCommentInfo is null");
                }
            }, throwable -> callback.onError(throwable.getMessage()));
    }

    public void addCollect(String showid, String cancel, DataCallback<SBean> callback){
        Observable.create((ObservableOnSubscribe<SBean>) emitter -> {
            // The cancel argument is sent as the type parameter. The only difference from
            // cancelCollect is the endpoint path.
            SBean bean = postCollectRequest("https://show.shopguide.example/collect/addCollect.shtml", showid, cancel);
            if (bean != null) {
                emitter.onNext(bean);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("addCollect response is invalid"));
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((Consumer<SBean>) bean -> {
                Preconditions p = Preconditions.getInstance();
                callback.onSuccess(p.checkNotNull(bean));
            }, throwable -> callback.onError(throwable.getMessage()));
    }

    public void cancelCollect(String showid, String cancel, DataCallback<SBean> callback){
        Observable.create((ObservableOnSubscribe<SBean>) emitter -> {
            SBean bean = postCollectRequest("https://show.shopguide.example/collect/cancelCollect.shtml", showid, cancel);
            if (bean != null) {
                emitter.onNext(bean);
                emitter.onComplete();
            } else {
                emitter.onError(new Exception("cancelCollect response is invalid"));
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<SBean>) bean -> {
                    Preconditions p = Preconditions.getInstance();
                    callback.onSuccess(p.checkNotNull(bean));
                }, throwable -> callback.onError(throwable.getMessage()));
    }

    // params: url, showId, type
    private SBean postCollectRequest (String... params){
        // Returns null when the reply is null, is not valid JSON, lacks result, errorMsg or
        // errorCode, or parses to a null bean on success; the callers turn that null into onError.
        // A missing key makes getString or getBoolean throw JSONException, which is caught below.
        // Other exceptions are not caught here and travel to the emitter's error path.
        Map<String, String> inputs = new HashMap<>();
        inputs.put("showId", params[1]);
        inputs.put("type", params[2]);

        try {
            String msg = OkHttpUtil.request(params[0], inputs);
            if (msg != null) {
                JSONObject json = new JSONObject(msg);
                SBean bean;

                // On success the parsed bean is kept, but its result, errorMsg and errorCode are
                // overwritten from the raw JSON. On failure a new SBean carries only those three
                // values. Example: result false, errorMsg x, errorCode 1 in the reply yields a
                // bean with result false, errorMsg x and errorCode 1.
                if (json.getBoolean("result")) {
                    bean = JsonParser.parse(msg, SBean.class);
                    if (bean == null) return null;

                    bean.setResult(true);
                    bean.setErrorMsg(json.getString("errorMsg"));
                    bean.setErrorCode(json.getString("errorCode"));
                } else {
                    bean = new SBean();
                    bean.setResult(false);
                    bean.setErrorMsg(json.getString("errorMsg"));
                    bean.setErrorCode(json.getString("errorCode"));
                }

                return bean;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

}
