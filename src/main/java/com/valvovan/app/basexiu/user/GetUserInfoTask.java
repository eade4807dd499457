/*
 * Fetches the logged-in user's profile on an io thread through RxTask, maps the reply's userInfo
 * object to a UserInfo and returns it to the callback on the main thread. The optional
 * head-portrait save happens in the background step. Storing the id and mobile happens in
 * onPostExecute, and only when a UserInfo was read.
 */
package com.valvovan.app.basexiu.user;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;

import java.util.HashMap;

import unnamed.JsonParser;
import unnamed.ResultCallback;

/**
 * 获取登录用户信息。The callback gets the UserInfo, or null when the user is not logged in or
 * the answer cannot be read; with needSetDataToApp the user's id and mobile are kept for the app.
 */
public class GetUserInfoTask extends RxTask<Void, Integer, UserInfo> {
    private ResultCallback callback;
    private boolean needChangeFace;
    private boolean needSetDataToApp;

    public GetUserInfoTask(Activity activity, ResultCallback callback, boolean needChangeFace, boolean needSetDataToApp) {
        super(activity);
        this.callback = callback;
        this.needChangeFace = needChangeFace;
        this.needSetDataToApp = needSetDataToApp;
    }

    @Override
    protected UserInfo doInBackground(Void... params) {
        JSONObject json = JsonParser.parse(OkHttpUtil.post("https://mportal.shop.example/user/getUserInfo.shtml", new HashMap<String, String>()));
        // Three cases end in null before any mapping: no parsable JSON, result false, or a missing
        // userInfo object.
        if (json == null || !json.getBooleanValue("result") || json.getJSONObject("userInfo") == null) {
            return null;
        }
        JSONObject object = json.getJSONObject("userInfo");
        UserInfo userInfo = object.toJavaObject(UserInfo.class);
        if (needChangeFace) {
            // Runs on the io thread with mContext, the activity passed in; the raw headPortrait
            // string is passed as read, null included.
            UserSharepreference.getInstance().saveHeadPortrait(mContext, object.getString("headPortrait"));
        }
        return userInfo;
    }

    @Override
    protected void onPostExecute(UserInfo userInfo) {
        if (userInfo != null && needSetDataToApp) {
            UserSharepreference.getInstance().setUid(mContext, userInfo.getId());
            UserSharepreference.getInstance().setUserPhone(mContext, userInfo.getMobile());
        }
        if (callback != null) {
            callback.onResult(userInfo);
        }
    }

    /**
     * Same as the four-argument constructor.
     */
    public GetUserInfoTask(Activity activity, ResultCallback callback, boolean needChangeFace, boolean needSetDataToApp,
                           boolean showDialog) {
        this(activity, callback, needChangeFace, needSetDataToApp);
    }
}
