/*
 * Runs the splash screen: it checks permissions, builds a StartUpPresenter, and then lets the
 * presenter's callbacks decide whether the app moves to the guide, advertisement or main screen.
 * If runtime permissions are missing and were never asked for, onCreate opens permission settings
 * with request code 3, and onActivityResult picks up from there. The presenter calls back through
 * showGuideOrAdvPageDelay (countdown), showGuideOrAdvPage (immediate), showHomePage or
 * showAdvInfo. startCountdown, onStop and onRestart share currentTime, jumpTime and isPost, so a
 * splash that was stopped can resume or navigate when it is restarted. Each path that starts
 * another activity forwards the launch intent's data Uri under "para" and then finishes this
 * activity.
 */
package org.valvovan.activity.splashModule.activityContract;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.modulemine.impl.creditModule.model.SplashAdvInfo;
import com.valvovan.app.moduleshow.show.utils.SLog;

import java.io.Serializable;

import org.valvovan.activity.MainActivity;
import org.valvovan.activity.SplashAdvertisementActivity;
import org.valvovan.activity.GuideActivity;
import org.valvovan.util.SPUtils;
import org.valvovan.util.Utils;

import unnamed.NetworkUtils;
import unnamed.PermissionHelper;
import unnamed.StartUpContract;

public class StartUpActivity extends BaseNewBaseActivity implements StartUpContract.StartUpViewContract {
    private Activity mAct;
    /**
     * Prefix for the SLog messages written by the view callbacks.
     */
    private final String tag = "StartUpActivity:";
    private StartUpPresenter mPresenter;

    @BindView(R.id.ivFlash)
    ImageView startUpIv;

