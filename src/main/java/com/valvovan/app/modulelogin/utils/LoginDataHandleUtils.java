/*
 * Ends a session. logout2 wipes the stored login state, user data and cookies, and resets the two
 * display fields. It then runs a logout step chosen by the stored login type for the QQ (Tencent),
 * Weibo or WeChat objects held on the application, and finally clears app info. The other methods
 * pass straight through to LoginStateUtil with the application context, so all callers share one
 * stored state through the single eagerly built instance.
 */
package com.valvovan.app.modulelogin.utils;

import android.content.Context;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.openapi.LogoutAPI;
import com.tencent.tauth.Tencent;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.constant.ThirdLoginAndBind.AppConstants;
import com.valvovan.app.basexiu.cookies.CookiesSPUtil;
import com.valvovan.app.basexiu.user.UserSharepreference;
import com.valvovan.app.basexiu.utils.XiuLogger;

import unnamed.AppInfoUtils;
import unnamed.LogoutCallback;
import unnamed.LoginStateUtil;
import unnamed.SignUtil;

public class LoginDataHandleUtils
{
    /**
     * Created when the class is initialised, so the constructor's
     * BaseXiuApplication.getAppInstance() must already return the application by then; a null
     * there fails class initialisation.
     */
    private static LoginDataHandleUtils mLoginDataHandleUtils=new LoginDataHandleUtils();
    public String newShowHeadPortrait = "";
    public boolean newShowStatus = false;

    private BaseXiuApplication mApp = null;
    private Context mContext;

    private LoginDataHandleUtils()
    {
        mApp = BaseXiuApplication.getAppInstance();
        mContext = mApp.getApplicationContext();
    }

    public static LoginDataHandleUtils getInstance()
    {
        return mLoginDataHandleUtils;
    }

    /**
     * 退出登录，清除当前登录数据
     */
    public void logout2()
    {
        XiuLogger.getLogger().log(("getLoginType()=" + getLoginType2()));
        // 更新登陆状态
        LoginStateUtil.clear(mContext);

        UserSharepreference.getInstance().clear(mContext);
        
        CookiesSPUtil.getInstance().clear(mContext);
        
        // Reset here because these public fields live on the singleton and would otherwise carry
        // the previous user's avatar and status into the next session.
        newShowHeadPortrait = "";
        newShowStatus = false;

        // 第三方登录清空相关数据
        if (getLoginType2() == 1)
        {
            // Login type 1 is the code LoginHomeActivity's QQ button posts, as 2 is Weibo and 4 is
            // WeChat in the branches below; any other type skips the third-party step. If the
            // Tencent instance was dropped, one is created only so logout can run on it, and it is
            // set to null again so the next QQ login builds a fresh one.
            if (mApp.tencent == null)
            {
                mApp.tencent = Tencent.createInstance(AppConstants.APP_ID, mContext);
            }

            mApp.tencent.logout(mContext);
            mApp.tencent = null;
        } else if (getLoginType2() == 2)
        {
            Oauth2AccessToken token = new Oauth2AccessToken();
            token.setUid(getUid());
            token.setToken(getAccessToken());
            token.setExpiresTime(getExpiresTime());

            final LogoutAPI mLogoutAPI = new LogoutAPI(mContext, "YOUR_WEIBO_APP_KEY", SignUtil.getSign(mContext));
            mLogoutAPI.logout(new LogoutCallback());
            
            // Clearing these application fields makes the next Weibo login rebuild its auth
            // objects.
            mApp.mWeiboAuth = null;
            mApp.mAccessToken = null;
            mApp.mSsoHandler = null;
        } else if (getLoginType2() == 4)
        {
            if (mApp.wxAPI != null)
            {
                // unregisterApp runs only when an API object exists; otherwise there is nothing to
                // release.
                mApp.wxAPI.unregisterApp();
                mApp.wxAPI = null;
            }
        }
        AppInfoUtils.clear(mContext);
    }
    /************************ 存储器  State  ******************/
    /**
     * 获取登录账户的类型,,客户当前使用APP的登录方式（手机号登录、微信登录等）,返回int值。
     * @return int
     */
    public int getLoginType2()
    {
        return LoginStateUtil.getLoginType(mContext);
    }
    
    /**
     * 得到微博 Uid
     * @return String
     */
    public String getUid()
    {
        return LoginStateUtil.getUid(mContext);
    }
    /**
     * 得到微博登陆获取token
     * @return String
     */
    public String getAccessToken()
    {
        return LoginStateUtil.getAccessToken(mContext);
    }
    /**
     * 得到微博登陆过期时间
     * @return long
     */
    public long getExpiresTime()
    {
        return LoginStateUtil.getExpiresTime(mContext);
    }
    /**
     * Writes straight into LoginStateUtil with the stored context; the setters below do the same.
     */
    @Deprecated
    public void setUid(String uid)
    {
        LoginStateUtil.setUid(mContext, uid);
    }

    @Deprecated
    public void setExpiresTime(long expiresTime)
    {
        LoginStateUtil.setExpiresTime(mContext, expiresTime);
    }

    @Deprecated
    public void setAccessToken(String accessToken)
    {
        LoginStateUtil.setAccessToken(mContext, accessToken);
    }

    
    public void setLoginStatus(boolean loginStatus)
    {
        LoginStateUtil.setLoginStatus(mContext, loginStatus);
    }

}
