/*
 * Runs a user's profile page. onCreate registers a broadcast receiver for two menu "go back"
 * actions, inflates the layout and reads the target user id. It then wires the click listeners,
 * builds SUserCenterBaseInfo (header data) and SUserShowList on the same views, and calls
 * checkAndLoad. checkAndLoad allows loading only with a network connection and a non-empty id, and
 * on the signed-in user's own page only after login. onActivityResult re-runs it after a login or
 * after returning from the edit, fans, follow or message screens. Public static helpers expose the
 * menu button, context, base info and dialog builders outside the class, and the receiver
 * registered in onCreate is unregistered in onDestroy.
 */
package org.brirovio.ui.activity.sUerCenter;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.R;
import com.valvovan.app.XiuApplication;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.txtPopWindow.CommItemDialog;

import org.brirovio.common.SActivity;
import org.brirovio.ui.view.SShowMenuPopup;
import org.brirovio.util.SUtil;
import org.valvovan.activity.UserLoginActivity;

import unnamed.ActivityFollowClickListener;
import unnamed.AvatarClickListener;
import unnamed.BaseInfoListener;
import unnamed.FansClickListener;
import unnamed.FollowsClickListener;
import unnamed.LevelClickListener;
import unnamed.MenuClickListener;
import unnamed.MenuGoBackReceiver;
import unnamed.UserCenterMenuItemListener;
import unnamed.UnfollowDialogListener;
import unnamed.UserCenterListener;

public class SUserCenterActivity extends SActivity {

    /**
     * Request codes matched in onActivityResult: 101 to 104 reload the page whatever the result
     * code, and 100 is the login request.
     */
    public static final int REQ_CODE_FOLLOW = 102;
    public static final int REQ_CODE_EDIT_INFO = 101;
    public static final int REQ_CODE_FANS = 103;
    public static final int REQ_CODE_MESSAGE_CENTER = 104;
    public static final int REQ_CODE_LOGIN = 100;
    private ImageView backImage;
    private ViewGroup fansLayout;
    private ViewGroup followLayout;
    private Button menuButton;
    View.OnClickListener followClickListener = new ActivityFollowClickListener(this);
    private View.OnClickListener fansClickListener = new FansClickListener(this);
    private View.OnClickListener followsClickListener = new FollowsClickListener(this);
    private View.OnClickListener menuClickListener = new MenuClickListener(this);
    private View.OnClickListener levelClickListener = new LevelClickListener(this);

    private Button followButton;
    private String userId;
    private SUserCenterBaseInfo baseInfo;
    private SUserShowList showList;
    SShowMenuPopup.OnShowMenuItemClickListener menuItemClickListener = new UserCenterMenuItemListener(this);
    private TextView levelText;
    /**
     * Set to this activity in onCreate and handed to the helper objects and popups.
     */
    private Context context;
    UserCenterListener baseInfoListener = new BaseInfoListener(this);
    private MenuGoBackReceiver menuGoBackReceiver = new MenuGoBackReceiver(this);

    public static Button getMenuButton(SUserCenterActivity userCenterActivity) {
        return userCenterActivity.menuButton;
    }

    public static Context getContext(SUserCenterActivity userCenterActivity) {
        return userCenterActivity.context;
    }

    public static SUserCenterBaseInfo getBaseInfo(SUserCenterActivity userCenterActivity) {
        return userCenterActivity.baseInfo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver is registered before the layout exists and must stay balanced with the
        // unregister in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("S_MENU_GO_BACK_HOME");
        filter.addAction("S_MENU_GO_BACK_SHOW_HOME");
        registerReceiver(menuGoBackReceiver,filter);
        context = this;
        setContentView(R.layout.s_activity_user_center);
        readIntentExtras();
        bindViews();
        bindListeners();
        // Built only after setContentView and bindViews, because the SUserCenterBaseInfo
        // constructor looks up its views on this activity; both helpers receive the same userId
        // read from the intent.
        baseInfo = new SUserCenterBaseInfo(context, this, userId, baseInfoListener);
        showList = new SUserShowList(context, this,userId);
        checkAndLoad();
    }

    /**
     * Picks one outcome in order: no network shows a toast, an empty userId shows a toast, and
     * another user's page (or any page while logged in) loads. The remaining case, the user's own
     * id while logged out, opens the login screen. Example: userId equals the app uid and
     * getIsLogin is false, so the last branch starts UserLoginActivity with REQ_CODE_LOGIN.
     */
    private void checkAndLoad() {
        if (!SUtil.checkNetworkInfo(this)) {
            WpToast.makeTextMargin(this, getString(R.string.network_request_disconnect), Toast.LENGTH_SHORT, 150).show();
        } else if (TextUtils.isEmpty(userId)) {
            WpToast.makeText_2(this, "用户信息为空", Toast.LENGTH_SHORT).show();
        } else if (!isSelfUser() || isLoggedIn()) {
            loadContent();
        } else {
            // The forward_tag extra goes to the login screen; its result comes back to
            // onActivityResult under REQ_CODE_LOGIN.
            Intent intent = new Intent(this, UserLoginActivity.class).putExtra("forward_tag", "show_user_center");
            startActivityForResult(intent, REQ_CODE_LOGIN);
        }
    }

