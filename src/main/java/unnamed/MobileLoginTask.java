/*
 * Logs in with a phone number and an SMS code: the form is posted, and the JSON answer is parsed
 * into a LoginInfoBean and emitted to the task's subscriber.
 */
package unnamed;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.BaseRxTask;
import com.valvovan.app.modulelogin.bean.LoginInfoBean;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机验证码登录：params[0] 手机号，params[1] 验证码。An unknown number is registered by the server.
 */
public class MobileLoginTask extends BaseRxTask<LoginInfoBean, String> {

    /**
     * p must hold at least two strings, the phone and then the code, since createObservable reads
     * params[0] and params[1]; isShowDialog goes to the base task.
     */
    public MobileLoginTask(Context context, boolean isShowDialog, String... p) {
        super(context, isShowDialog, p);
    }

    @Override
    protected String getRequestUrl() {
        return "https://mportal.shop.example/loginReg/loginWithVerifyCode.shtml";
    }

    @Override
    protected Observable<LoginInfoBean> createObservable() {
        return Observable.create((ObservableOnSubscribe<LoginInfoBean>) emitter -> {
            Map<String, String> form = new HashMap<String, String>();
            form.put("memberVo.telphone", params[0]);
            form.put("verifyCode", params[1]);
            // The channel is fixed, so every login from this task is marked Android.
            form.put("loginChannel", "android");
            // The blocking post runs each time the observable is subscribed, on the thread that
            // subscribes.
            LoginInfoBean loginInfoBean = JsonParser.parse(OkHttpUtil.post(getRequestUrl(), form), LoginInfoBean.class);
            // A null parse completes with no item, like the password login.
            if (loginInfoBean != null) {
                emitter.onNext(loginInfoBean);
            }
            emitter.onComplete();
        });
    }
}
