/*
 * Drives the profile header on views owned by the host activity. The constructor looks those views
 * up and sets the avatar listener. loadData starts asynchronous tasks for the user's info and, on
 * the signed-in user's own page, for the unread-message status. Public static setters store
 * fetched state and refresh redraws every header field from userInfo and messageStatus;
 * handleUserInfoResult handles failed info responses. changeFollow, showFansActivity,
 * showFollowActivity, jumpToLevelH5 and showSelfMenu act on that same state.
 */
package org.brirovio.ui.activity.sUerCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.commLib.widget.WpToast;

import org.brirovio.bean.SMessageStatusBean;
import org.brirovio.bean.SUserCenterBean;
import org.brirovio.bean.SUserCenterInfo;
import org.brirovio.modle.sUerCenter.task.SGetMessageStatusTask;
import org.brirovio.modle.sUerCenter.task.SGetUserCenterInfoTask;
import org.brirovio.modle.task.SChangeUserFollowStateTask;
import org.brirovio.ui.activity.SForbidenUser;
import org.brirovio.ui.activity.SHtml5Activity;
import org.brirovio.ui.view.SShowMenuPopup;
import org.valvovan.activity.UserLoginActivity;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.util.Utils;
import com.valvovan.commLib.widget.imgView.RoundImageView;

import unnamed.BaseInfoAvatarListener;
import unnamed.BaseInfoMenuItemListener;
import unnamed.FollowStateCallback;
import unnamed.MessageStatusCallback;
import unnamed.UserCenterListener;
import unnamed.UserInfoCallback;

public class SUserCenterBaseInfo {
    private ImageView messageDot;
    private RoundImageView avatar;
    private TextView nicknameText;
    private ImageView sexIcon;
    private TextView popularityText;
    private TextView levelText;
    private Button followButton;
    private TextView showNumText;
    private TextView concernNumText;
    private TextView fansNumText;
    private TextView praisedNumText;
    /**
     * Null until stored through setUserInfo; every update method skips its work, or hides its
     * view, while it is null.
     */
    private SUserCenterInfo userInfo;
    private String userId;
    private Context context;
    /**
     * Null until stored through setMessageStatus; only status 1 counts as new messages, for both
     * the red dot and the menu icon.
     */
    private SMessageStatusBean messageStatus;
    /**
     * The host activity; every view is found on it, so its content view must be set before this
     * object is constructed.
     */
    private Activity activity;

    private UserCenterListener listener;
    ITaskCallbackListener userInfoCallback = new UserInfoCallback(this);
    ITaskCallbackListener messageStatusCallback = new MessageStatusCallback(this);
    SShowMenuPopup.OnShowMenuItemClickListener menuItemClickListener = new BaseInfoMenuItemListener(this);

    public SUserCenterBaseInfo(Context context, Activity activity, String userId, UserCenterListener listener) {
        this.context = context;
        this.activity = activity;
        this.userId = userId;
        this.listener = listener;
        bindViews();
        // avatar is only assigned by bindViews, so the listener can be set only after the lookups.
        avatar.setOnClickListener(new BaseInfoAvatarListener(this));
    }

    /**
     * True only when both userId and the app uid are non-empty and match ignoring case; for
     * example "AbC" against "abc" gives true, and an empty uid gives false.
     */
    public boolean isSelfUserCenter() {

        if (!TextUtils.isEmpty(this.userId) && !TextUtils.isEmpty(XiuApplication.getAppInstance().getUid())) {
            return this.userId.equalsIgnoreCase(XiuApplication.getAppInstance().getUid()) ? true : false;
        } else {
            return false;
        }
    }

    /**
     * The two requests are independent: user info is fetched for any non-empty id and message
     * status only on the own page, so another user's page never fills messageStatus.
     */
    public void loadData() {
        if (!TextUtils.isEmpty(userId)) {
            requestUserInfo();
        }
        if (isSelfUserCenter()) {
            requestMessageStatus();
        }
    }

    private void bindViews() {
        messageDot = (ImageView) activity.findViewById(R.id.message_dot);
        avatar = (RoundImageView) activity.findViewById(R.id.avatar);
        nicknameText = (TextView) activity.findViewById(R.id.nickname);
        sexIcon = (ImageView) activity.findViewById(R.id.usersex);
        popularityText = (TextView) activity.findViewById(R.id.popularity);
        levelText = (TextView) activity.findViewById(R.id.level);
        followButton = (Button) activity.findViewById(R.id.follow_button);
        showNumText = (TextView) activity.findViewById(R.id.show_num);
        concernNumText = (TextView) activity.findViewById(R.id.follow_num);
        fansNumText = (TextView) activity.findViewById(R.id.fans_num);
        praisedNumText = (TextView) activity.findViewById(R.id.praised_num);
    }

