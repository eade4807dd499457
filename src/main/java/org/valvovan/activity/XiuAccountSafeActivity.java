/*
 * Shows the account security screen with rows for the login password and the bound phone, whose
 * labels depend on data fetched at startup. onCreate starts a phone lookup task, and its
 * ResponseInfo result lands in doTaskComplete. That method stores the phone and starts a user info
 * task, whose UserInfo result sets isEmptyPassword and calls updateView. Results from the child
 * screens started with request codes 100 and 200 also pass through updateView. A retCode of 4001
 * from either task logs the user out, clears cookies, opens the login screen and closes this one,
 * and both tasks are cancelled on destroy.
 */
package org.valvovan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valvovan.app.XiuApplication;
import com.valvovan.app.modulemine.impl.personalData.view.ValidateMobileActivity;
import com.valvovan.clickstream.sdk.XiuTrackerAPI;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.UserInfo;
import org.valvovan.task.GetUserInfoTask;
import org.valvovan.task.OthersHelpTask;
import org.valvovan.util.CookieUtil;

public class XiuAccountSafeActivity extends Activity implements ITaskCallbackListener {

    /**
     * 修改登录密码
     */
    private TextView xiu_account_login_pwd_set_txt;
    /**
     * 绑定/更换手机
     */
    private TextView xiu_account_safe_mobile_set_txt;

    XiuApplication app;

