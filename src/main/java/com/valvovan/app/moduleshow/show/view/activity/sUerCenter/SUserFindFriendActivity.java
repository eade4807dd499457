/*
 * Screen for finding friends. On creation it binds its views, scrolls to the top, wires the four
 * source rows and starts two requests: per-source friend status and recommended users for the
 * list. The status reply sets the new-friend badges and three flags. onClick reads those flags to
 * choose between the friend list, the phone upload screen, Sina authorization, or uploading the
 * Sina account. Returning from those screens reloads the status. A completed Sina authorization
 * uploads the account as a JSON friend list and then opens the friend list. The Weixin row shares
 * a fixed invitation through the injected share module.
 */
package com.valvovan.app.moduleshow.show.view.activity.sUerCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.SBean;
import com.valvovan.app.basexiu.constant.Constant;
import com.valvovan.app.basexiu.receiver.MenuSelectReceiver;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.adapter.SInterestUserListAdapter;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.app.moduleshow.show.bean.SUserFindFriendInfo;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;
import com.valvovan.app.moduleshow.show.common.SActivity;
import com.valvovan.app.moduleshow.show.task.SGetRecommenedFollowUserListTask;
import com.valvovan.app.moduleshow.show.task.SGetUserFindFriendStatusTask;
import com.valvovan.app.moduleshow.show.task.SGetUserUploadFriendListTask;
import com.valvovan.app.moduleshow.show.view.SBorderScrollView;

import framework.loader.ModuleOperator;

import java.util.ArrayList;
import java.util.List;

import modules.others.bean.ShareInfo;
import modules.others.constants.XiuShareConstants;

import unnamed.ModuleInject;
import unnamed.ResultCallback;
import unnamed.ShareModule;
import unnamed.LoginNavigator;
import unnamed.ToastUtil;

/**
 * 类描述：发现好友
 */