    public void changeFollow(int followCode) {
        // userInfo must already be loaded, since the target id is read from it and not from
        // userId; the code is sent as a string first and the id second.
        new SChangeUserFollowStateTask(context, new FollowStateCallback(this)).execute(String.valueOf(followCode), userInfo.getUserId());
    }

    /**
     * Redraws every header field from the current userInfo and messageStatus, so it can run after
     * either result arrives.
     */
    private void refreshViews() {
        updateGender();
        updateAvatar();
        updateNickname();
        updateLevel();
        updatePopularity();
        updateFollowButton();
        updateCounts();
        updateMessageDot();
    }

    /**
     * Sex -1 hides the icon, and 1 or 2 picks the male or female image; any other value shows the
     * icon with whatever image it already had.
     */
    private void updateGender() {
        if (userInfo != null) {
            if (userInfo.getSex() == -1) {
                sexIcon.setVisibility(View.GONE);
            } else {
                if (userInfo.getSex() == 1) {
                    sexIcon.setImageResource(R.drawable.icon_male_small);
                }
                if (userInfo.getSex() == 2) {
                    sexIcon.setImageResource(R.drawable.icon_female_small);
                }
                sexIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    private void updateAvatar() {
        if (userInfo != null) {
            // An empty portrait skips loading and leaves the current avatar image.
            if (!TextUtils.isEmpty(userInfo.getHeadPortrait())) {
                Utils.getInstance().loadUserHeadImage(context, avatar, userInfo.getHeadPortrait());
            }
        }
    }

    private void updateNickname() {
        if (userInfo != null) {
            nicknameText.setText(userInfo.getNickName());
        }
    }

    private void updateLevel() {
        if (userInfo != null) {
            levelText.setText(userInfo.getUserLevel());
            levelText.setVisibility(View.VISIBLE);
        }
    }

    private void updatePopularity() {
        // Popularity and its rate must both differ from -1 to show the line. The resource string
        // is filled with popularity, rate and a literal "%" as three arguments, and formatString
        // yields "" if formatting fails.
        if (userInfo != null && userInfo.getPopularity() != -1 && userInfo.getPopularityRate() != -1) {
            popularityText.setVisibility(View.VISIBLE);
            popularityText.setText(formatString(R.string.show_user_center_item_popularity, userInfo.getPopularity(), userInfo.getPopularityRate(),"%"));
        } else {
            popularityText.setVisibility(View.GONE);
        }
    }

    private void updateFollowButton() {
        // Missing info or flag -1 hides the button. Flag 1 shows the followed text unselected and
        // 0 shows the follow prompt selected; any other value keeps the old text but still shows
        // the button.
        if (userInfo != null && userInfo.getFollowFlag() != -1) {
            if (userInfo.getFollowFlag() == 1) {
                followButton.setText("已关注");
                followButton.setSelected(false);
            }

            if (userInfo.getFollowFlag() == 0) {
                followButton.setText("+ 关注");
                followButton.setSelected(true);
            }
            followButton.setVisibility(View.VISIBLE);
        } else {
            followButton.setVisibility(View.GONE);
        }
    }

    private void updateCounts() {
        if (userInfo != null) {
            showNumText.setText(String.valueOf(userInfo.getShowNum()));
            fansNumText.setText(String.valueOf(userInfo.getFansNum()));
            concernNumText.setText(String.valueOf(userInfo.getConcernNum()));
            praisedNumText.setText(String.valueOf(userInfo.getBePraisenNum()));
        }
    }

    /**
     * Returns an empty string when formatArgs is null or when String.format throws, for example
     * for an argument whose type does not match its placeholder.
     */
    private String formatString(int formatResId, Object... formatArgs) {
        // 将formatResId标记的字符串带进formatArgs进行格式化，
        // 比如：你过xxx岁生日, formatResId = R.string.xxx, formatArgs=new Object[]{age}
        String s = "";

        if (context.getResources().getString(formatResId) != null && formatArgs != null) {

            try {
                s = String.format(context.getResources().getString(formatResId), formatArgs);
            } catch (Exception e) {

            }
        }

        return s;
    }

    private void updateMessageDot() {
        // The dot shows only for status 1; a null status, as on another user's page or before the
        // response, hides it.
        if (messageStatus == null) {
            messageDot.setVisibility(View.GONE);
        } else if (messageStatus.getStatus() == 1) {
            messageDot.setVisibility(View.VISIBLE);
        } else {
            messageDot.setVisibility(View.GONE);
        }
    }

    private void requestUserInfo() {
        if (!TextUtils.isEmpty(userId)) {
            new SGetUserCenterInfoTask(userInfoCallback).execute(userId);
        }
    }

    /**
     * Handles a failed user-info response. Code 207005 opens SForbidenUser and finishes the host
     * activity; any other code shows the server message, and 4001 also opens the login screen.
     * That login result returns to the host activity's onActivityResult under REQ_CODE_LOGIN.
     */
    private void handleUserInfo(SUserCenterBean data) {
        if (data.getErrorCode().equalsIgnoreCase("207005")) {
            activity.startActivity(new Intent(context, SForbidenUser.class));
            activity.finish();
        } else {
            WpToast.makeTextMargin(context, data.getErrorMsg(), Toast.LENGTH_SHORT, 200).show();
            if ("4001".equals(data.getErrorCode())){
                activity.startActivityForResult(new Intent(context, UserLoginActivity.class).putExtra("forward_tag", "show_user_center"), SUserCenterActivity.REQ_CODE_LOGIN);
            }
        }
    }

    /**
     * The task itself receives no user id; the check only stops the request when the id is empty.
     */
    private void requestMessageStatus() {
        if (!TextUtils.isEmpty(userId)) {
            new SGetMessageStatusTask(messageStatusCallback).execute();
        }
    }

    /**
     * Relationship type 2 opens the fans list here and 1 opens the follow list in
     * showFollowActivity. SUserRelationShipListActivity reads the same two extras, and the host
     * activity reloads when either request code returns.
     */
    public void showFansActivity() {
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(context, SUserRelationShipListActivity.class).putExtra("user_id", userId).putExtra("relationship_type", 2);
            activity.startActivityForResult(intent, SUserCenterActivity.REQ_CODE_FANS);
        }
    }

    public void showFollowActivity() {
        if (!TextUtils.isEmpty(userId)) {
            Intent intent = new Intent(context, SUserRelationShipListActivity.class).putExtra("user_id", userId).putExtra("relationship_type", 1);
            activity.startActivityForResult(intent, SUserCenterActivity.REQ_CODE_FOLLOW);
        }
    }

    /**
     * Does nothing until userInfo has loaded with a non-empty level URL.
     */
    public void jumpToLevelH5() {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUserLevelUrl())) {
            context.startActivity(new Intent(context, SHtml5Activity.class).putExtra("title", "用户等级说明").putExtra("url", userInfo.getUserLevelUrl()));
        }
    }

