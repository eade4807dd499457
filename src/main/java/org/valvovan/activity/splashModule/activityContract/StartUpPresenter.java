/*
 * Presenter for the splash screen. attach takes the view's activity as the context, takes the root
 * view, and creates the splash and navigation models, so it must run before any other method.
 * loadSplashImage initialises app services, the channel and push registration, then shows a stored
 * or default splash image. checkAppUpdate is the decision point: a forced update shows a dialog
 * that finishes the activity, while an optional update, no update or a failed check all lead back
 * into the view to continue to the guide, advertisement or home screen. The dialog fields are kept
 * so that dismissDialogs can close them.
 */
package org.valvovan.activity.splashModule.activityContract;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.valvovan.app.XiuApplication;
import com.valvovan.app.basexiu.R;
import com.valvovan.app.basexiu.mvp.BaseLifeCyclePresent;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.PushUtils;
import com.valvovan.app.basexiu.utils.XiuLogger;
import com.valvovan.app.basexiu.utils.cache.CacheUtil;
import com.valvovan.app.modulemine.impl.creditModule.model.SplashAdvInfo;
import com.valvovan.app.moduleothers.other.setting.bean.CheckAppUpdateInfo;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.commLib.widget.dialog.CommTextviewIOSDlg;

import org.valvovan.activity.navigationBottom.NavigationBottomModel;
import org.valvovan.activity.splashModule.model.SplashModelImpl;
import org.valvovan.util.SPUtils;
import org.valvovan.util.StartUpAsyncImage;
import org.valvovan.util.Utils;

import unnamed.AppInitializer;
import unnamed.BackgroundTaskRunner;
import unnamed.ChannelUtils;
import unnamed.PermissionHelper;
import unnamed.SplashModelContract;
import unnamed.StartUpContract;
import unnamed.ToastUtil;

public class StartUpPresenter extends BaseLifeCyclePresent<StartUpContract.StartUpViewContract> implements StartUpContract.StartUpPresenterContract {
    private FragmentActivity mCont;
    private SplashModelImpl mModel;
    private View mRootView;
    private StartUpContract.StartUpViewContract mView;

    /**
     * Optional-update dialog, held so that dismissDialogs can close it.
     */
    private CommButtonIOSDlg commButtonIOSDlg;
    /**
     * Forced-update dialog, held so that dismissDialogs can close it.
     */
    private CommTextviewIOSDlg commTextviewIOSDlg;
    private NavigationBottomModel navigateCacheModel;

    @Override
    public void attach(StartUpContract.StartUpViewContract contract) {
        this.mView = Preconditions.checkNotNull(contract);
        // The view's context must be a FragmentActivity, or this cast throws ClassCastException.
        this.mCont = (FragmentActivity) contract.getContext();
        // Captured once here; it receives the splash image and serves as the dialog anchor.
        this.mRootView = contract.getStartUpView();
        this.mModel = new SplashModelImpl(this.mCont);
        navigateCacheModel = new NavigationBottomModel(this.mCont);
    }

    public void loadSplashImage() {
        AppInitializer appInitializer = new AppInitializer();
        appInitializer.initialize(mCont);
        appInitializer.initializeServices(mCont);
        ChannelUtils.initChannel(mCont);

        // Push is registered only when not already registered; on devices where runtime
        // permissions apply, it also requires the permission to have been granted.
        if (PermissionHelper.isRuntimePermissionRequired()) {
            if (PermissionHelper.hasPermission(mCont) && !PushUtils.isPushRegistered(mCont)) {
                Utils.getInstance().registerPush(mCont, XiuApplication.getAppInstance());
            }
        } else {
            if (!PushUtils.isPushRegistered(mCont)) {
                Utils.getInstance().registerPush(mCont, XiuApplication.getAppInstance());
            }
        }

        // 加载图片
        StartUpAsyncImage asyncImage = new StartUpAsyncImage(mCont);
        String imagePath = SPUtils.getInstance().getSplashImageUrl(mCont);
        // An empty stored URL, or a failed load that yields a null bitmap, shows the bundled
        // splash background instead.
        if (!Preconditions.isEmpty(imagePath)) {
            asyncImage.setCacheEnabled(true);
            asyncImage.setCacheDir(mCont.getCacheDir().getAbsolutePath());
            //StartUpAsyncImage 异步加载
            asyncImage.loadImage(imagePath, (bitmap, imageUrl)->{
                if (bitmap != null ){
                    ((ImageView)mRootView).setImageBitmap(bitmap);
                }else {
                    ((ImageView)mRootView).setImageResource(R.drawable.splash_new_bg);
                }
            });
        } else {
            ((ImageView)mRootView).setImageResource(R.drawable.splash_new_bg);
        }
    }

    public void loadSplashData() {
        mModel.requestSplashData();
    }

    public void loadSplashCache() {
        mModel.requestSplashCache();
    }

