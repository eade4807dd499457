/*
 * Binds a third-party account by posting a form and emitting a BindStatusInfo, built from the
 * parsed response together with the input identifiers. Callers pass ten positional strings, and
 * p[9] chooses the endpoint: "true" picks the bindUser URL, and anything else picks the
 * federateBindUser URL. An empty response, a null parse result or any exception ends the stream
 * with onComplete and no item. Subscribers must therefore treat a completion without onNext as a
 * failed bind.
 */
package com.valvovan.app.modulelogin.model.task;

import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.BindStatusInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.BaseRxTask;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.JsonParser;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

public class BindUnionUserNewTask extends BaseRxTask<BindStatusInfo, String> {

    private String currentUrl;
    private String forceBindReplaceOldUrl = "https://mportal.shop.example/loginReg/bindUser.shtml";
    private String unforceBindUrl = "https://mportal.shop.example/loginReg/federateBindUser.shtml";

    public BindUnionUserNewTask(Context context, boolean isShowDialog, String... params) {
        super(context, isShowDialog, params);
    }

    @Override
    protected String getRequestUrl() {
        // The URL is chosen inside createObservable from p[9], not here.
        return null;
    }

    @Override
    protected Observable<BindStatusInfo> createObservable() {
        return Observable.create((ObservableOnSubscribe<BindStatusInfo>) emitter -> {

            // Order of the inputs: 0 userSource, 1 partnerId, 2 account, 3 password, 4 WeChat open
            // id, 5 mobile, 6 validateCode, 7 isBindOther, 8 isRpBind, 9 the force flag.
            String userSource = p[0];
            String partnerId = p[1];
            String xiuLoginAccount = p[2];
            String xiuLoginPassword = p[3];
            String weixinOpenId = "";
            // Only index 4 is guarded by a length check; indices 5 to 9 are read directly, so
            // callers must pass all ten values.
            if (p.length > 4) {
                weixinOpenId = p[4];
            }
            String mobile = p[5];
            String validateCode = p[6];
            String isBindOther = p[7];
            String isRpBind = p[8];

            // The comparison is exact and case-sensitive, so "TRUE" or "1" selects the non-forced
            // endpoint.
            if (p[9].equals("true")) {
                currentUrl = forceBindReplaceOldUrl;
            } else {
                currentUrl = unforceBindUrl;
            }
            BindStatusInfo bindStatusInfo = new BindStatusInfo();
            try {
                Map<String, String> params = new HashMap<String, String>();
                params.put("userSource", userSource);
                params.put("partnerId", partnerId);
                params.put("loginChannel", "android");
                // weChatOpenId is sent only for a non-empty open id, so non-WeChat sources leave
                // the key out.
                if (!TextUtils.isEmpty(weixinOpenId)) {
                    params.put("weChatOpenId", weixinOpenId);
                }

                // Both values are UTF-8 URL-encoded before they go into the map, while the emitted
                // BindStatusInfo keeps the unencoded strings.
                params.put("thirdName", URLEncoder.encode(xiuLoginAccount, "utf-8"));
                params.put("thirdPortraitURL", URLEncoder.encode(xiuLoginPassword, "utf-8"));
                params.put("mobile", mobile);
                // Keys are sent as written: p[6] under deviceId, p[7] under sysName and p[8] under
                // sysVersion.
                params.put("deviceId", validateCode);
                params.put("sysName", isBindOther);
                params.put("sysVersion", isRpBind);

                String response = OkHttpUtil.post(currentUrl, params);
                // An empty body completes the stream with no item.
                if (TextUtils.isEmpty(response)) {
                    emitter.onComplete();
                    return;
                }

                ResponseInfo baseResponseInfo = JsonParser.parse(response, ResponseInfo.class);
                // Only a non-null parse result is emitted; the stream completes in either case.
                if (baseResponseInfo != null) {
                    bindStatusInfo.setWechatOpenId(weixinOpenId);
                    bindStatusInfo.setPartnerId(partnerId);
                    bindStatusInfo.setUserSource(userSource);
                    bindStatusInfo.setResponeseInfo(baseResponseInfo);
                    bindStatusInfo.setThirdName(xiuLoginAccount);
                    bindStatusInfo.setThirdPortraitURL(xiuLoginPassword);
                    emitter.onNext(bindStatusInfo);
                }
                emitter.onComplete();
            } catch (Exception e) {
                // The exception is printed and then swallowed, so subscribers see a plain
                // completion and never onError.
                e.printStackTrace();
                emitter.onComplete();
            }
        });
    }
}
