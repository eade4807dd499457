/*
 * Hosts the app's four main tabs as root fragments switched by a bottom bar, and on creation sets
 * up push notifications and asks the server about updates. onCreate sets the layout, registers
 * with EventBus so a HomeShowEvent can switch tabs, initializes push (at once or after the
 * permission result), builds the fragments and tab bar, then checks for an update. The mFragments
 * array is shared by initView and the tab listener, and its indices FIRST to FOURTH match the
 * order in which tabs are added to the bar. EventBus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package com.valvovan.project.app.home;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.igexin.sdk.PushManager;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.common.GeTuiIntentService;
import com.valvovan.project.app.home.data.CheckUpdateData;
import com.valvovan.project.app.home.event.HomeShowEvent;
import com.valvovan.project.app.home.fragment.ClassifyFragment;
import com.valvovan.project.app.home.fragment.HomeFragment;
import com.valvovan.project.app.home.fragment.ShoppingCartFragment;
import com.valvovan.project.app.home.fragment.UserFragment;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.DownloadUtils;
import com.valvovan.project.app.view.BottomBar;
import com.valvovan.project.app.view.BottomBarTab;
import com.valvovan.project.app.view.dialog.CustomDiaglog;
import com.valvovan.project.app.view.dialog.CustomSingleBtnDialog;

import io.reactivex.disposables.Disposable;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主Fragment页面
 */

