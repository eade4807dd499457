/*
 * Login screen. It hosts either the SMS verification fragment or the password fragment in
 * fragmentRoot, picked from the stored login type, and curFlag records which one so that back key
 * presses, activity results and touch events reach it. The third-party buttons only post a
 * ThirdLoginBindEvent on RxBus; success comes back as a broadcast to thirdLoginSuccRecever, which
 * calls fetchUserInfo. That method loads the user, broadcasts LOGIN_SUCC with the launch extras,
 * sets RESULT_OK and finishes. onResume and onPause each run the lifecycle call and then pass a
 * join point and their PageTrace annotation to UMAspect.
 */
package com.valvovan.app.modulelogin.view.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvovan.app.basexiu.base.BaseHtml5Activity;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.keyboard.utils.KeyboardUtil;
import com.valvovan.app.basexiu.user.GetUserInfoTask;
import com.valvovan.app.basexiu.user.UserInfo;
import com.valvovan.app.basexiu.utils.RxBus.RxBus;
import com.valvovan.app.basexiu.utils.RxBus.eventType.ThirdLoginBindEvent;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulelogin.LoginRegistUtils;
import com.valvovan.app.modulelogin.R;
import com.valvovan.app.modulelogin.view.fragment.MobileVerifyLoginFrament;
import com.valvovan.app.modulelogin.view.fragment.PasswordLoginFrament;
import com.valvovan.umeng.sdk.annotation.StateType;
import com.valvovan.umeng.sdk.annotation.UMAspect;

