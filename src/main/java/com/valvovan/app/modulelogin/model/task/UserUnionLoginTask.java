/*
 * Runs a third-party login for QQ, Weibo, Alipay or WeChat. doInBackground unpacks positional
 * strings, posts them to the given URL and parses a ThirdBindInfo. onPostExecute then hides the
 * progress dialog, hands the result to the callback, and records the login type, a tracking event
 * and values in the "xiu_msg" preferences. The progress dialog is shown and hidden only when the
 * task was not started from the callback activity. isBindPhone decides whether a login name and
 * SMS code are read and sent.
 */
package com.valvovan.app.modulelogin.model.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.valvovan.app.Authorization.authorizeStrategy.QQAuthorizeStrategy;
import com.valvovan.app.Authorization.authorizeStrategy.WeiboAuthorizeStrategy;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.user.ThirdBindInfo;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import unnamed.EventTracker;
import unnamed.JsonParser;
import unnamed.LoginStateUtil;
import unnamed.ResultCallback;

public class UserUnionLoginTask extends RxTask<String, Integer, ThirdBindInfo> {
    private String url;
    private String smsCode;
    private String loginName;
    private String userSource;
    private String nickName;
    private String headImgUrl;
    private String weChatOpenId;
    private BaseXiuApplication app;
    private ResultCallback userLoginListener;
    private Context context;
    /**
     * 是否已绑定手机
     */
    private Boolean mIsBindPhone;

    /**
     * 第三方登录是否是从CallBackAct回调过来的
     */
    private Boolean mIsThirdFromCallAct;

    public UserUnionLoginTask(Context context, ResultCallback userLoginListener, boolean isBindPhone, boolean isThirdFromCallBackAct) {
        super(context);
        this.context = context;
        mIsThirdFromCallAct = isThirdFromCallBackAct;
        mIsBindPhone = isBindPhone;
        this.userLoginListener = userLoginListener;
        this.app = BaseXiuApplication.getAppInstance();

    }

    @Override
    protected ThirdBindInfo doInBackground(String... p) {
        // Order of the inputs: 0 URL, 1 nickName, 2 userSource, 3 WeChat open id, 4 avatar URL,
        // and, only when binding a phone, 5 login name and 6 SMS code.
        url = p[0];
        nickName = p[1];
        userSource = p[2];
        weChatOpenId = p[3];
        headImgUrl = p[4];
        if (mIsBindPhone) {
            loginName = p[5];
            smsCode = p[6];
        }
        XiuLogger.getLogger().log((Object) ("nickName:" + nickName + ",headImgUrl:" + headImgUrl));
        // Only a WeChat login passes its open id; other sources pass "", which buildThirdParams
        // leaves out.
        if ("tencent_wechat".equals(userSource)) { //微信登陆需要传openId
            return JsonParser.parse(OkHttpUtil.post(url, buildThirdParams(userSource, weChatOpenId)), ThirdBindInfo.class);
        } else {
            return JsonParser.parse(OkHttpUtil.post(url, buildThirdParams(userSource, "")), ThirdBindInfo.class);
        }
    }

    @Override
    protected void onPostExecute(ThirdBindInfo thirdBindInfo) {
        //隐藏进度条
        if (!mIsThirdFromCallAct) {
            // Hidden under the same condition onPreExecute uses to show it, so show and dismiss
            // stay paired.
            ProgressDialogManager.dismiss();
        }
        if (userLoginListener != null) {
            // The callback runs before the login type and preferences are written, so it sees the
            // values as they were before this login.
            userLoginListener.onResult(thirdBindInfo);
        }
        if (thirdBindInfo == null) {
            // A null result has already reached the callback at this point; nothing else is
            // recorded for it.
            return;
        }
        if (thirdBindInfo.getUserInfo() != null) {
            if (QQAuthorizeStrategy.SOURCE.equals(userSource)) {
                // Types 1 to 4 mark QQ, Weibo, Alipay and WeChat in turn; an unknown source
                // records no type and no event.
                LoginStateUtil.setLoginType(context, 1);
                EventTracker.trackEvent(context, "联合登陆", thirdBindInfo.getUserInfo().getId(), "QQ登录");

            } else if (WeiboAuthorizeStrategy.SOURCE.equals(userSource)) {
                LoginStateUtil.setLoginType(context, 2);
                EventTracker.trackEvent(context, "联合登陆", thirdBindInfo.getUserInfo().getId(), "微博登录");

            } else if ("alipay".equals(userSource)) {
                LoginStateUtil.setLoginType(context, 3);
                EventTracker.trackEvent(context, "联合登陆", thirdBindInfo.getUserInfo().getId(), "支付宝登录");

            } else if ("tencent_wechat".equals(userSource)) {
                LoginStateUtil.setLoginType(context, 4);
                EventTracker.trackEvent(context, "联合登陆", thirdBindInfo.getUserInfo().getId(), "微信登录");
            }
            //已绑定手机
            if (thirdBindInfo.isBindStatus()) {
                SharedPreferences loginPreferences = context.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE);
                loginPreferences.edit().putBoolean("login_status", true).commit();
            }
            // The avatar URL and talent flag are written whenever user info is present, whether or
            // not a phone is bound. Each commit writes the editor's pending values.
            SharedPreferences.Editor editor = context.getSharedPreferences("xiu_msg", Context.MODE_PRIVATE).edit();
            editor.putString("user_face", headImgUrl).commit();
            editor.putInt("talent_Flag", thirdBindInfo.getUserInfo().getTalentFlag()).commit();
        }
        super.onPostExecute(thirdBindInfo);
    }

    @Override
    protected void onPreExecute() {
        //显示进度条
        if (!mIsThirdFromCallAct) {
            ProgressDialogManager.show(context);
        }
        super.onPreExecute();
    }

    @Override
    protected void onTaskFinished() {
        super.onTaskFinished();
    }

    private Map<String, String> buildThirdParams(String userSource, String weiboOpenId) {
        HashMap<String, String> params = new HashMap<String, String>();
        try {
            params.put("userSource", userSource); //用户来源
            params.put("partnerId", LoginStateUtil.getPartnerId(context)); //联合登陆的唯一标识
            // An open id that is blank after trimming is left out of the form.
            if (weiboOpenId != null && weiboOpenId.trim().length() > 0) {
                params.put("weChatOpenId", weiboOpenId);
            }
            if (mIsBindPhone) {
                params.put("loginName", loginName);
                params.put("smsCode", smsCode);
            }

            // This channel value differs from the "android" sent by the other login tasks.
            params.put("loginChannel", "android-app");
            params.put("thirdName", URLEncoder.encode(nickName, "utf-8"));
            params.put("thirdPortraitURL", URLEncoder.encode(headImgUrl, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return params;
    }


}
