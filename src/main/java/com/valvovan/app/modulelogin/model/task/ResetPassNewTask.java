/*
 * Resets a password for a login name. buildResetParams encrypts the new password with a key that
 * fetchTestToken retrieves through a GET request. createObservable posts the resulting map to
 * getRequestUrl and emits the parsed BaseResponseInfo. Both network calls happen inside the
 * subscription, and the key request finishes before the reset post starts. An empty response ends
 * the stream with onError, and a null parse result completes it without an item.
 */
package com.valvovan.app.modulelogin.model.task;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvovan.app.basexiu.base.BaseResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.BaseRxTask;
import com.valvovan.app.basexiu.utils.Preconditions;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonParser;
import unnamed.SignUtil;

public class ResetPassNewTask extends BaseRxTask<BaseResponseInfo, String> {

    /**
     * The JSON field read from the key response to decide whether the key is present.
     */
    private String RESULT = "result";

    public ResetPassNewTask(Context context, boolean isShowDialog, String... params) {
        super(context, isShowDialog, params);
    }

    @Override
    protected Observable<BaseResponseInfo> createObservable() {
        return Observable.create((ObservableOnSubscribe<BaseResponseInfo>) emitter -> {
            // A null or empty response ends the stream with onError.
            String res = OkHttpUtil.post(getRequestUrl(), buildResetParams(params));
            if (!Preconditions.isNullOrEmpty(res)) {
                BaseResponseInfo baseResponseInfo = JsonParser.parse(res, BaseResponseInfo.class);
                if (baseResponseInfo != null) {
                    emitter.onNext(baseResponseInfo);
                }
                emitter.onComplete();
            } else {
                emitter.onError(new IllegalStateException("empty response"));
            }
        });
    }

    /**
     * @param params 0 登录名 1 新密码  2 密码强度
     */
    public Map<String, String> buildResetParams(String... params) {
        // Expects at least three values; index 2 is sent unchanged as passWordLevel.
        Map<String, String> map = new HashMap<>();

        String logonName = params[0];
        String newPassword = params[1];
        String passWordLevel = params[2];

        // Encryption happens while the map is built, so every call to buildResetParams makes its
        // own network request first.
        newPassword = SignUtil.encrypt(newPassword, fetchTestToken());
        map.put("newPassword", newPassword);
        map.put("memberVo.logonName", logonName);
        map.put("channelId", "1");
        map.put("encryptFlag", "Y");
        map.put("passWordLevel", passWordLevel);
        return map;
    }

    /**
     * Returns null when the response's result flag is false. That null is then passed on to
     * SignUtil.encrypt.
     */
    public String fetchTestToken() {
        String apiUrl = "https://mportal.shop.example/test/testtimeout.html";
        String testToken = null;
        JSONObject jsonObject = JSON.parseObject(OkHttpUtil.get(apiUrl));
        // The key is taken from testMessage only when the result field is true.
        if (jsonObject.getBoolean(RESULT)) {
            testToken = jsonObject.getString("testMessage");
        }
        return testToken;
    }


    @Override
    protected String getRequestUrl() {
        // Used by createObservable as the target of the reset post.
        return "https://mportal.shop.example/changePassword/reset/password";
    }
}
