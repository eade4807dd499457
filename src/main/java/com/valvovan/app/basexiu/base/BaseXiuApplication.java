package com.valvovan.app.basexiu.base;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;

import com.pla.XSwipeRefreshLayout;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.valvovan.app.basexiu.user.UserSharepreference;

import unnamed.LoginStateUtil;

/**
 * Tinker delegate base: keeps the shared instance, the application context and the user state
 * that every module reads through getAppInstance().
 */
public class BaseXiuApplication extends ApplicationLike {
    protected static BaseXiuApplication instance;
    public static int screenWidth;
    public static int screenHeight;

    public Context context;
    public Tencent tencent;
    public IWXAPI wxAPI;
    public WeiboAuth mWeiboAuth;
    public Oauth2AccessToken mAccessToken;
    public SsoHandler mSsoHandler;
    public QQAuth qqA;
    public IWeiboShareAPI mWeiBoShareAPI;
    /** A followed user published a new show, and that user's head picture (the discover page marks it). */
    public boolean newShowStatus;
    public String newShowHeadPortrait;

    public BaseXiuApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                              long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime,
                applicationStartMillisTime, tinkerResultIntent);
    }

    public static BaseXiuApplication getAppInstance() {
        return instance;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        instance = this;
        context = getApplication();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics dm = getApplication().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    public Context getApplicationContext() {
        return getApplication().getApplicationContext();
    }

    public Context getBaseContext() {
        return getApplication().getBaseContext();
    }

    public boolean getIsLogin() {
        return UserSharepreference.getInstance().isLogin(context);
    }

    /** How the user signed in: 0 with the shop's account, otherwise a partner (see LoginStateUtil). */
    public int getLoginType() {
        return LoginStateUtil.getLoginType(context);
    }

    public void setIsLogin(boolean isLogin) {
        UserSharepreference.getInstance().setLogin(context, isLogin);
    }

    public String getUid() {
        return UserSharepreference.getInstance().getUid(context);
    }

    public void setUid(String uid) {
        UserSharepreference.getInstance().setUid(context, uid);
    }

    public String getUserPhone() {
        return UserSharepreference.getInstance().getUserPhone(context);
    }

    public void setUserPhone(String phone) {
        UserSharepreference.getInstance().setUserPhone(context, phone);
    }

    public void setUserFaceUrl(String url) {
        UserSharepreference.getInstance().saveHeadPortrait(context, url);
    }

    public void setUserNickName(String name) {
        UserSharepreference.getInstance().savePetName(context, name);
    }

    public String getUserFaceUrl() {
        return UserSharepreference.getInstance().getString(context, "head_portrait");
    }

    public String getUserNickName() {
        return UserSharepreference.getInstance().getString(context, "pet_name");
    }

    /** Number of goods in the signed-in user's cart, as the server last reported it. */
    private int shoppingCartNum;

    /** Whether the signed-in user is shown as a talent (达人) in the community. */
    public boolean getisShowUserTalent() {
        return context.getSharedPreferences("show_user", Context.MODE_PRIVATE).getBoolean("talent", false);
    }

    public void setShowUserTalent(boolean talent) {
        context.getSharedPreferences("show_user", Context.MODE_PRIVATE).edit().putBoolean("talent", talent).apply();
    }

    /** Whether the signed-in user's friend finding (通讯录好友) is open. */
    public boolean getIsFreind() {
        return context.getSharedPreferences("show_user", Context.MODE_PRIVATE).getBoolean("friend", false);
    }

    public void setIsFreind(boolean friend) {
        context.getSharedPreferences("show_user", Context.MODE_PRIVATE).edit().putBoolean("friend", friend).apply();
    }

    public int getShoppingCartNum() {
        return shoppingCartNum;
    }

    public void setShoppingCartNum(int num) {
        shoppingCartNum = num;
    }

    /** Whether the tag page's guide was seen (in this run). */
    private boolean isTagGuide;

    public boolean getIsTagGuide() {
        return isTagGuide;
    }

    public void setIsTagGuide(boolean isTagGuide) {
        this.isTagGuide = isTagGuide;
    }

    /** Public key pinned for https requests; empty means the system's trust store is used. */
    public String getHttpsPublicKey() {
        return "";
    }

    /** Sets the refresh colours and listener every pull-to-refresh list of the app shares. */
    public static void setSwipeRefresh(Context context, XSwipeRefreshLayout swipeRefreshLayout,
                                       SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
        swipeRefreshLayout.setColorSchemeColors(0xffe4393c, 0xff333333);
        swipeRefreshLayout.setOnRefreshListener(onRefreshListener);
    }
}
