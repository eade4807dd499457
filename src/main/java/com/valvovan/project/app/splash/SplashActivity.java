/*
 * Shows the splash layout and runs a SplashTask. When the task completes, it opens GuideActivity
 * on first install or MainActivity otherwise, then finishes itself. The back key is swallowed in
 * onKeyDown, and onBackPressedSupport cancels any running task before passing the press on.
 */
package com.valvovan.project.app.splash;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.home.MainActivity;
import com.valvovan.project.app.tools.Constants;
import com.valvovan.project.app.tools.SharedPreferencesUtil;

public class SplashActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_sp_icon)
    ImageView mSpIcon;

    private SplashTask splashTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        normal();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            //禁用返回键
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void normal() {
        splashTask = new SplashTask(new SplashTask.SplashInitData() {
            @Override
            public void initCompleted() {
                // A missing key reads as true, so the guide shows until GuideActivity stores
                // false.
                boolean firstInstall = SharedPreferencesUtil.getBooleanData(SplashActivity.this, Constants.FIRST_INSTALL, true);
                startActivity(new Intent(SplashActivity.this, firstInstall ? GuideActivity.class : MainActivity.class));
                // Finishing removes the splash from the back stack, so back from the next screen
                // does not return here.
                finish();
            }
        });
        splashTask.execute();
    }



    @Override
    public void onBackPressedSupport() {
        if (null != splashTask){
            // Cancelling with interruption wakes the task's sleep, and a cancelled AsyncTask does
            // not run onPostExecute, so no screen is opened afterwards.
            splashTask.cancel(true);
        }
        super.onBackPressedSupport();
    }

    @Override
    public void onClick(View v) {

    }
}
