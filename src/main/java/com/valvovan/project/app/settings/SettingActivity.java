/*
 * Shows the settings menu and sends each row to its screen; signed-out users who tap an account
 * row go to login instead. Login state from BaseApplication.isLogin decides whether the exit
 * button is visible at creation. It also picks the target of the user data, account binding and
 * account safety rows. Logging out clears the stored user info and the saved session id, then
 * posts LoginEvent(false) and closes the screen.
 */
package com.valvovan.project.app.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.account.LoginActivity;
import com.valvovan.project.app.account.event.LoginEvent;
import com.valvovan.project.app.common.WebViewActivity;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.tools.PreferencesUtils;
import com.valvovan.project.app.view.dialog.CustomDiaglog;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.ll_user_data)
    RelativeLayout llUserData;
    @BindView(R.id.ll_account_bound)
    RelativeLayout llAccountBound;
    @BindView(R.id.ll_helper_center)
    RelativeLayout llHelperCenter;
    @BindView(R.id.ll_account_safe)
    RelativeLayout llAccountSafe;
    @BindView(R.id.ll_common)
    RelativeLayout llCommon;
    @BindView(R.id.ll_about)
    RelativeLayout llAbout;
    @BindView(R.id.ll_feedback)
    RelativeLayout llFeedback;
    @BindView(R.id.bt_modify)
    Button btnExitAccount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_layout);
        ButterKnife.bind(this);
        // Posts a logged-in LoginEvent when this screen is created, only if actually logged in.
        if (BaseApplication.isLogin()) {
            EventBus.getDefault().post(new LoginEvent(true));
        }
        initView();
    }

    private void initView() {
        initTitleViews();
        initBackButton();
        setBarTitle("设置");
        // Visibility is decided once, when the screen is created.
        if (BaseApplication.isLogin()) {
            btnExitAccount.setVisibility(View.VISIBLE);
        } else {
            btnExitAccount.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.ll_user_data, R.id.ll_account_bound, R.id.ll_helper_center, R.id.ll_account_safe, R.id.ll_common, R.id.bt_modify,
            R.id.ll_about, R.id.ll_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_user_data:
                // Account rows check login on each click, so a user who is no longer logged in is
                // sent to LoginActivity instead.
                if (BaseApplication.isLogin()) {
                    ActivityUtil.startToActivity(SettingActivity.this, AccountDataActivity.class);
                } else {
                    ActivityUtil.startToActivity(SettingActivity.this, LoginActivity.class);
                }
                break;
            case R.id.ll_account_bound:
                if (BaseApplication.isLogin()) {
                    ActivityUtil.startToActivity(SettingActivity.this, AccountBoundActivity.class);
                } else {
                    ActivityUtil.startToActivity(SettingActivity.this, LoginActivity.class);
                }
                break;
            case R.id.ll_helper_center:
                // Help and about pages open in WebViewActivity, which gets the page address under
                // the "url" extra.
                startActivity(new Intent(SettingActivity.this, WebViewActivity.class).putExtra("url", "http://static.store.example/help_app.html"));
                break;
            case R.id.ll_account_safe:
                if (BaseApplication.isLogin()) {
                    ActivityUtil.startToActivity(SettingActivity.this, AccountSafeActivity.class);
                } else {
                    ActivityUtil.startToActivity(SettingActivity.this, LoginActivity.class);
                }
                break;
            case R.id.ll_common:
                // General settings and feedback open whether or not the user is logged in.
                ActivityUtil.startToActivity(SettingActivity.this, CommonActivity.class);
                break;
            case R.id.bt_modify:
                // The exit button is bound to the bt_modify id. It logs out only after the user
                // confirms the dialog; cancelling does nothing.
                showAlertDialog("确认退出当前账号？", "确定", "取消", new CustomDiaglog.OnConfimClickListerner() {
                    @Override
                    public void OnConfimClick() {
                        // User info and the saved session id are cleared before the logout event
                        // is posted, so its subscribers run after the local state is gone.
                        BaseApplication.getInstance().setUserInfoData(null);
                        PreferencesUtils.getInstance().remove("session_id");
                        EventBus.getDefault().post(new LoginEvent(false));
                        // The screen closes after logout rather than refreshing its button
                        // visibility.
                        finish();
                    }

                    @Override
                    public void onCanleClick() {
                    }
                });
                break;
            case R.id.ll_about:
                startActivity(new Intent(SettingActivity.this, WebViewActivity.class).putExtra("url", "http://static.store.example/about-app.html"));
                break;
            case R.id.ll_feedback:
                ActivityUtil.startToActivity(SettingActivity.this, FeedbackActivity.class);
                break;
            // Ids not listed in @OnClick never reach this switch.
            default:
                break;
        }
    }
}
