/*
 * Model behind the slide check that guards sending an SMS code: each request posts a form on an IO
 * thread, parses the reply as JSON and passes the outcome to the presenter on the main thread. The
 * usual order is to fetch the check level and validate code first, then after the slide send that
 * code back with the same phone and device number. Failures never reach the presenter as errors;
 * they only switch the control on or off.
 */
package com.valvovan.app.modulelogin.model.avoidMicromessageDisturb;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulelogin.presenter.AvoidMicroMessageDisturbPresenter;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import unnamed.IAvoidMicromessageDisturbModel;

/**
 * 防微信扰乱：发送短信验证码前的滑动验证。
 * The server gives each number a check level ("1" the slider is needed, "2" the code may be sent
 * at once) and a validate code, which the slide hands back for checking.
 */
public class AvoidMicromessageDisturbModel implements IAvoidMicromessageDisturbModel {

    private Context mContext;
    private AvoidMicroMessageDisturbPresenter mPresenter;

    public AvoidMicromessageDisturbModel(Context context, AvoidMicroMessageDisturbPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    /**
     * 手机号是否已注册
     */
    @Override
    public void loadStatus(String mobile) {
        Map<String, String> param = new HashMap<>();
        param.put("mobile", mobile);
        // An error, including a reply that fails to parse, disables the control instead of
        // reporting a state.
        request("https://mportal.shop.example/loginReg/checkUserExists", param)
                .subscribe(json -> mPresenter.showSwitchState(json.getBooleanValue("userExists")),
                        throwable -> mPresenter.setEnabledState(false));
    }

    /**
     * 获取滑动验证状态
     */
    @Override
    public void saveSettings(String mobile, String equipmentNumber, boolean isFirst) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", mobile);
        param.put("equipmentNumber", equipmentNumber);
        request("https://api.shop.example/SlideValidate/getSlideValidate", param)
                .subscribe(json -> {
                    String slideValidateStatus = json.getString("slideValidateStatus");
                    // An empty status means no usable check level came back, so the control is
                    // disabled.
                    if (TextUtils.isEmpty(slideValidateStatus)) {
                        mPresenter.setEnabledState(false);
                    } else if (isFirst) {
                        mPresenter.showResult(json.getString("validateCode"), slideValidateStatus);
                    } else {
                        mPresenter.showMessage(json.getString("validateCode"), slideValidateStatus);
                    }
                }, throwable -> mPresenter.setEnabledState(false));
    }

    /**
     * 检验滑动验证码：errorCode 为 "0" 时校验未通过
     */
    @Override
    public void saveCredentials(String mobile, String validateCode, String equipmentNumber) {
        Map<String, String> param = new HashMap<>();
        param.put("phone", mobile);
        param.put("validateCode", validateCode);
        param.put("equipmentNumber", equipmentNumber);
        // A failed request here re-enables the control, where the other two requests disable it.
        request("https://api.shop.example/SlideValidate/checkSlideValidateCode", param)
                .subscribe(json -> {
                    // A "0" errorCode completes the check; any other value, null included, passes
                    // the validate code to showToast.
                    if ("0".equals(json.getString("errorCode"))) {
                        mPresenter.onComplete();
                    } else {
                        mPresenter.showToast(validateCode);
                    }
                }, throwable -> mPresenter.setEnabledState(true));
    }

    /**
     * fromCallable runs the blocking post and the parse only once subscribed, on the IO scheduler,
     * and results arrive on the main thread.
     */
    private Observable<JSONObject> request(String url, Map<String, String> param) {
        return Observable.fromCallable(() -> JSON.parseObject(OkHttpUtil.post(url, param)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
