/*
 * Binds the user-center header views of a host activity and fills them from two asynchronous
 * requests: the profile of mUserId and, only when that id matches the app's uid, the
 * unread-message status. The constructor looks up every view at once. loadData starts the tasks.
 * Their callbacks store results in mUserInfo or mMessageStatus and call refreshViews, which
 * redraws all header sections from whatever has arrived so far. A failed profile load either
 * replaces the screen or shows the error and may open login. The class also builds the overflow
 * menu and opens the follow-list and level-description pages.
 */
package com.valvovan.app.moduleshow.show.view.activity.sUerCenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.show.bean.SMessageStatusBean;
import com.valvovan.app.moduleshow.show.bean.SUserCenterBean;
import com.valvovan.app.moduleshow.show.bean.SUserCenterInfo;
import com.valvovan.app.moduleshow.show.task.SGetMessageStatusTask;
import com.valvovan.app.moduleshow.show.task.SGetUserCenterInfoTask;
import com.valvovan.app.moduleshow.show.view.activity.SForbidenUser;
import com.valvovan.app.moduleshow.show.view.activity.SHtml5Activity;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.imgView.RoundImageView;
import com.valvovan.commLib.widget.txtPopWindow.CommPopupMenuWindow;

import unnamed.ActivityLauncher;
import unnamed.HeadClickListener;
import unnamed.LoginNavigator;
import unnamed.ResultCallback;

public class SUserCenterBaseInfo {
    /**用户ID*/
    private String mUserId;
    /**
     * mctx is the Context for toasts, intents and the popup menu. mAct supplies the views,
     * launches activities and is checked with isFinishing.
     */
    private Activity mctx;
    private Activity mAct;
    private BaseXiuApplication mapp;
    /**
     * Latest message-status reply; it stays null until requestMessageStatus returns, which happens
     * only for the own profile.
     */
    private SMessageStatusBean mMessageStatus;
    private TextView txtXiuNum;
    private TextView txtLabelNum;
    /**
     * Profile from the last successful user-info reply; each update method that reads it treats
     * null as nothing to draw yet.
     */
    private SUserCenterInfo mUserInfo;
    private TextView txtNickName;
    private RoundImageView imgHeader;
    private TextView txtUserLevel;
    private TextView userTitleName;
    private ImageView new_message;//新消息标识
    private ImageView s_addv_iv;//加v标识
    private TextView s_daren_title;//达人标识
    private ImageView imgSex;
    private HeadClickListener mOnclickHead;
    /**
     * Creates an instance with no activity, views or user id bound; initViews is not run.
     */
    public SUserCenterBaseInfo() {

    }
    /**
     * Views are looked up from mActivity right away, so that activity's content view must already
     * be set when this runs.
     */
    public SUserCenterBaseInfo(BaseXiuApplication app, Activity ctx, Activity mActivity, String userId, HeadClickListener mOnclickHead) {
        mapp = app;
        this.mctx = ctx;
        this.mAct = mActivity;
        this.mUserId = userId;
        this.mOnclickHead=mOnclickHead;
        initViews();
    }
    /**
     * True only when both ids are non-empty and equal ignoring case, e.g. "AB12" and "ab12" give
     * true. An empty mUserId or an empty current uid gives false.
     */
    public boolean isSelf() {
        if(!TextUtils.isEmpty(mUserId)&&!TextUtils.isEmpty(BaseXiuApplication.getAppInstance().getUid()))
        {
            return mUserId.equalsIgnoreCase(BaseXiuApplication.getAppInstance().getUid());
        }
        return false;
    }
    /**
     * The two requests run independently and may return in either order; each successful reply
     * triggers a full refreshViews.
     */
    public void loadData() {
        if(!TextUtils.isEmpty(mUserId)) {
            requestUserInfo();
        }
        if(isSelf()) {
            requestMessageStatus();
        }
    }

    /**
     * All lookups go through mAct, so these ids must exist in its layout; a missing id leaves the
     * field null.
     */
    private void initViews() {
        new_message = (ImageView)mAct.findViewById(R.id.user_new_message);
        s_addv_iv = (ImageView)mAct.findViewById(R.id.s_addv_iv);
        s_daren_title = (TextView)mAct.findViewById(R.id.s_daren_title);
        imgHeader = (RoundImageView)mAct.findViewById(R.id.user_head);
        txtNickName = (TextView)mAct.findViewById(R.id.user_nick_name);
        userTitleName = (TextView)mAct.findViewById(R.id.user_title_name);
        imgSex = (ImageView)mAct.findViewById(R.id.sex);
        txtUserLevel = (TextView)mAct.findViewById(R.id.user_classic);
        txtXiuNum = (TextView)mAct.findViewById(R.id.xiuNum);
        txtLabelNum = (TextView)mAct.findViewById(R.id.labelNum);
    }