    /**
     * Own-page menu: the message center entry comes first, with the highlighted icon when
     * hasNewMessage is true, followed by the same three entries as the other-user menu in
     * SUserCenterActivity.
     */
    public void showSelfMenu(View anchorView) {
        SShowMenuPopup menuPopup = new SShowMenuPopup(context, -2, -2);
        if (hasNewMessage()) {
            menuPopup.addActionItem(R.drawable.btn_msg_center_s, "消息中心");
        } else {
            menuPopup.addActionItem(R.drawable.btn_msg_center, "消息中心");
        }
        menuPopup.addActionItem(R.drawable.btn_guest_home,"秀客首页");
        menuPopup.addActionItem(R.drawable.btn_search, "搜索");
        menuPopup.addActionItem(R.drawable.btn_nav_home, "首页");
        menuPopup.setOnShowMenuItemClickListener(menuItemClickListener);
        menuPopup.show(anchorView);
    }

    /**
     * False while messageStatus is null, so a menu built before the status arrives shows the plain
     * icon.
     */
    private boolean hasNewMessage() {
        boolean hasNew = false;
        if (messageStatus != null) {
            if (messageStatus.getStatus() == 1) {
                hasNew = true;
            } else {
                hasNew = false;
            }
        }
        return hasNew;
    }

    public SUserCenterInfo getUserInfo() {
        return userInfo;
    }

    /**
     * These static accessors let code outside the class read and write the private state; refresh
     * must follow setUserInfo or setMessageStatus for the views to change.
     */
    public static Context getContext(SUserCenterBaseInfo userCenterBaseInfo) {
        return userCenterBaseInfo.context;
    }

    public static Activity getActivity(SUserCenterBaseInfo userCenterBaseInfo) {
        return userCenterBaseInfo.activity;
    }

    public static void setMessageStatus(SUserCenterBaseInfo userCenterBaseInfo, SMessageStatusBean messageStatusBean) {
        userCenterBaseInfo.messageStatus = messageStatusBean;
    }

    public static UserCenterListener getListener(SUserCenterBaseInfo userCenterBaseInfo) {
        return userCenterBaseInfo.listener;
    }

    public static void setUserInfo(SUserCenterBaseInfo userCenterBaseInfo, SUserCenterInfo userInfo) {
        userCenterBaseInfo.userInfo = userInfo;
    }

    public static SUserCenterInfo getCurrentUserInfo(SUserCenterBaseInfo userCenterBaseInfo) {
        return userCenterBaseInfo.userInfo;
    }

    public static void refresh(SUserCenterBaseInfo userCenterBaseInfo) {
        userCenterBaseInfo.refreshViews();
    }

    public static void handleUserInfoResult(SUserCenterBaseInfo userCenterBaseInfo, SUserCenterBean data) {
        userCenterBaseInfo.handleUserInfo(data);
    }
}