    /**
     * Both requests run on every call, so each reload through checkAndLoad refetches the header
     * data and the show list.
     */
    private void loadContent() {
        baseInfo.loadData();
        showList.loadData();
    }

    private void bindViews() {
        backImage = (ImageView) findViewById(R.id.back_image);
        menuButton = (Button) findViewById(R.id.menu_button);
        followButton = (Button) findViewById(R.id.follow_button);
        fansLayout = (ViewGroup) findViewById(R.id.fans_layout);
        followLayout = (ViewGroup) findViewById(R.id.follow_layout);
        levelText = (TextView) findViewById(R.id.level);
    }

    private void bindListeners() {
        followButton.setOnClickListener(followClickListener);
        fansLayout.setOnClickListener(fansClickListener);
        followLayout.setOnClickListener(followsClickListener);
        backImage.setOnClickListener(new AvatarClickListener(this));
        menuButton.setOnClickListener(menuClickListener);
        levelText.setOnClickListener(levelClickListener);
    }

    private void readIntentExtras() {
        // Null when the extra is missing; checkAndLoad treats null and empty alike through
        // TextUtils.isEmpty.
        userId = getIntent().getStringExtra("user_id");
    }

    public static void showUnfollowDialog(SUserCenterActivity userCenterActivity) {
        userCenterActivity.buildUnfollowDialog();
    }

    private void buildUnfollowDialog() {
        CommItemDialog dialog = new CommItemDialog(this);
        dialog.addAction(new CommItemDialog(this).new ActionItem(this, "取消关注", 0, ""));
        dialog.setItemOnClickListener(new UnfollowDialogListener(this));
        // 80 equals Gravity.BOTTOM, passed with the follow button as the anchor view and zero
        // offsets.
        dialog.showAtLocation(followButton, 80, 0, 0);
    }

    public static void showMenuPopup(SUserCenterActivity userCenterActivity) {
        userCenterActivity.buildMenuPopup();
    }

    /**
     * Offers three entries, without the message center entry that SUserCenterBaseInfo.showSelfMenu
     * adds for the own page; clicks go to menuItemClickListener.
     */
    private void buildMenuPopup() {
        SShowMenuPopup menuPopup = new SShowMenuPopup(context, -2, -2);
        menuPopup.addActionItem(R.drawable.btn_guest_home,"秀客首页");
        menuPopup.addActionItem(R.drawable.btn_search,"搜索");
        menuPopup.addActionItem(R.drawable.btn_nav_home,"首页");
        menuPopup.setOnShowMenuItemClickListener(menuItemClickListener);
        menuPopup.show(menuButton);
    }

    public static boolean isSelf(SUserCenterActivity userCenterActivity) {
        return userCenterActivity.isSelfUser();
    }

    /**
     * Compares the intent's userId with the app uid ignoring case; an empty or null userId returns
     * false without reading the uid.
     */
    private boolean isSelfUser() {
        if (!TextUtils.isEmpty(userId)) {
            return XiuApplication.getAppInstance().getUid().equalsIgnoreCase(userId);
        }
        return false;
    }

    public static boolean isLogin(SUserCenterActivity userCenterActivity) {
        return userCenterActivity.isLoggedIn();
    }

    private boolean isLoggedIn() {
        return XiuApplication.getAppInstance().getIsLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK: after a successful login checkAndLoad runs again, now passes the login
        // check and loads.
        if (requestCode == REQ_CODE_LOGIN && resultCode == -1) {
            checkAndLoad();
        } else if (requestCode == REQ_CODE_EDIT_INFO || requestCode == REQ_CODE_FANS || requestCode == REQ_CODE_FOLLOW || requestCode == REQ_CODE_MESSAGE_CENTER) {
            checkAndLoad();
        } else if (requestCode == REQ_CODE_LOGIN) {
            WpToast.makeTextMargin(context, "登录失败，请重试", Toast.LENGTH_SHORT, 150).show();
        }
    }

    @Override
    protected void cleanBigCache() {
        // showList is assigned near the end of onCreate, so these base-class hooks do nothing if
        // called before then.
        if (showList != null) {
            showList.clearBigCache();
        }
    }

    @Override
    protected void reNotifyUi() {
        if (showList != null) {
            showList.reNotifyUI();
        }
    }

    @Override
    protected void onDestroy() {
        // Matches the registerReceiver call in onCreate.
        unregisterReceiver(menuGoBackReceiver);
        super.onDestroy();
    }
}