    public void checkAppUpdate() {
        // The four outcomes map to the view: forced goes to a blocking dialog, optional goes to a
        // choice dialog, none goes to a login check or countdown, and failed goes to immediate
        // navigation.
        mModel.checkAppUpdate(new SplashModelContract.UpdateCheckListener() {
            @Override
            public void onForceUpdate(CheckAppUpdateInfo info) {
                if (!mCont.isFinishing()) {
                    // StartUpActivity.onRestart reads this flag and stays put while a forced
                    // update is pending.
                    XiuApplication.updateState = 1;
                    showForceUpdateDialog(info);
                }
            }

            @Override
            public void onOptionalUpdate(CheckAppUpdateInfo info) {
                if (!mCont.isFinishing()) {
                    showOptionalUpdateDialog(info);
                }
            }

            @Override
            public void onNoUpdate() {
                // Logged-in users get their login info checked first, and checkLoginState then
                // picks delayed or immediate navigation.
                if (XiuApplication.getAppInstance().getIsLogin()) {
                    checkLoginState();
                } else {
                    mView.showGuideOrAdvPageDelay();
                }
            }

            @Override
            public void onCheckFailed() {
                mView.showGuideOrAdvPage();
            }
        });
    }

    private void showForceUpdateDialog(CheckAppUpdateInfo info) {
        commTextviewIOSDlg = new CommTextviewIOSDlg(mCont,
                "更新APP", info.getContent(), "马上更新", v1 -> {
            commTextviewIOSDlg.dismiss();
            // Confirm opens the update URL in an ACTION_VIEW activity and finishes the splash
            // screen.
            if (v1.getId() == R.id.bnConfirm){
                XiuLogger.getUpdateLogger().info("强制升级地址：" + info.getUrl());
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(info.getUrl()));
                mCont.startActivity(intent);
                mCont.finish();
            }
        }, false);
        // Any dismissal finishes the activity, including the dismiss called in the click handler,
        // so the app does not proceed past this dialog.
        commTextviewIOSDlg.setOnDismissListener(() -> mCont.finish());
        // Shown after a one-second delay, centred on the root view.
        new Handler().postDelayed(() -> commTextviewIOSDlg.showAtLocation(mRootView, Gravity.CENTER, 0, 0), 1000);
    }

    private void showOptionalUpdateDialog(CheckAppUpdateInfo info) {
        commButtonIOSDlg = new CommButtonIOSDlg(mCont,
                "更新APP", info.getContent(), "暂时不用", "马上更新", v12 -> {
                    commButtonIOSDlg.dismiss();
                    if (v12.getId() == R.id.bnConfirm){
                        int status = -1;
                        // Without an SD card, the countdown path starts and a toast explains why;
                        // showGuideOrAdvPage below still runs after either branch.
                        if (!Utils.getInstance().hasSdCard()) {
                            mView.showGuideOrAdvPageDelay();
                            ToastUtil.show(mCont, "未检测到sd卡");
                        } else {
                            // Starts downloading the APK from the update URL.
                            long id = Utils.getInstance().downloadApk(mCont, info.getUrl());
                            if (id < -1) {
                                status = -1;
                            } else if (id == -1) {
                                status = 0;
                            } else {
                                status = 1;
                            }
                        }
                        mView.showGuideOrAdvPage();
                    }
                }, v13 -> {
                        commButtonIOSDlg.dismiss();
                        // Cancelling continues to the guide or advertisement screen immediately.
                        if (v13.getId() == R.id.bnCancel) {
                            mView.showGuideOrAdvPage();
                        }
                }, false, true, true);
        new Handler().postDelayed(() -> commButtonIOSDlg.showAtLocation(mRootView, Gravity.CENTER, 0, 0), 1000);
    }

    public void loadSplashAdvertisement() {
        // The true flag goes with the listener that sends results to the view: an advertisement
        // opens the advertisement screen, otherwise the home page opens.
        mModel.loadSplashAdv(new SplashModelContract.SplashAdvListener() {
            @Override
            public void onAdvLoaded(SplashAdvInfo model) {
                mView.showAdvInfo(model);
            }

            @Override
            public void onNoAdv() {
                mView.showHomePage();
            }
        } , true);
    }

    public void preloadSplashAdvertisement() {
        // Same model call with false and an empty listener, so any outcome is ignored here.
        mModel.loadSplashAdv(new SplashModelContract.SplashAdvListener() {
            @Override
            public void onNoAdv() {}

            @Override
            public void onAdvLoaded(SplashAdvInfo model) { }
        } , false);
    }

    public void loadNavigationCache() {
        navigateCacheModel.fetchNavMenu();
    }

    // 验证登录状态
    private void checkLoginState() {
        System.out.println("+++++checkLoginInfo");
        mModel.checkLoginInfo(responseInfo -> {
            // A non-null response leads to the countdown path; a null one navigates at once.
            if (responseInfo != null) {
                mView.showGuideOrAdvPageDelay();
            } else {
                mView.showGuideOrAdvPage();
            }
        });
    }

    public void dismissDialogs() {
        // Each dialog is dismissed only if it exists and is showing; dismissing the forced-update
        // dialog also fires its finish listener.
        if (commButtonIOSDlg != null && commButtonIOSDlg.isShowing()) {
            commButtonIOSDlg.dismiss();
        }
        if (commTextviewIOSDlg != null && commTextviewIOSDlg.isShowing()) {
            commTextviewIOSDlg.dismiss();
        }
    }

    //清理APP缓存
    public void clearAppCache( ) {
        // Initialised with the activity before the cache-clearing task is handed over.
        BackgroundTaskRunner.init(mCont);
        BackgroundTaskRunner.execute(new Runnable() {
            @Override
            public void run() {
                CacheUtil.clearCache(mCont);
            }
        });
    }
}
