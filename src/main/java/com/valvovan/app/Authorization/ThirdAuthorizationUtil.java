/*
 * Starts a third-party authorization either from a direct call or from events posted on the bus
 * under "ThirdLoginBindEvent". Both routes end in startThirdAuthorize. It checks that the matching
 * client app is installed. On failure it shows a toast and sets LoginHomeActivity.isClickThird.
 * Otherwise it opens ThirdAuthorizeActivity carrying the event. registerThirdByRxBus must run
 * before unregisterThirdByRxBus, because the stream it stores is what unregister hands back.
 * Binding is a separate path that goes through startActivityForResult.
 */
package com.valvovan.app.Authorization;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valvovan.app.Authorization.Activity.ThirdAuthorizeActivity;
import com.valvovan.app.basexiu.utils.RxBus.RxBus;
import com.valvovan.app.basexiu.utils.RxBus.eventType.ThirdLoginBindEvent;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulelogin.view.activity.LoginHomeActivity;

import unnamed.AppInstallChecker;
import unnamed.ToastUtil;
import unnamed.EventStream;

/**
 * Desc:授权工具
 */
public class ThirdAuthorizationUtil {
    /**
     * Null until registerThirdByRxBus runs; each registration overwrites it, and unregister passes
     * this exact stream back under the same tag.
     */
    private EventStream<ThirdLoginBindEvent> thirdLoginBus;
    /**
     * 根据第三方的类型进行授权登录
     * @param context 上下文
     * @param authorizeType 授权类型
     * @param thirdName 第三方类型
     */
    public void authorizateLoginByThird(Activity context, int authorizeType, int thirdName) {
        // Builds the same event type that bus subscribers receive, so a direct call and a bus post
        // reach startThirdAuthorize in the same shape.
        ThirdLoginBindEvent thirdLoginBindEvent = new ThirdLoginBindEvent();
        thirdLoginBindEvent.setFromThirdName(thirdName);
        thirdLoginBindEvent.setAuthorizeType(authorizeType);

        startThirdAuthorize(context, thirdLoginBindEvent);
    }

    /**
     * 授权绑定
     * @param context 上下文
     * @param requestCode 返回状态码
     */
    public void authorizateBindByThird(Activity context, int requestCode) {
        // The result comes back through the caller's onActivityResult under requestCode. The page
        // (org.valvovan.activity.BindStatusActivity) is reached by name, like the login module is.
        context.startActivityForResult(new Intent().setClassName(context, "org.valvovan.activity.BindStatusActivity"), requestCode);
    }

    /***
     * 注册事件
     */
    public void registerThirdByRxBus(Context context) {
        thirdLoginBus = RxBus.getInstance().register("ThirdLoginBindEvent", ThirdLoginBindEvent.class);
        // Each event launches authorization with the Context captured at registration time; errors
        // on the stream are only logged, not rethrown.
        thirdLoginBus.subscribe(thirdLoginBindEvent -> {
            startThirdAuthorize(context, thirdLoginBindEvent);
        }, throwable -> {
            XiuLogger.getAuthLogger().log("Xiuapplication: registerThirdByRxBus: " + throwable.toString());
        });
    }
    /***
     *  解除注册事件
     */
    public void unregisterThirdByRxBus() {
        RxBus.getInstance().unregister("ThirdLoginBindEvent", thirdLoginBus);
    }

    private void startThirdAuthorize(Context context, ThirdLoginBindEvent thirdLoginBindEvent){
        int thirdName = thirdLoginBindEvent.getFromThirdName();
        // Codes 1, 4, 2 and 3 each have an install check; any other code skips every check and
        // goes straight to launching ThirdAuthorizeActivity.
        if (thirdName == 1) {
            if (!AppInstallChecker.isAppInstalled(context, "QQ")) {
                ToastUtil.show(context, "未检测到QQ客户端");
                // Each failed check sets this static flag to true and returns before any activity
                // is started.
                LoginHomeActivity.isClickThird = true;
                return;
            }
        }
        else if (thirdName == 4) {
            if (!AppInstallChecker.isAppInstalled(context, "微信")) {
                ToastUtil.show(context, "未检测到微信客户端");
                LoginHomeActivity.isClickThird = true;
                return;
            }
        } else if (thirdName == 2) {
            if (!AppInstallChecker.isAppInstalled(context, "微博")) {
                ToastUtil.show(context, "未检测到微博客户端");
                LoginHomeActivity.isClickThird = true;
                return;
            }
        } else if (thirdName == 3) {
            if (!AppInstallChecker.isAppInstalled(context, "支付宝")) {
                ToastUtil.show(context, "未检测到支付宝客户端");
                LoginHomeActivity.isClickThird = true;
                return;
            }
        }
        // The flag is needed because the bus path may supply a non-Activity Context, which cannot
        // start an activity without a new task. The whole event travels as the "thirdName" extra,
        // so ThirdLoginBindEvent must be Serializable or Parcelable.
        context.startActivity(new Intent(context, ThirdAuthorizeActivity.class)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .putExtra("thirdName", thirdLoginBindEvent));
    }

}