    OthersHelpTask othersHelpTask;
    GetUserInfoTask getUserInfoTask;
    /**
     * Phone from the server or from the validate screen; updateView resets any value that is not
     * exactly 11 characters to the empty string.
     */
    String phone;
    /**
     * True for a user who logged in without a password; passed to the password screen and used to
     * choose between the set and modify wording.
     */
    boolean isEmptyPassword;
    private LinearLayout xiu_account_safe_content_layout;
    private TextView xiu_account_safe_mobile;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiu_account_safe);
        app = XiuApplication.getAppInstance();
        initView();

        // 从服务器取用户手机
        othersHelpTask = new OthersHelpTask(this, this);
        // This activity is both context and callback listener, so the task's result comes back
        // through doTaskComplete.
        othersHelpTask.execute(new String[] { "https://mportal.shop.example/loginReg/getUserPhone", "" });
    }

    private void initView() {

        xiu_account_safe_content_layout = (LinearLayout) findViewById(R.id.xiu_account_safe_content_layout);

        ((TextView) this.findViewById(R.id.xiu_textview_title)).setText("账户安全");

        ((RelativeLayout) this.findViewById(R.id.xiu_account_pay_pwd_set_layout))
        .setOnClickListener(new View.OnClickListener() {
            // Request code 200 routes the returned isEmptyPassword back through onActivityResult,
            // which refreshes the labels.
            @Override
            public void onClick(View v) {
                // 闭包：传递参数-免密码登录用户标识
                startActivityForResult(new Intent(XiuAccountSafeActivity.this,
                        ChangeAccountPwdActivity.class).putExtra("isEmptyPassword", isEmptyPassword), 200);
            }
        });
        ((RelativeLayout) this.findViewById(R.id.xiu_account_mobile_set_layout))
        .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent().setClassName(XiuAccountSafeActivity.this,
                        "org.valvovan.activity.BindStatusActivity"));
            }
        });

        ((RelativeLayout) this.findViewById(R.id.xiu_account_email_set_layout))
        .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ((ImageView) this.findViewById(R.id.xiu_btn_back))
        .setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Only the phone lookup task is cancelled here; the user info task, if already
                // started, is cancelled later in onDestroy.
                if (othersHelpTask != null) {
                    othersHelpTask.cancel(true);
                }
                finish();
            }
        });

        xiu_account_login_pwd_set_txt = (TextView) this
        .findViewById(R.id.xiu_account_login_pwd_set_txt);
        xiu_account_safe_mobile = (TextView) this.findViewById(R.id.xiu_account_safe_mobile);
        xiu_account_safe_mobile_set_txt = (TextView) this
        .findViewById(R.id.xiu_account_safe_mobile_set_txt);

        /**
         * 包含“绑定手机”和“更换手机”。
         */
        if (app.getLoginType() == 0) {
            xiu_account_login_pwd_set_txt.setText("修改");
            ((RelativeLayout) this.findViewById(R.id.xiu_account_login_pwd_set_layout))
            .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The from extra is 1 when the login type is 0 at tap time and 0 otherwise;
                    // request code 100 returns the phone to onActivityResult.
                    startActivityForResult(new Intent(XiuAccountSafeActivity.this,
                            ValidateMobileActivity.class).putExtra("from",
                                    app.getLoginType() == 0 ? 1 : 0).putExtra("phone",
                                            phone), 100);
                }
            });
        } else {
            xiu_account_login_pwd_set_txt.setText("设置");
            ((RelativeLayout) this.findViewById(R.id.xiu_account_login_pwd_set_layout))
            .setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    startActivityForResult(new Intent(XiuAccountSafeActivity.this,
                            ValidateMobileActivity.class).putExtra("from",
                                    app.getLoginType() == 0 ? 1 : 0).putExtra("phone",
                                            phone), 100);
                }
            });
        }
    }

    private void updateView() {
        // The content layout is made visible only here, so the rows appear once a successful user
        // info result or a child screen result arrives.
        xiu_account_safe_content_layout.setVisibility(View.VISIBLE);

        // The empty check cannot throw on null, and the null check comes before length(). For
        // example, a 10-digit value such as 1380013800 fails the length test, so it is cleared and
        // the set wording is shown.
        if ("".equals(phone) || phone == null || phone.length() != 11) {
            phone = "";
            xiu_account_safe_mobile.setText("");
            xiu_account_safe_mobile_set_txt.setText("设置");
        } else {

            xiu_account_safe_mobile.setText(phone);
            xiu_account_safe_mobile_set_txt.setText("修改");
        }

        // Overrides the label chosen from the login type in initView, so once data arrives the
        // password row follows isEmptyPassword instead.
        if (isEmptyPassword) {
            xiu_account_login_pwd_set_txt.setText("设置");
        } else {
            xiu_account_login_pwd_set_txt.setText("修改");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK responses update state; a cancelled child screen leaves the phone and
        // labels unchanged.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            phone = data.getStringExtra("phone");
            updateView();
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            // A missing extra defaults to false, which shows the modify wording.
            isEmptyPassword = data.getBooleanExtra("isEmptyPassword", false);
            updateView();
        }
    }

    @Override
    protected void onDestroy() {
        // Views are cleared and the tasks cancelled before super.onDestroy.
        xiu_account_login_pwd_set_txt = null;
        xiu_account_safe_mobile = null;
        xiu_account_safe_mobile_set_txt = null;
        if (othersHelpTask != null) {
            othersHelpTask.cancel(true);
        }
        if (getUserInfoTask != null) {
            getUserInfoTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    public void doTaskComplete(Object result) {
        // A null result is ignored, so neither the phone nor the labels change.
        if (result != null) {

            if (result instanceof ResponseInfo) {
                ResponseInfo responseInfo = (ResponseInfo) result;
                if (responseInfo.isResult()) {
                    // 可能拿到手机
                    phone = responseInfo.getPhone();

                    // 可能拿到用户信息
                    getUserInfoTask = new GetUserInfoTask(this, this, false, false, true);
                    // The user info request is chained here, so it starts only after a successful
                    // phone lookup; the fetched phone is not shown until that second result
                    // arrives.
                    getUserInfoTask.execute();

                } else {
                    // Return code 4001 forces a logout: the login flag is cleared, stored cookies
                    // are dropped, and this screen finishes after opening the login screen. Other
                    // failures only show the server message.
                    if ("4001".equals(responseInfo.getRetCode())) {
                        Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent().setClassName(this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity"));
                        app.setIsLogin(false);
                        CookieUtil.getInstance().clearCookies();
                        finish();
                    } else {
                        Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            } else if (result instanceof UserInfo) {// GetUserInfoTask返回处理，更新账户安全页面
                UserInfo userInfo = (UserInfo) result;
                ResponseInfo responseInfo = userInfo.getResponseInfo();

                // On success only the password flag is taken from UserInfo; the phone stored from
                // the first request is kept.
                if (responseInfo.isResult()) {
                    // 获取免密码登录用户标识：true/免密码登录用户
                    // ，false/非免密码登录用户
                    isEmptyPassword = userInfo.isEmptyPassword();
                    updateView();// 更新账户安全页面
                } else {
                    if ("4001".equals(responseInfo.getRetCode())) {
                        Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                        startActivity(new Intent().setClassName(this, "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity"));
                        app.setIsLogin(false);
                        CookieUtil.getInstance().clearCookies();
                        finish();
                    } else {
                        Toast.makeText(this, responseInfo.getErrorMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Like the account manager screen, a page view is recorded on every resume, including
        // returns from the password and phone screens.
        XiuTrackerAPI.pvTrack(this, "AccountSafePage");
    }
}
