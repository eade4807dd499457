/*
 * Fetches and checks a slide verification code for a phone number over HTTP POST, and reports each
 * outcome to the owning AvoidSMSDisturbPresenter. Each request runs on an RxJava io thread, parses
 * the JSON reply into a bean, and delivers the bean on the Android main thread. There, the bean's
 * fields decide which presenter callback runs. A null reply, or a parse that yields null, goes to
 * the error path instead. That path records in isCheckValidateCode which of the two requests
 * failed before it notifies the presenter.
 */
package com.valvovan.app.modulemine.impl.personalData.Model.AvoidSMSDisturbModel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.impl.personalData.Bean.GetSlideValidateBean;
import com.valvovan.app.modulemine.impl.personalData.Presenter.AvoidSMSDisturbPresenter;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import unnamed.IAvoidSMSDisturbModel;
import unnamed.JsonParser;

public class AvoidSMSDisturbModel implements IAvoidSMSDisturbModel {

    /**
     * Callback target for every result. It is set once in the constructor and shared by both
     * requests.
     */
    public AvoidSMSDisturbPresenter mAvoidMicroMessageDisturbPresenter;
    public Context mContext;
    /**
     * Written only on failure, then passed to onValidateStateChanged so the view can tell the
     * fetch failure from the check failure.
     */
    public boolean isCheckValidateCode;

    public AvoidSMSDisturbModel(Context context, AvoidSMSDisturbPresenter avoidMicroMessageDisturbPresenter) {
        mContext = context;
        mAvoidMicroMessageDisturbPresenter = avoidMicroMessageDisturbPresenter;
    }

    @Override
    public void requestSlideValidate(String mobileNumber, String equipmentNumber, boolean isShowSlideBar) {
        // The cast picks the ObservableOnSubscribe overload for the lambda. The body runs on the
        // io scheduler set below, so the blocking post stays off the main thread.
        Observable.create((ObservableOnSubscribe<GetSlideValidateBean>) e -> {
            Map<String, String> param = new HashMap<>();
            param.put("phone", mobileNumber);
            param.put("equipmentNumber", equipmentNumber);
            String value = OkHttpUtil.post("https://api.shop.example/SlideValidate/getSlideValidate", param);
            GetSlideValidateBean getSlideValidateBean=null;
            if(value!=null){
                Log.i("result_isShowSlideBar",value.toString());
                getSlideValidateBean = JsonParser.fromJson(value, GetSlideValidateBean.class);

            }
            // Emitting onError rather than nothing means a missing or unparseable reply still
            // reaches the throwable handler, which lets the presenter turn the loading indicator
            // off.
            if (getSlideValidateBean != null) {
                e.onNext(getSlideValidateBean);
                e.onComplete();
            } else {
                e.onError(new IllegalStateException("empty slide validate response"));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    GetSlideValidateBean getSlideValidateBean = o;
                    String slideValidateStatus = getSlideValidateBean.getSlideValidateStatus();
                    // isShowSlideBar only chooses which presenter callback runs; the same bean
                    // fields are forwarded either way. An empty or null status fires no callback
                    // at all.
                    if (isShowSlideBar) {
                        // 判断验证码获取/更新状态
                        if (!TextUtils.isEmpty(slideValidateStatus)) {
                            mAvoidMicroMessageDisturbPresenter.onSlideValidateSuccess(getSlideValidateBean.getValidateCode(), slideValidateStatus);
                        }

                    } else {
                        if (!TextUtils.isEmpty(slideValidateStatus)) {
                            mAvoidMicroMessageDisturbPresenter.onSlideValidateFailed(getSlideValidateBean.getValidateCode(), slideValidateStatus);
                        }
                    }
                }, throwable -> {
                    // False marks a failure of the fetch step, as opposed to the check step below.
                    isCheckValidateCode = false;
                    mAvoidMicroMessageDisturbPresenter.onValidateStateChanged(isCheckValidateCode);
                });
    }

    /**
     * 检验滑动验证码
     */
    @Override
    public void checkSlideValidateCode(String mobileNumberOrAccount, String validateCode, String equipmentNumber) {
        // Same pattern as requestSlideValidate, written as an anonymous class. It posts phone,
        // validateCode and equipmentNumber.
        Observable.create(new ObservableOnSubscribe<SBean>() {
            @Override
            public void subscribe(ObservableEmitter<SBean> e) throws Exception {
                Map<String, String> param = new HashMap<>();
                param.put("phone", mobileNumberOrAccount);
                param.put("validateCode", validateCode);
                param.put("equipmentNumber", equipmentNumber);
                String value = OkHttpUtil.post("https://api.shop.example/SlideValidate/checkSlideValidateCode", param);
                SBean sBean=null;
                if(value!=null){
                    Log.i("result_checkSlideVacode",value.toString());
                    sBean = JsonParser.fromJson(value, SBean.class);

                }
                if (sBean != null) {
                    e.onNext(sBean);
                    e.onComplete();
                } else {
                    e.onError(new IllegalStateException("empty check slide validate response"));
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    SBean checkCodeBean = o;
                    String errorCode = checkCodeBean.getErrorCode();
//                    若返回值为0，都按照滑动验证码模块的提示文案显示提示框；若返回值≠0，校验成功
                    if (!TextUtils.isEmpty(errorCode)) {
                        // An empty or null errorCode skips both callbacks. For example, "1"
                        // reaches onCheckCodeSuccess, while "0" reaches onCheckCodeError.
                        if ("0".equals(errorCode)) {
                            mAvoidMicroMessageDisturbPresenter.onCheckCodeError(errorCode);
                        } else {
                            mAvoidMicroMessageDisturbPresenter.onCheckCodeSuccess();
                        }

                    }
                }, throwable -> {
                    // True marks a failure of the check step, so the view can react differently
                    // than for a failed fetch.
                    isCheckValidateCode = true;
                    mAvoidMicroMessageDisturbPresenter.onValidateStateChanged(isCheckValidateCode);
                });

    }
}
