/*
 * Performs the password login request. Inside the subscription it fetches a public key from
 * GetEncryptFactory, encrypts the password with SignUtil, posts the login form and emits the
 * parsed LoginInfoBean. A missing or empty key ends the stream with onError before any request is
 * sent. A null parse result completes the stream without an item. PasswordLogin.login subscribes
 * to this observable.
 */
package com.valvovan.app.modulelogin.model.task;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.parser.GetEncryptFactory;
import com.valvovan.app.basexiu.task.BaseRxTask;
import com.valvovan.app.modulelogin.bean.LoginInfoBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import unnamed.JsonParser;
import unnamed.SignUtil;

public class PasswordLoginNewTask extends BaseRxTask<LoginInfoBean, String> {

    private String userName;
    private String pwd;

    public PasswordLoginNewTask(Context context, boolean isShowDialog, String... p) {
        super(context, isShowDialog, p);
    }

    @Override
    protected String getRequestUrl() {
        // The login URL is fixed inside createObservable, so this is not used to build the
        // request.
        return null;
    }

    @Override
    protected Observable<LoginInfoBean> createObservable() {
        return Observable.create((ObservableOnSubscribe<LoginInfoBean>) emitter -> {
            GetEncryptFactory getEncryptKey = new GetEncryptFactory();
            String pbk = getEncryptKey.getPublicKey();
            // Without a public key, the emitter signals an error and no login request is sent.
            if (pbk == null || "".equals(pbk)) {
                emitter.onError(new IllegalStateException("Public key unavailable"));
                return;
            }
            // Index 0 holds the user name and index 1 the plain password; both are copied into
            // fields when the observable is subscribed.
            userName = params[0];
            pwd = params[1];
            // Only the encrypted form of the password goes into the request body.
            String encryptPwd = SignUtil.encrypt(pwd, pbk);
            String res = OkHttpUtil.post("https://mportal.shop.example/loginReg/requestSubmitLogin.shtml", buildLoginParams(userName, encryptPwd));
            LoginInfoBean loginInfoBean = JsonParser.parse(res, LoginInfoBean.class);
            if (loginInfoBean != null) {
                emitter.onNext(loginInfoBean);
            }
            emitter.onComplete();
        }).doOnNext((Consumer<LoginInfoBean>) result -> {
        });
    }

    private Map<String, String> buildLoginParams(String userName, String encryptPwd) {
        HashMap<String, String> params = new HashMap<String, String>();
        String logonName = userName;
        String password = encryptPwd;
        // These fixed values are sent with every login; encryptFlag Y tells the server that the
        // password field is encrypted.
        params.put("memberVo.regType", "02");
        params.put("memberVo.logonName", logonName);
        params.put("memberVo.password", password);
        params.put("memberVo.isRemember", "1");
        params.put("loginChannel", "android");
        params.put("encryptFlag", "Y");
        return params;
    }
}