import java.lang.annotation.Annotation;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import unnamed.LoginNavigator;
import unnamed.LoginStateUtil;
import unnamed.PageTrace;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public class LoginHomeActivity extends BaseNewBaseActivity {

    /**
     * Left without an initializer, so it is 0, while the password flag is 1; both are non-final,
     * and curFlag copies the value when each instance is created.
     */
    public static int FLAG_MOBILE_VERIDATE_FRAGMENT;
    public static int FLAG_MOBILE_PASSWORD_FRAGMENT = 1;
    /**
     * Records which fragment fragmentRoot holds. onKeyDown and onActivityResult dispatch on it, so
     * showFragment sets it before the transaction.
     */
    private int curFlag = FLAG_MOBILE_VERIDATE_FRAGMENT;

    private Button btnWeChat;
    private Button btnAlipay;
    private Button btnQQ;
    private Button btnWeibo;

    private TextView xiu_user_agreement_tv;

    private Context ctx;
    private PasswordLoginFrament passwordLoginFrament;
    private MobileVerifyLoginFrament mobileVerifyLoginFrament;
    private Bundle extraBundle;

    private KeyboardUtil keyboardUtil;
    private RelativeLayout module_login_home_rootView;
    /**
     * Static, so it outlives the activity. launchWithOptions overwrites it only when extras are
     * given, and a missing forward_tag makes it null, which the literal-first equals in
     * handleLoginExit tolerates.
     */
    public static String forwardFlag = "";
    public static boolean isClickThird = true;
    /**
     * Filled lazily through reflection by the first onResume or onPause and reused after that.
     */
    private static Annotation onResumeAnnotation;  // onResume 上的 PageTrace
    private static Annotation onPauseAnnotation;   // onPause 上的 PageTrace
    private static JoinPoint.StaticPart onResumeJoinPoint = null;  // onResume
    private static JoinPoint.StaticPart onPauseJoinPoint = null;   // onPause
    static {
        // Built once per class load, so each onResume or onPause only has to bind the instance
        // with Factory.makeJP.
        Factory factory = new Factory("LoginHomeActivity.java", LoginHomeActivity.class);
        onResumeJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onResume", "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity", "", "", "", "void"), 348);
        onPauseJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("4", "onPause", "com.valvovan.app.modulelogin.view.activity.LoginHomeActivity", "", "", "", "void"), 354);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = LoginHomeActivity.this;
        // Marks the user as not logged in as soon as the screen opens, before any fragment starts.
        LoginStateUtil.setLoginStatus(ctx, false);

        // Kept because both LOGIN_SUCC broadcasts copy these launch extras; it is null when the
        // launcher passed none.
        extraBundle = getIntent().getExtras();

        setContentView(R.layout.authorization_module_login_login_home_activity);
        // Order matters: the layout must be set before views are looked up, and ctx, set above,
        // must exist before initFragment reads the login type.
        initRootView();
        initButtons();
        initFragment();

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.valvovan.back.login.action");
        // From Android 13 the flag overload exists, and NOT_EXPORTED limits delivery to broadcasts
        // from this app; older versions use the plain call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(thirdLoginSuccRecever, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(thirdLoginSuccRecever, filter);
        }
        // Paired with releaseLoginActivity, which handleLoginExit and a successful fetchUserInfo
        // call.
        LoginRegistUtils.setIsInLoginActivity();

    }

    private void initRootView() {
        module_login_home_rootView = (RelativeLayout) findViewById(R.id.module_login_home_rootView);
        keyboardUtil = new KeyboardUtil(LoginHomeActivity.this, module_login_home_rootView);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshOnStart();
    }

    public static void launch(final Context context, final Activity activity,
                              final int requestCode, final Bundle extras) {
        LoginHomeActivity.launchWithOptions(context, activity, requestCode, extras, false);
    }

    public static void launchWithOptions(final Context context, final Activity activity,
                                         final int requestCode, final Bundle extras, boolean addFlag) {
        // getString returns null when forward_tag is absent, so forwardFlag can become null here.
        if (extras != null) {
            forwardFlag = extras.getString("forward_tag");
        }

        // An activity is preferred so the result returns to its onActivityResult under
        // requestCode. With only a context, the screen opens with startActivity and no result
        // comes back; with both null, nothing opens, though forwardFlag was still updated. addFlag
        // adds NEW_TASK, which starting from a non-activity context normally needs, but on the
        // startActivityForResult path it makes the caller receive a cancel result at once.
        if (activity != null) {
            LoginRegistUtils.setIsInLoginActivity();
            Intent intent = new Intent(activity, LoginHomeActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (addFlag) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            activity.startActivityForResult(intent, requestCode);
        } else if (context != null) {
            LoginRegistUtils.setIsInLoginActivity();
            Intent intent = new Intent(context, LoginHomeActivity.class);
            if (extras != null) {
                intent.putExtras(extras);
            }
            if (addFlag) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public void initFragment() {
        // Type 0 opens the password page and any other stored type opens the verification page;
        // for example, a stored 4 after a WeChat login opens the verification page.
        if (LoginStateUtil.getLoginType(ctx) == 0) {
            curFlag = FLAG_MOBILE_PASSWORD_FRAGMENT;
            showFragment(FLAG_MOBILE_PASSWORD_FRAGMENT);
        } else {
            curFlag = FLAG_MOBILE_VERIDATE_FRAGMENT;
            showFragment(FLAG_MOBILE_VERIDATE_FRAGMENT);
        }
    }

    /**
     * 显示Fragment
     */
    public void showFragment(int index) {
        // Set even for an index matching neither flag; in that case no fragment changes, and
        // onKeyDown and onActivityResult match no branch.
        curFlag = index;
        if (index == FLAG_MOBILE_VERIDATE_FRAGMENT) {
            // 若存在 直接取出
            if (mobileVerifyLoginFrament == null) {
                mobileVerifyLoginFrament = new MobileVerifyLoginFrament();
            }

            // On first display the fragment has no view yet, so clearInput can throw; the
            // exception is dropped so the replace still runs.
            try {//放置 getView() fragment不存在宕机
                mobileVerifyLoginFrament.clearInput();
            } catch (Exception e) {
            }
            // Allowing state loss lets a swap requested after the state was saved go through
            // instead of throwing, at the cost that the swap may not survive a restore.
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentRoot,
                    mobileVerifyLoginFrament).commitAllowingStateLoss();

        } else if (index == FLAG_MOBILE_PASSWORD_FRAGMENT) {
            // 若存在 直接取出
            if (passwordLoginFrament == null) {
                passwordLoginFrament = new PasswordLoginFrament();
            }

            try {//放置 getView() fragment不存在宕机
                passwordLoginFrament.clearInput();
            } catch (Exception e) {
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.fragmentRoot,
                    passwordLoginFrament).commitAllowingStateLoss();
        }
    }

    private void initButtons() {
        btnWeChat = (Button) findViewById(R.id.user_login_wx_button);
        btnAlipay = (Button) findViewById(R.id.user_login_alipay_button);
        btnQQ = (Button) findViewById(R.id.user_login_qq_button);
        btnWeibo = (Button) findViewById(R.id.user_login_weibo_button);
        xiu_user_agreement_tv = (TextView) findViewById(R.id.xiu_user_agreement_tv);
        xiu_user_agreement_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The codes 3, 1, 4 and 2 are login types; LoginDataHandleUtils.logout2 branches on 1 for
        // QQ, 2 for Weibo and 4 for WeChat.
        btnAlipay.setOnClickListener(v -> postThirdLogin(3));
        btnQQ.setOnClickListener(v -> postThirdLogin(1));
        btnWeChat.setOnClickListener(v -> postThirdLogin(4));
        btnWeibo.setOnClickListener(v -> postThirdLogin(2));
        xiu_user_agreement_tv.setOnClickListener(v -> {
            Intent agreementIntent = new Intent(LoginHomeActivity.this, BaseHtml5Activity.class);
            agreementIntent.putExtra("title", "走秀网用户协议");
            agreementIntent.putExtra("url", "http://m.store.example/fopageApp/xieyi.html");
            startActivity(agreementIntent);
        });
    }

    /**
     * The activity does not start the third-party login itself; an RxBus subscriber does, and this
     * screen only hears of success through thirdLoginSuccRecever. Every button's event carries
     * authorizeType 1.
     */
    private void postThirdLogin(int fromThirdName) {
        ThirdLoginBindEvent event = new ThirdLoginBindEvent();
        event.setLoginFromThird(true);
        event.setFromThirdName(fromThirdName);
        event.setAuthorizeType(1);
        RxBus.getInstance().post(event);
    }

    public void showMobileVerifyFragment() {
        showFragment(FLAG_MOBILE_VERIDATE_FRAGMENT);
    }

    public void showPasswordFragment() {
        showFragment(FLAG_MOBILE_PASSWORD_FRAGMENT);
    }

    /**
     * If logged in, fetchUserInfo does the broadcast and the finish. If not, LOGIN_SUCC is still
     * broadcast when forwardFlag is "count_error" and LoginNavigator agrees. The screen then
     * closes with no result set, so a caller waiting on a result gets RESULT_CANCELED.
     */
    public void handleLoginExit() {
        LoginRegistUtils.releaseLoginActivity();
        if (LoginStateUtil.isLoggedIn(ctx)) {
            fetchUserInfo();
        } else {
            if ("count_error".equals(forwardFlag)
                    && LoginNavigator.shouldBroadcastLoginSucc(ctx)) {
                Intent broadcastIntent = new Intent("com.valvovan.app.action.LOGIN_SUCC");
                if (extraBundle != null) {
                    broadcastIntent.putExtras(extraBundle);
                }
                ctx.sendBroadcast(broadcastIntent);
            }
            finish();
        }
    }

    /**
     * 获取用户登陆信息
     */
    public void fetchUserInfo() {
        // The two true flags are passed to GetUserInfoTask as they are. A null result, or a result
        // that arrives after the activity began finishing, leads to the failure toast.
        new GetUserInfoTask(this, new ResultCallback() {
            @Override
            public void onResult(Object object) {
                if (object != null && !isFinishing()) {
                    UserInfo userInfo = (UserInfo) object;
                    Intent broadcastIntent = new Intent("com.valvovan.app.action.LOGIN_SUCC");
                    // The extras the login page was opened with (forward_tag...) tell the
                    // receivers which page to go on to.
                    if (extraBundle != null) {
                        broadcastIntent.putExtras(extraBundle);
                    }
                    ctx.sendBroadcast(broadcastIntent);
                    // Set before finish so the launching activity receives RESULT_OK.
                    setResult(Activity.RESULT_OK);
                    LoginRegistUtils.releaseLoginActivity();
                    hideKeyboard();
                    finish();
                } else {
                    ToastUtil.show(LoginHomeActivity.this, "登录失败,请重试");
                }
            }
        }, true, true).executeTask();
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Using the decor view's window token hides the soft keyboard whichever view has focus.
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event, not auto-repeats. If the custom keyboard is up, the
        // press just closes it; otherwise the current fragment is told. The method returns false
        // in every case.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            if (keyboardUtil.isShow) {
                keyboardUtil.hideKeyboard();
                return false;
            }
            if (curFlag == FLAG_MOBILE_PASSWORD_FRAGMENT) {
                // Not null here, because curFlag equals a flag only after showFragment created
                // that fragment, and initFragment always shows one in onCreate.
                passwordLoginFrament.retryLoad();
            } else if (curFlag == FLAG_MOBILE_VERIDATE_FRAGMENT) {
                mobileVerifyLoginFrament.pausePresenter();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy to match the registration in onCreate; leaving it
        // registered would leak the activity.
        if (thirdLoginSuccRecever != null) {
            unregisterReceiver(thirdLoginSuccRecever);
        }
        super.onDestroy();
    }

    BroadcastReceiver thirdLoginSuccRecever = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the back-login action reaches this receiver and triggers the user
            // fetch, even if no login was started from this screen.
            XiuLogger.getDefault().print("接受到第三方登录成功的广播》》》》》》》》");
            fetchUserInfo();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results go only to the fragment now showing, whichever fragment started the request.
        if (curFlag == FLAG_MOBILE_VERIDATE_FRAGMENT) {
            mobileVerifyLoginFrament.onActivityResult(requestCode, resultCode, data);
        } else if (curFlag == FLAG_MOBILE_PASSWORD_FRAGMENT) {
            passwordLoginFrament.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    @PageTrace
    protected void onResume() {
        try {
            // super.onResume runs inside a try so the finally block still traces the page if it
            // throws. getDeclaredMethod's checked exception, and any other Throwable, pass through
            // sneakyThrow unchanged.
            JoinPoint joinPoint = Factory.makeJP(onResumeJoinPoint, this, this);
            try {
                super.onResume();
            } finally {
                UMAspect aspect = UMAspect.aspectOf();
                Annotation annotation = onResumeAnnotation;
                if (annotation == null) {
                    annotation = LoginHomeActivity.class.getDeclaredMethod("onResume").getAnnotation(PageTrace.class);
                    onResumeAnnotation = annotation;
                }
                aspect.tracePage(joinPoint, (PageTrace) annotation);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    @PageTrace(state = StateType.PAUSE)
    protected void onPause() {
        try {
            // Same wrapping as onResume, but the annotation comes from onPause, whose PageTrace
            // state is PAUSE.
            JoinPoint joinPoint = Factory.makeJP(onPauseJoinPoint, this, this);
            try {
                super.onPause();
            } finally {
                UMAspect aspect = UMAspect.aspectOf();
                Annotation annotation = onPauseAnnotation;
                if (annotation == null) {
                    annotation = LoginHomeActivity.class.getDeclaredMethod("onPause").getAnnotation(PageTrace.class);
                    onPauseAnnotation = annotation;
                }
                aspect.tracePage(joinPoint, (PageTrace) annotation);
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * 将KeyboardUtil暴露出去
     */
    public KeyboardUtil getKeyboardUtil() {
        return keyboardUtil;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is forwarded to each visible fragment, together with the focused view,
        // which may be null; normal dispatch always follows.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (passwordLoginFrament != null && passwordLoginFrament.isVisible()) {
                passwordLoginFrament.dispatchKeyboardTouch(ev, v);
            }
            if (mobileVerifyLoginFrament != null && mobileVerifyLoginFrament.isVisible()) {
                mobileVerifyLoginFrament.onKeyboardTouch(ev, v);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 原样抛出异常，不做包装
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so checked exceptions need no
        // declaration or wrapping. The cast is erased, so the original object is thrown. The
        // return type lets callers write throw sneakyThrow(...) so the method visibly ends.
        throw (T) thrown;
    }
}