public class MainActivity extends BaseActivity {
    /**
     * 定位权限是否获取
     */
    public boolean isLocation_Permision = false;
    /**
     * Request code passed to requestPermissions in initGeTuiPush and matched again in
     * onRequestPermissionsResult.
     */
    private final int REQUEST_PERMISSION = 0;
    /**
     * Time in milliseconds of the last back press that showed the exit hint. Starting at zero
     * makes the first press always show the hint.
     */
    private long exitTime = 0;
    private int index = -1;
    /**
     * Tab positions, also used as indices into mFragments, in the same order as the addItem calls
     * in initView.
     */
    public static final int FIRST = 0;
    public static final int SECOND = 1;
    public static final int THIRD = 2;
    public static final int FOURTH = 3;
    private BottomBar mBottomBar;
    // 每个tab对应1个fragment
    private SupportFragment[] mFragments = new SupportFragment[4];
    /**
     * Kept as a field so onBackPressedSupport can tell whether the forced-update dialog is on
     * screen.
     */
    private CustomSingleBtnDialog customSingleBtnDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_tab_main);
        // Registers showTabEvent to receive HomeShowEvent posts until onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initGeTuiPush();
        initView();
        // Runs after initView, so any update dialog opens over the already built tabs.
        checkUpdate();
    }

    private void checkUpdate() {
        // 检查系统更新
        ServiceManger.getInstance().appCheckUpdate(new BaseRequestCallback<CheckUpdateData>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(CheckUpdateData data) {
                // Only a result code of "1" is acted on, and null data does nothing. A flag of "1"
                // then gives a single-button dialog, "2" gives a dialog with a cancel choice, and
                // any other flag shows nothing.
                if (data != null && data.getResult() != null && TextUtils.equals("1", data.getResult().getResult())) {
                    if (TextUtils.equals("1", data.getData().getFlag())) {
                        customSingleBtnDialog =
                                new CustomSingleBtnDialog(MainActivity.this, "", data.getData().getMessage(), "立即更新");
                        customSingleBtnDialog.setOnConfimClickListerner(new CustomSingleBtnDialog.OnConfimClickListerner() {
                            @Override
                            public void OnConfimClick() {
                                // Downloads the given URL to a file named xiu.apk and then closes
                                // this activity. The application context is passed because the
                                // activity finishes right after.
                                new DownloadUtils(BaseApplication.getInstance(), data.getData().getUrl(), "xiu.apk");
                                finish();

                            }
                        });
                        customSingleBtnDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Consumes the first back key press so back cannot dismiss the
                                // forced dialog. Repeated presses and other keys return false and
                                // are left unhandled here.
                                if (keyCode == KeyEvent.KEYCODE_BACK &&
                                        event.getRepeatCount() == 0) {
                                    return true;
                                }
                                return false;
                            }
                        });
                        customSingleBtnDialog.show();

                    } else if (TextUtils.equals("2", data.getData().getFlag())) {

                        // Optional update. The cancel callback does nothing extra, and confirming
                        // starts the same download.
                        CustomDiaglog customDiaglog = new CustomDiaglog(MainActivity.this, data.getData().getMessage(),
                                "取消", "立即更新");
                        customDiaglog.setOnConfimClickListerner(new CustomDiaglog.OnConfimClickListerner() {
                            @Override
                            public void onCanleClick() {

                            }

                            @Override
                            public void OnConfimClick() {
                                // Unlike the forced case, the activity stays open while the
                                // download starts.
                                new DownloadUtils(BaseApplication.getInstance(), data.getData().getUrl(), "xiu.apk");
                            }
                        });
                        customDiaglog.show();
                    }
                }
            }
        });
    }


    @Override
    public void onBackPressedSupport() {
        // Back is ignored while the forced-update dialog is showing. Otherwise two presses within
        // 2000 ms exit. For example, a press at 10000 shows the hint and stores 10000, a press at
        // 11500 gives 1500, which is not over 2000, so the app exits. A press at 12500 would
        // instead give 2500 and show the hint again.
        if (customSingleBtnDialog == null || !customSingleBtnDialog.isShowing()) {
            if (System.currentTimeMillis() - exitTime > 2000) {
                RxToast.showToast("再按一次退出程序");
                exitTime = System.currentTimeMillis();

            } else {
                finish();
                System.exit(0);
            }
        }

    }

    /**
     * 初始化个推推送
     */

    private void initGeTuiPush(){
        boolean storagePermission =false;
        boolean phonePermission = false;
        boolean coarseLocationPermission =false;
        boolean FindLocationPermission  =false;
        PackageManager pkgManager = getPackageManager();
        // Storage counts as granted only when both write and read permissions are granted.
        storagePermission = pkgManager.checkPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED
                && pkgManager.checkPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        //该应用程序是否具有访问手机信息的权限
        phonePermission = pkgManager.checkPermission(android.Manifest.permission.READ_PHONE_STATE, getPackageName()) == PackageManager.PERMISSION_GRANTED;
        // 该应用程序是否具有定位的权限
         coarseLocationPermission = pkgManager.checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) == PackageManager.PERMISSION_GRANTED;
         FindLocationPermission = pkgManager.checkPermission(Manifest.permission.ACCESS_FINE_LOCATION,getPackageName())== PackageManager.PERMISSION_GRANTED;
        // 如果没有权限，那么就申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&(storagePermission==false||phonePermission==false||coarseLocationPermission==false||FindLocationPermission==false)) {
            // Order matters: onRequestPermissionsResult reads results by position, 0 write
            // storage, 1 phone state, 2 coarse location, 3 fine location, 4 read storage.
            ActivityCompat.requestPermissions(MainActivity.this, new String[]
                    {
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,//写sdcard需要的权限
                            Manifest.permission.READ_PHONE_STATE,//获取手机识别码
                            Manifest.permission.ACCESS_COARSE_LOCATION,//网络定位
                            Manifest.permission.ACCESS_FINE_LOCATION,//GPS定位
                            Manifest.permission.READ_EXTERNAL_STORAGE,//读取存储卡
                    }, REQUEST_PERMISSION);
        }else{
            //初始化个推
            PushManager.getInstance().initialize(this.getApplicationContext(), null);
        }
        //注册个推广播接收通知消息
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiIntentService.class);

        //初始化 通知的内容为空
        BaseApplication.getInstance().pushContent=null;
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_PERMISSION:
                // Only a five-entry result is handled, so an empty array leaves push uninitialized
                // and isLocation_Permision false. Both inner checks are nested under write storage
                // and phone state being granted, so location alone or read storage alone is not
                // enough.
                if (grantResults.length == 5) {
                    if (grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED){
                        if (grantResults[2] == PackageManager.PERMISSION_GRANTED&&grantResults[3] == PackageManager.PERMISSION_GRANTED) {
                            isLocation_Permision = true;
                        }
                        if (grantResults[4] == PackageManager.PERMISSION_GRANTED) {
                            //初始化个推
                            PushManager.getInstance().initialize(this.getApplicationContext(), null);
                        }
                    }
                }
                break;
            default:
                // Other request codes are passed on to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    private void initView() {

        // If a HomeFragment already exists, for example restored from saved state, the existing
        // fragments are looked up rather than created again. This keeps mFragments pointing at the
        // instances actually in the container.
        SupportFragment firstFragment = findFragment(HomeFragment.class);
        if (firstFragment == null) {
            mFragments[FIRST] = HomeFragment.newInstance();
            mFragments[SECOND] = ClassifyFragment.newInstance();
            Bundle bundle = new Bundle();
            // The cart fragment gets is_activity set to false in its arguments.
            bundle.putBoolean("is_activity", false);
            mFragments[THIRD] = ShoppingCartFragment.newInstance( bundle );
            mFragments[FOURTH] = UserFragment.newInstance();

            // Adds all four fragments to fl_container with FIRST as the one shown at start.
            loadMultipleRootFragment(R.id.fl_container, FIRST,
                    mFragments[FIRST],
                    mFragments[SECOND],
                    mFragments[THIRD],
                    mFragments[FOURTH]);
        } else {
            // 这里我们需要拿到mFragments的引用
            mFragments[FIRST] = firstFragment;
            mFragments[SECOND] = findFragment(ClassifyFragment.class);
            mFragments[THIRD] = findFragment(ShoppingCartFragment.class);
            mFragments[FOURTH] = findFragment(UserFragment.class);
        }


        mBottomBar = (BottomBar) findViewById(R.id.bottomBar);
        mBottomBar.addItem(new BottomBarTab(this, R.drawable.btn_cssy_normal,R.drawable.btn_cssy_selected,"主页"))
                .addItem(new BottomBarTab(this, R.drawable.btn_cstd_normal,R.drawable.btn_cstd_selected,"分类"))
                .addItem(new BottomBarTab(this, R.drawable.btn_cs_normal,R.drawable.btn_cs_selected,"购物车"))
                .addItem(new BottomBarTab(this, R.drawable.btn_csgr_normal,R.drawable.btn_csgr_selected,"我的"));

        mBottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int i , int prePosition) {
                // Shows the selected tab's fragment and hides the previous one. The casts below
                // rely on mFragments holding each type at its matching index.
                showHideFragment(mFragments[i],mFragments[prePosition]);
                if (i == FIRST) {
                    ((HomeFragment) mFragments[i]).showThisPage();
                } else if (i == SECOND) {
                    ((ClassifyFragment) mFragments[i]).showThisPage();
                } else if (i == THIRD) {
                    ((ShoppingCartFragment) mFragments[i]).showThisPage();
                } else if (i == FOURTH) {
                    ((UserFragment) mFragments[i]).showThisPage();
                }
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int i) {
                // Reselecting a tab whose child back stack has more than one entry pops back to
                // that tab's root fragment, keeping the root itself because the second argument is
                // false. With a count of 0 or 1 nothing happens.
                SupportFragment currentFragment = mFragments[i];
                int count = currentFragment.getChildFragmentManager().getBackStackEntryCount();

                // 如果不在该类别Fragment的主页,则回到主页;
                if (count > 1) {
                    if (currentFragment instanceof HomeFragment) {
                        currentFragment.popToChild(HomeFragment.class, false);
                    }else if(currentFragment instanceof ClassifyFragment) {
                        currentFragment.popToChild(ClassifyFragment.class, false);
                    }else if(currentFragment instanceof ShoppingCartFragment) {
                        currentFragment.popToChild(ShoppingCartFragment.class, false);
                    }else if(currentFragment instanceof UserFragment) {
                        currentFragment.popToChild(UserFragment.class, false);
                    }
                    return;
                }
            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showTabEvent(HomeShowEvent event) {

        if (event!=null) {
            // Lets other screens switch tabs by posting a HomeShowEvent with a tab index. It runs
            // on the main thread because it changes the bottom bar.
            mBottomBar.setCurrentItem(event.getShowIndex());
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops EventBus from holding and calling this destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    private void bindClientId() {
    }

}
