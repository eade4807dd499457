/*
 * Password recovery screen. One FrameLayout container shows one of three fragments at a time:
 * showFragment swaps them with index 0 for phone, 1 for email and 2 for reset, and the screen
 * starts on the phone one. selectPage is the same swap, but it also records the index in
 * CurrentPosition. A KeyboardUtil bound to the root layout is built once and handed out through
 * getKeyboardUtil, and a hotline view opens the dialer.
 */
package com.valvovan.app.modulelogin.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.basexiu.keyboard.utils.KeyboardUtil;
import com.valvovan.app.modulelogin.R;
import com.valvovan.app.modulelogin.view.fragment.FindPasswordByEmailFragment;
import com.valvovan.app.modulelogin.view.fragment.FindPasswordByPhoneFragment;
import com.valvovan.app.modulelogin.view.fragment.ResetPasswordFragment;

/**
 * 找回密码
 */
public class FindBackPasswordActivity extends BaseNewBaseActivity implements View.OnClickListener {
    private KeyboardUtil keyboardUtil;
    private RelativeLayout module_login_find_back_psd_rootView;


    private FindPasswordByPhoneFragment mFindPassByPhoneFramgnet;
    /**
     * 当前Fragment
     */
    private int CurrentPosition;
    /**
     * current clicked button
     */
    private int currentClickId;
    /**
     * 容器
     */
    private FrameLayout find_password_container;
    public String mCurrentUser;

    private ResetPasswordFragment mResetPasswordFragment;

    private FindPasswordByEmailFragment mFindPasswordByEmailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the setContentView call inside initViews; requesting a window feature
        // after content has been added throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // init
        initViews();
        // Runs after initViews because it needs the root layout that initViews looks up; called
        // earlier, it would get null.
        initKeyboard();
        showFragment(0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        refreshOnStart();


    }

    private void initKeyboard() {
        keyboardUtil = new KeyboardUtil(this, module_login_find_back_psd_rootView);
    }

    private void initViews() {
        setContentView(R.layout.authorization_module_login_find_back_password_layout);
        find_password_container = (FrameLayout) findViewById(R.id.find_password_container);
        module_login_find_back_psd_rootView = (RelativeLayout) findViewById(R
                .id.module_login_find_back_psd_rootView);
        // The email and reset fragments are built up front, while the phone fragment is only built
        // on the first showFragment(0), so the null checks there mainly matter for the phone page.
        mFindPasswordByEmailFragment = new FindPasswordByEmailFragment();
        mResetPasswordFragment = new ResetPasswordFragment();
        findViewById(R.id.hotline).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills the number into the dialer and the user still places the
                // call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setData(Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });

    }

    @Override
    public void onClick(View v) {
        currentClickId = v.getId();
    }

    /**
     * 显示Fragment
     */
    public void showFragment(int index) {
        // replace removes whatever fragment sits in the container, and an index other than 0, 1 or
        // 2 changes nothing. Reusing one instance per page keeps its fields between switches.
        // commit() throws IllegalStateException if it runs after the activity state has been
        // saved.
        if (index == 0) {
            // 若存在 直接取出
            if (mFindPassByPhoneFramgnet == null) {
                mFindPassByPhoneFramgnet = new FindPasswordByPhoneFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.find_password_container,
                    mFindPassByPhoneFramgnet)
                    .commit();
        } else if (index == 1) {
            if (mFindPasswordByEmailFragment == null) {
                mFindPasswordByEmailFragment = new FindPasswordByEmailFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.find_password_container,
                    mFindPasswordByEmailFragment).commit();
        } else if (index == 2) {
            if (mResetPasswordFragment == null) {
                mResetPasswordFragment = new ResetPasswordFragment();
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.find_password_container,
                    mResetPasswordFragment).commit();
        }
    }

    /**
     * 选择页面
     */
    public void selectPage(int index) {
        // Stored even when showFragment ignores the index; for example, selectPage(5) records 5
        // while the container keeps the previous page.
        CurrentPosition = index;
        showFragment(index);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the fragment references so this destroyed instance no longer holds them.
        mFindPassByPhoneFramgnet = null;
        mFindPasswordByEmailFragment = null;
        mResetPasswordFragment = null;
    }

    public void  setCurrentUser(String mCurrentUser){
        this.mCurrentUser = mCurrentUser;
    }
    public KeyboardUtil getKeyboardUtil() {
        return keyboardUtil;
    }
}