    /**
     * Each step handles its own missing data, so this can run after either reply arrives first.
     */
    private void refreshViews() {
        updateGender();
        updateAvatar();
        updateNickName();
        updateUserLevel();
        updateHeadClickListener();
        updateCounts();
        updateMessageIcon();
    }

    /**
     * Sex -1 hides the icon, and 1 or 2 shows the boy or girl drawable; any other value leaves the
     * icon as it was.
     */
    private void updateGender() {
        if (mUserInfo != null) {
            if(mUserInfo.getSex() == -1){
                imgSex.setVisibility(View.GONE);
                return;
            }

            if(mUserInfo.getSex() == 1){
                imgSex.setVisibility(View.VISIBLE);
                imgSex.setImageResource(R.drawable.module_show_user_sex_boy);
            }

            if(mUserInfo.getSex() == 2){
                imgSex.setVisibility(View.VISIBLE);
                imgSex.setImageResource(R.drawable.module_show_user_sex_girl);
            }
        }
    }

    /**
     * Without a head-portrait URL nothing changes, including the two talent-flag views, which are
     * updated only together with the avatar.
     */
    private void updateAvatar() {
        if (mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getHeadPortrait())) {
            BaseImageLoaderUtils.getInstance().displayImage(mAct, imgHeader, mUserInfo.getHeadPortrait(), R.drawable.xiu_head);
            int talentFlag = mUserInfo.getTalentFlag();
            SHelper.showTalentFlag(talentFlag,s_addv_iv);
            SHelper.showTalentFlag(talentFlag,s_daren_title);
        } else {
            return;
        }
    }

    /**
     * The nickname view is shown only for a non-empty name, but the title view always receives the
     * name text, even when it is empty.
     */
    private void updateNickName() {
        if (mUserInfo != null) {
            if (!TextUtils.isEmpty(mUserInfo.getNickName()))
            {
                SHelper.showViews(new View[]{txtNickName});
                txtNickName.setText(mUserInfo.getNickName());
            }
            userTitleName.setText(mUserInfo.getNickName());

        }
    }

    /**
     * Compares the uid inside the loaded profile, not mUserId, with the app's uid, so it stays
     * false until the first profile reply arrives.
     */
    private boolean isViewingOwnProfile() {
        if(mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUserId())) {
            String userId = BaseXiuApplication.getAppInstance().getUid();
            return userId.equalsIgnoreCase(mUserInfo.getUserId());
        }
        return false;
    }

    private boolean isLoggedIn() {
        return BaseXiuApplication.getAppInstance().getIsLogin();
    }

    private void updateUserLevel() {
        if (mUserInfo != null) {
            txtUserLevel.setText(mUserInfo.getUserLevel());
            txtUserLevel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * On the own profile while logged in, head taps are forwarded to mOnclickHead if one was
     * given; otherwise no listener is set here.
     */
    private void updateHeadClickListener() {
        if(isLoggedIn() && isViewingOwnProfile()) {
            imgHeader.setOnClickListener(v -> {
                if(mOnclickHead != null) {
                    mOnclickHead.onHeadClick();
                }
            });
            return;
        }

        if(mUserInfo != null && mUserInfo.getFollowFlag() != -1) {
            mUserInfo.getFollowFlag();
            mUserInfo.getFollowFlag();
        }
    }

    /**
     * Each text is a fixed label followed by the number, e.g. showNum 12 gives 秀：12.
     */
    private void updateCounts() {
        if(mUserInfo == null) {
            return;
        }
        txtXiuNum.setText(String.valueOf("秀："+mUserInfo.getShowNum()));
        txtLabelNum.setText(String.valueOf("关注的标签："+mUserInfo.getLabelNum()));
    }

    /**
     * Error 207005 starts SForbidenUser and finishes the host. Any other error shows its message
     * in a toast. Code 4001 also opens login with request code 100 and forward_tag
     * show_user_center.
     */
    private void handleRequestError(SUserCenterBean requestResult) {
        if (requestResult.getErrorCode().equalsIgnoreCase("207005")){
            mAct.startActivity(new Intent(mctx,SForbidenUser.class));
            mAct.finish();
        } else {
            WpToast.makeText(mctx, requestResult.getErrorMsg(), Toast.LENGTH_SHORT,200).show();
            if ("4001".equals(requestResult.getErrorCode())) {
                Bundle extra = new Bundle();
                extra.putString("forward_tag", "show_user_center");
                LoginNavigator.openLogin(mAct,100 , extra);
            }
        }
    }

    /**
     * Drops replies once the host is finishing or when they are null. On success it stores the
     * profile, redraws, then passes the new profile to the optional userInfo listener.
     */
    ResultCallback onGetUserInfoComplete = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            if(mAct.isFinishing() || result == null) {
                return;
            }

            if(result instanceof SUserCenterBean) {
                SUserCenterBean requestResult = (SUserCenterBean) result;
                if(requestResult.isResult()) {
                    mUserInfo = requestResult.getUserInfo();
                    refreshViews();
                    if(userInfo != null) {
                        userInfo.onUserInfoChanged(mUserInfo);
                    }
                } else {
                    handleRequestError(requestResult);
                }
            }
        }
    };

    /**
     * Stores any message-status reply, including a failed one, but redraws only when the reply
     * reports success.
     */
    ResultCallback onGetMessageStatusComplete = new ResultCallback() {
        @Override
        public void onResult(Object result) {
            if(mAct.isFinishing() || result == null) {
                return;
            }

            if(result instanceof SMessageStatusBean) {
                mMessageStatus = (SMessageStatusBean) result;
                if(mMessageStatus.isResult()) {
                    refreshViews();
                }
            }
        }
    };


    /**
     * Only status 1 counts as unread; no reply counts as none.
     */
    private boolean hasUnreadMessage() {
        if(mMessageStatus != null) {
            return (mMessageStatus.getStatus() == 1);
        }
        return false;
    }

    private void updateMessageIcon() {
    	if(hasUnreadMessage()) {
            SHelper.showViews(new View[]{new_message});
    	} else {
            SHelper.hideViews(new_message);
    	}
    }

    /**
     * The empty-id guard repeats the one in loadData, so a direct call with no id sends nothing.
     */
    private void requestUserInfo() {
        if(!TextUtils.isEmpty(mUserId)) {
            SGetUserCenterInfoTask requestTask = new SGetUserCenterInfoTask(onGetUserInfoComplete);
            requestTask.executeTask(mUserId);
        }
    }

    /**
     * The task is not given mUserId; the id check only decides whether a request is made.
     */
    private void requestMessageStatus() {
        if(!TextUtils.isEmpty(mUserId)) {
            SGetMessageStatusTask requestTask = new SGetMessageStatusTask(mAct, onGetMessageStatusComplete);
            requestTask.executeTask();
        }
    }

    /**
     * The own profile opens the follow screen with relationship_type 1 and follow_index 0, and
     * other users open their tag list. Both targets are resolved by intent action, not by class.
     */
    public void openFollowList() {
        if(TextUtils.isEmpty(mUserId)) {
            return;
        }

        if(isSelf()) {
             ActivityLauncher.launch(mAct,
                    new Intent().setAction("com.valvovan.app.myxiufollowactivity").putExtra(
                            "user_id", mUserId).putExtra("relationship_type", 1).putExtra("follow_index", 0));
        } else {
            ActivityLauncher.launch(mAct,
                    new Intent().setAction("com.valvovan.app.userlabellistactivity").putExtra(
                            "user_id", mUserId));
        }
    }

    /**
     * Does nothing until a profile with a level URL has loaded; the page title is fixed.
     */
    public void openLevelDescription() {
        if(mUserInfo != null && !TextUtils.isEmpty(mUserInfo.getUserLevelUrl())) {
            mctx.startActivity(new Intent(mctx, SHtml5Activity.class).putExtra("title", "用户等级说明").putExtra("url", mUserInfo.getUserLevelUrl()));
        }
    }


    /**
     * Positions follow the add order in showMenu. Positions 0 and 2 broadcast go-back actions and
     * 1 opens search by action; other positions are ignored.
     */
    CommPopupMenuWindow.MenuItemClickListener onMenuItemClick = new CommPopupMenuWindow.MenuItemClickListener() {

        @Override
        public void onMenuItemClick(View v, int position) {
            switch (position) {
                case 0:
                    mAct.sendBroadcast(new Intent("S_MENU_GO_BACK_SHOW_HOME"));
                    break;
                case 1:
                    ActivityLauncher.launch(mctx,
                            new Intent().setAction("com.valvovan.app.searchactivity"));
                    break;
                case 2:
                    mAct.sendBroadcast(new Intent("S_MENU_GO_BACK_HOME"));
                    break;
            }
        }
    };

    /**
     * Builds a new three-item popup on every call and anchors it to v; the item order must stay in
     * step with the positions in onMenuItemClick.
     */
    public void showMenu(View v, boolean isCaller) {
        CommPopupMenuWindow commPopupMenuWindow = new CommPopupMenuWindow(
                mctx, LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        commPopupMenuWindow.addAction(R.drawable.s_show_menu_xiuke_home_ic,
                "发现");
        commPopupMenuWindow.addAction(R.drawable.s_show_menu_search_ic, "搜索");
        commPopupMenuWindow
                .addAction(R.drawable.s_show_menu_home_ic, "首页");
        commPopupMenuWindow.setMenuItemClickListener(onMenuItemClick);
        commPopupMenuWindow.showMenu(v);

    }
    /**
     * Lets a host receive the profile each time a user-info reply succeeds.
     */
    interface UserInfoListener {
        void onUserInfoChanged(SUserCenterInfo userInfo);
    }
    /**
     * Optional and set by the host after construction; when it is null, no one is notified.
     */
    public UserInfoListener userInfo;
}