@Deprecated
public class SUserFindFriendActivity extends SActivity implements
        View.OnClickListener, ResultCallback {

    private BaseXiuApplication app;
    private CommUtil util;
    private List<SUserBaseInfo> userBaseInfoList;
    private SUserListInfo sUserListInfo;
    private ShareInfo shareInfo;
    /**
     * Filled by ModuleOperator.inject in onCreate and read only by shareToWeixin.
     */
    @ModuleInject(value = "other")
    ShareModule otherModule;
    private ListView like_follow_list;
    private RelativeLayout phone_contacts_layout;
    private RelativeLayout wb_friend_layout;
    private RelativeLayout wx_friend_layout;
    private RelativeLayout qq_friend_layout;
    private TextView user_phone_contacts_new_num, user_wb_new_num;
    private SUserFindFriendInfo sUserFindFriendInfo;
    private SBorderScrollView find_friend_scrollview_layout;
    private MenuSelectReceiver sMenuSelectReceiver;
    private RelativeLayout find_friend_layout;
    private SInterestUserListAdapter sInterestUserListAdapter;
    private List<SUserFindFriendInfo.SUserUploadFriendEntity> sUserFindFriendInfoList;
    /**
     * Set from the status reply for friend types 1 and 2. They start false, so before that reply a
     * phone tap opens the upload screen and a Sina tap authorizes or uploads.
     */
    private boolean isUserPhoneBindFlag = false;
    private boolean isUserPhoneFriendFlag = false;
    private boolean isUserWbFriendFlag = false;

    /**
     * The layout must be set before resetShareIndexes looks up views; the menu receiver registered
     * here is unregistered in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_show_s_user_find_friend_layout);
        app = BaseXiuApplication.getAppInstance();
        util = CommUtil.getInstance();
        sMenuSelectReceiver = new MenuSelectReceiver(this);
        sMenuSelectReceiver.register();
        ModuleOperator.inject(this);
        resetShareIndexes();
        setPageTitle("发现好友");
    }
    /**
     * The tasks here are each given their own anonymous callback; this implementation ignores any
     * result it receives.
     */
    @Override
    public void onResult(Object result) {

    }
    /**
     * Binds every view and hides the right title button, then starts the scroll, the click wiring
     * and both requests; it runs once from onCreate.
     */
    private void resetShareIndexes() {
        like_follow_list = (ListView) findViewById(R.id.find_friend_like_list);
        user_phone_contacts_new_num = (TextView) findViewById(R.id.user_phone_contacts_new_num);
        user_wb_new_num = (TextView) findViewById(R.id.user_wb_new_num);
        phone_contacts_layout = (RelativeLayout) findViewById(R.id.phone_contacts_layout);
        wb_friend_layout = (RelativeLayout) findViewById(R.id.wb_friend_layout);
        wx_friend_layout = (RelativeLayout) findViewById(R.id.wx_friend_layout);
        qq_friend_layout = (RelativeLayout) findViewById(R.id.qq_friend_layout);
        find_friend_layout = (RelativeLayout) findViewById(R.id.find_friend_layout);
        find_friend_scrollview_layout = (SBorderScrollView) findViewById(R.id.find_friend_scrollview_layout);
        findViewById(R.id.right_button).setVisibility(View.INVISIBLE);
        scrollToTop();
        bindClickListeners();
        loadFriendStatus();
        loadRecommendUsers();
    }

    private void bindClickListeners() {
        phone_contacts_layout.setOnClickListener(this);
        wb_friend_layout.setOnClickListener(this);
        wx_friend_layout.setOnClickListener(this);
        qq_friend_layout.setOnClickListener(this);
    }

    /**
     * Posting defers fullScroll until the message queue runs it, after the scroll view has been
     * through layout.
     */
    private void scrollToTop() {
        find_friend_scrollview_layout.post(new Runnable() {
            public void run() {
                find_friend_scrollview_layout
                        .fullScroll(SBorderScrollView.FOCUS_UP);
            }
        });
    }

    /**
     * Runs at start and again after each friend screen returns. A success reply updates the badges
     * and flags, a failure shows its message, and replies after finishing are dropped.
     */
    private void loadFriendStatus() {
        new SGetUserFindFriendStatusTask(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (isFinishing() || result == null) {
                    return;
                }
                if (result instanceof SUserFindFriendInfo) {
                    sUserFindFriendInfo = (SUserFindFriendInfo) result;
                    if (sUserFindFriendInfo.isResult()) {
                        updateFriendStatus(sUserFindFriendInfo.getStatusInfos());
                    } else {
                        ToastUtil.showToast(SUserFindFriendActivity.this,
                                sUserFindFriendInfo.getErrorMsg());
                    }
                }
            }
        }, false).executeTask();
    }

    /**
     * A reply is ignored once onDestroy has nulled like_follow_list; only a successful reply is
     * shown.
     */
    private void loadRecommendUsers() {
        new SGetRecommenedFollowUserListTask(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result instanceof SUserListInfo && like_follow_list != null) {
                    sUserListInfo = (SUserListInfo) result;
                    if (sUserListInfo.isResult()) {
                        showRecommendUsers(sUserListInfo.getUserList());
                    }
                }
            }
        }, false).executeTask();
    }

    /**
     * Copies the list and builds a new adapter on each call; a null or empty list leaves any
     * existing adapter in place.
     */
    private void showRecommendUsers(List<SUserBaseInfo> list) {
        if (list != null && list.size() > 0) {
            userBaseInfoList = new ArrayList<SUserBaseInfo>();
            userBaseInfoList.addAll(list);
            sInterestUserListAdapter = new SInterestUserListAdapter(this,
                    userBaseInfoList);
            like_follow_list.setAdapter(sInterestUserListAdapter);
            sInterestUserListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Phone row: with both the bind and upload flags set, it opens the friend list in phone mode
     * (find_new_friend_name true); otherwise it opens the upload screen and tells it whether the
     * phone is bound. Sina row: with the upload flag set, it opens the friend list in Sina mode.
     * Without it and with no token, it starts authorization if the app is installed; with a token
     * it uploads directly. Request codes 111 and 112 make onActivityResult reload the status.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.phone_contacts_layout) {
            if (isUserPhoneBindFlag && isUserPhoneFriendFlag) {
                Intent intent = new Intent(this,
                        SUserFriendListActivity.class).putExtra(
                        "find_new_friend_name", true);
                startActivityForResult(intent, 111);
            } else {
                Intent intent = new Intent(this, SUserUploadPhoneFriendActivity.class)
                        .putExtra("phone_bind_friend_data_value",
                                isUserPhoneBindFlag);
                startActivityForResult(intent, 111);
            }
        } else if (v.getId() == R.id.wb_friend_layout) {
            if (isUserWbFriendFlag) {
                Intent intent = new Intent(this,
                        SUserFriendListActivity.class).putExtra(
                        "find_new_friend_name", false);
                startActivityForResult(intent, 112);
            } else {
                if (TextUtils.isEmpty(LoginNavigator.getSinaToken())) {
                    if (util.isAppInstalled(this, "微博")) {
                        LoginNavigator.startSinaAuth(SUserFindFriendActivity.this, 1, 2);
                        // Global flag raised once Sina authorization starts; onDestroy clears it.
                        Constant.SINA_AUTH_FLAG = true;
                    } else {
                        ToastUtil.showToast(this, "未安装微博,请检查后重试");
                    }
                } else {
                    uploadWeiboFriend();
                }
            }
        } else if (v.getId() == R.id.wx_friend_layout) {
            shareToWeixin(wx_friend_layout);
        } else if (v.getId() == R.id.qq_friend_layout) {
            showQqFriends();
        }
    }

    private void showQqFriends() {
    }

    /**
     * Wraps the bound Sina account, its third-party name plus open id, as a one-entry friends list
     * and uploads it as JSON. The local variable shadows the field, so the field keeps the status
     * reply.
     */
    private void uploadWeiboFriend() {
        sUserFindFriendInfoList = new ArrayList<SUserFindFriendInfo.SUserUploadFriendEntity>();
        SUserFindFriendInfo sUserFindFriendInfo = new SUserFindFriendInfo();
        SUserFindFriendInfo.SUserUploadFriendEntity sUserUploadFriendEntity = new SUserFindFriendInfo.SUserUploadFriendEntity();
        sUserUploadFriendEntity.setName(LoginNavigator.getSinaUserThirdName());
        sUserUploadFriendEntity.setValue(LoginNavigator.getSinaOpenId());
        sUserFindFriendInfoList.add(sUserUploadFriendEntity);
        sUserFindFriendInfo.setFriends(sUserFindFriendInfoList);
        if (sUserFindFriendInfo != null) {
            uploadFriendList(JSON.toJSONString(sUserFindFriendInfo));
        }

    }

    /**
     * Uploads with type "2", the same number updateFriendStatus uses for Sina entries. On success
     * it waits 500 ms, then opens the Sina friend list with request code 112; on failure it shows
     * the error.
     */
    private void uploadFriendList(String value) {
        new SGetUserUploadFriendListTask(this, new ResultCallback() {
            @Override
            public void onResult(Object result) {
                if (result != null) {
                    // Any non-null reply is cast to SBean, so the task must deliver an SBean here.
                    SBean sBaseInfo = (SBean) result;
                    if (sBaseInfo.isResult()) {
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(
                                        SUserFindFriendActivity.this,
                                        SUserFriendListActivity.class).putExtra(
                                        "find_new_friend_name", false);
                                startActivityForResult(intent, 112);
                            }
                        }, 500);
                    } else {
                        ToastUtil.showToast(SUserFindFriendActivity.this,
                                sBaseInfo.getErrorMsg());
                    }
                }
            }
        }, false).executeTask("2", value);
    }

    /**
     * Shares a fixed title, description, page and logo with mode 6 and the Weixin friend items,
     * with the popup anchored on find_friend_layout. If Weixin is not installed, only a toast
     * appears.
     */
    private void shareToWeixin(View v) {
        if (util.isAppInstalled(this, "微信")) {
            shareInfo = new ShareInfo();
            shareInfo.setTitle("推荐时尚社区潮客给你");
            shareInfo.setDescription("我在示例商城时尚社区潮客啦！等你呦！");
            shareInfo.setUrl("http://m.shop.example/about/dlapp.html?share_from_client=android");
            shareInfo.setImgUrl("http://m.shop.example/static/css/img/transfer/logo.png");
            otherModule.share(this, shareInfo, find_friend_layout, 6, XiuShareConstants.WX_FRIEND_ITEMS);
        } else {
            ToastUtil.showToast(this, "无法分享至微信,请检查后重试");
        }
    }

    /**
     * Walks each status entry. Type 1 drives the phone badge and both phone flags, type 2 drives
     * the Sina badge and upload flag, and other types are ignored. A count of 3 shows "3", while 0
     * or less hides the badge. If a type repeats, the later entry wins.
     */
    private void updateFriendStatus(List<SUserFindFriendInfo.SUserFriendEntity> statusInfos) {
        if (statusInfos == null) {
            return;
        }
        for (int index = 0; index < statusInfos.size(); index++) {
            if (statusInfos.get(index).getFriendType() == 1) {
                if (statusInfos.get(index).getNum() > 0) {
                    SHelper.showViews(new View[]{user_phone_contacts_new_num});
                    user_phone_contacts_new_num.setText("" + statusInfos.get(index).getNum());
                } else {
                    SHelper.hideViews(user_phone_contacts_new_num);
                }
                isUserPhoneFriendFlag = statusInfos.get(index).isIsUploadFriendMsg();
                isUserPhoneBindFlag = statusInfos.get(index).isBindStatus();
            } else if (statusInfos.get(index).getFriendType() == 2) {
                if (statusInfos.get(index).getNum() > 0) {
                    SHelper.showViews(new View[]{user_wb_new_num});
                    user_wb_new_num.setText("" + statusInfos.get(index).getNum());
                } else {
                    SHelper.hideViews(user_wb_new_num);
                }
                isUserWbFriendFlag = statusInfos.get(index).isIsUploadFriendMsg();
            }
        }
    }

    /**
     * The superclass sees every result first. For Sina authorization, the app-wide SSO handler
     * completes it, and if a token then exists the account is uploaded. Returning from either
     * friend screen (111 or 112) reloads the status, so the badges and flags reflect new uploads.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Weibo SSO authorization result
            case 32973:
                if (app.mSsoHandler != null) {
                    app.mSsoHandler.authorizeCallBack(requestCode, resultCode,
                            data);
                }
                if (!TextUtils.isEmpty(LoginNavigator.getSinaToken())) {
                    uploadWeiboFriend();
                }
                break;
            case 111:
                loadFriendStatus();
                break;
            case 112:
                loadFriendStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the Sina flag, unregisters the receiver from onCreate, and nulls views and data, so
     * later callbacks that check these fields find null.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Constant.SINA_AUTH_FLAG = false;
        sMenuSelectReceiver.unregister();
        like_follow_list = null;
        phone_contacts_layout = null;
        wb_friend_layout = null;
        wx_friend_layout = null;
        qq_friend_layout = null;
        user_phone_contacts_new_num = null;
        user_wb_new_num = null;
        find_friend_scrollview_layout = null;
        sInterestUserListAdapter = null;
        userBaseInfoList = null;
        sUserFindFriendInfo = null;
    }

}