    private Handler timerHandler;
    /**
     * Number of one-second ticks that have run so far; it is kept across onStop so that onRestart
     * can resume the countdown.
     */
    private int currentTime = 0;
    /**
     * Tick count at which navigation happens; it starts at 0 and is not reassigned here.
     */
    private int jumpTime = 0;
    /**
     * Cleared once the guide screen is launched; on later visits, navigation to the advertisement
     * or home screen only happens while this is true.
     */
    private boolean isNeedShowGuidePage = true;
    /**
     * Cleared in onStop so that a tick already running does not reschedule itself; onRestart sets
     * it again.
     */
    private boolean isPost = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_up);
        ButterKnife.bind(this);

        mAct = this;

        // If checkPermissionsAndRedirect has sent the user to settings, nothing more happens here
        // and onActivityResult continues the flow; otherwise the storage permissions are requested
        // and the presenter is built from the callback.
        PermissionHelper.runAfterCheck(this, () -> {
                if (checkPermissionsAndRedirect()) return;
                requestStoragePermissions(() -> initPresenter());
        });
    }

        /** 申请存储等权限*/
        private void requestStoragePermissions (PermissionCallback callback) {
            // onGranted is called from the result callback without looking at its granted
            // argument, so the continuation runs once PermissionHelper invokes that callback.
            PermissionHelper.requestPermissions(this, granted ->
                    callback.onGranted(),
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS,
                            Manifest.permission.SYSTEM_ALERT_WINDOW});
        }


        /**检查权限并跳转*/
        private boolean checkPermissionsAndRedirect () {
            // Redirects only when all three hold: runtime permissions apply, permission is
            // missing, and the preference says it was never requested. Because onActivityResult
            // sets that preference, settings open at most once.
            if (PermissionHelper.isRuntimePermissionRequired() && (!PermissionHelper.hasPermission(this))
                    && (!SPUtils.getInstance().isPermissionRequested(this))) {
                // Request code 3 must match the check in onActivityResult, or the flow stops after
                // the user returns from settings.
                PermissionHelper.openPermissionSettings(mAct, 3);
                return true;
            }
            return false;
        }

        @Override
        protected void onActivityResult ( int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 3) {
            requestStoragePermissions(() -> {
                initPresenter();
            });
            // Records the request so that later checks, such as the one in onRestart, do not send
            // the user to settings again.
            SPUtils.getInstance().setPermissionRequested(this, true);
        }
    }

    interface PermissionCallback {
        void onGranted();
    }

    /** 初始化 Presenter*/
    private void initPresenter () {
        // attach must run before the other presenter calls, because it supplies the context, the
        // root view and the models they use.
        mPresenter = new StartUpPresenter();
        mPresenter.attach(this);
        mPresenter.loadSplashImage();

        mPresenter.clearAppCache();

        // When offline, the cache, splash data, update check and navigation loads are skipped and
        // the user goes straight to the main page. The splash image and cache clearing above still
        // run.
        if (NetworkUtils.isNetworkAvailable(this)) {
            mPresenter.loadSplashCache();
            mPresenter.loadSplashData();
            mPresenter.preloadSplashAdvertisement();
            mPresenter.loadNavigationCache();
            // The update check's listener is what eventually calls back into this view to continue
            // navigation.
            mPresenter.checkAppUpdate();
        } else {
            goToMainPage();
        }
    }

    private void startCountdown () {
        long startTime = System.currentTimeMillis();
        // Created lazily because stopCountdown sets the handler to null.
        if (timerHandler == null) {
            timerHandler = new Handler();
        }
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Example with jumpTime 2: the first run at 1s moves currentTime from 0 to 1, the
                // run at 2s moves it to 2, and the run at 3s sees 2 >= 2 and navigates.
                if (currentTime >= jumpTime) {
                    // 跳转到相应页面
                    navigateAfterSplash();
                    return;
                }
                if (isPost) {
                    currentTime++;
                    timerHandler.postDelayed(this, 1000);
                }
            }
        };
        // With jumpTime at 0, the runnable is posted at once and, since currentTime 0 >= 0, it
        // navigates on its first run.
        if (jumpTime == 0){
            timerHandler.post(runnable);
        }else {
            timerHandler.postDelayed(runnable, 1000);
        }
        // Measures only the time taken to schedule the runnable, not the countdown itself.
        long endTime = System.currentTimeMillis();
        XiuLogger.getLogger().debug("startUpActivity_Time:" + (endTime - startTime));
    }

    private void navigateAfterSplash () {
        // 跳转到引导页面或主页面
        if (!XiuApplication.getAppInstance().getAppVisited(this)) {
            // First visit: the visit is recorded, then the guide is shown if allowed and SDK > 18,
            // otherwise the main page.
            Utils.getInstance().handleFirstVisit(this);
            XiuApplication.getAppInstance().setAppVisited(this);
            // 是否需要显示引导页面
            if (isNeedShowGuidePage && CommUtil.getSdkVersion() > 18) {
                Intent stGo = new Intent(this, GuideActivity.class);
                if (getIntent() != null) {
                    Uri uri = getIntent().getData();
                    if (uri != null) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("para", uri);
                        stGo.putExtras(bundle);
                    }
                }
                // Cleared before launching, so a repeated call does not start the guide a second
                // time.
                isNeedShowGuidePage = false;
                startActivity(stGo);
                finish();
            } else {
                goToMainPage();
            }
        } else {// 跳转到广告页面或主页面
            // Returning visits go through checkGuideOrHome only while no guide has been launched
            // in this activity.
            if (isNeedShowGuidePage) {
                checkGuideOrHome();
            }
        }
    }

    private void goToMainPage () {
        Intent stGo = new Intent(this, MainActivity.class);
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("para", uri);
                stGo.putExtras(bundle);
            }
        }
        startActivity(stGo);
        finish();
    }

    private void checkGuideOrHome () {
        // When online, the presenter loads the advertisement with its result routed back to
        // showAdvInfo or showHomePage; if mPresenter is still null, nothing happens.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (mPresenter != null) {
                mPresenter.loadSplashAdvertisement();
            }
        } else {
            goToMainPage();
        }
    }

    private void stopCountdown () {
        if (timerHandler != null) {
            // Removes every pending tick, and the null lets the next startCountdown create a fresh
            // handler.
            timerHandler.removeCallbacksAndMessages(null);
            timerHandler = null;
        }
    }

    @Override
    protected void onStart () {
        super.onStart();
        checkOnStart();
    }

    @Override
    protected void onResume () {
        super.onResume();
    }

    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event){
        // Consumes the back key so the user cannot leave the splash screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy () {
        stopCountdown();
        // Resets the tick count so that no stale count outlives the activity.
        currentTime = 0;
        if (mPresenter != null) {
            // Closes any update dialog still showing before the activity goes away.
            mPresenter.dismissDialogs();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop () {
        // Cleared before the callbacks are removed, so a tick that is already executing will not
        // post again.
        isPost = false;
        stopCountdown();
        super.onStop();
    }

    @Override
    protected void onRestart () {
        super.onRestart();
        // Does nothing while updateState is 1, which the presenter sets for a forced update, so
        // the splash screen does not continue past that dialog.
        if (XiuApplication.updateState != 1) {
            isPost = true;
            // If navigation was already due, permissions are checked again and navigation follows;
            // otherwise the countdown restarts from the saved currentTime.
            if (currentTime == jumpTime) {
                if (checkPermissionsAndRedirect()) return;
                requestStoragePermissions(() -> navigateAfterSplash());
            } else {
                requestStoragePermissions(() -> {
                    startCountdown();
                });
            }
        }
    }

    @Override
    public void showAdvInfo (SplashAdvInfo model){
        SLog.d(tag + "showAdvInfo");
        Intent intent = new Intent(this, SplashAdvertisementActivity.class);
        Bundle bundle = new Bundle();
        // The cast requires the advertisement list to be Serializable at runtime, otherwise it
        // throws ClassCastException.
        bundle.putSerializable("splash_adv_info", (Serializable) model.getAdvList());
        if (getIntent() != null) {
            Uri uri = getIntent().getData();
            if (uri != null) {
                bundle.putParcelable("para", uri);
            }
        }
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void showHomePage () {
        SLog.d(tag + "showHomePage");
        goToMainPage();
    }

    @Override
    public void showGuideOrAdvPageDelay () {
        SLog.d(tag + "showGuideOrAdvPageDelay");
        startCountdown();
    }

    @Override
    public void showGuideOrAdvPage () {
        SLog.d(tag + "showGuideOrAdvPage");
        navigateAfterSplash();
    }

    @Override
    public View getStartUpView () {
        // The presenter casts this view to ImageView and uses it as the anchor for its dialogs.
        if (startUpIv == null) {
            return null;
        }
        return startUpIv;
    }

    @Override
    public Context getContext () {
        return this;
    }
}
