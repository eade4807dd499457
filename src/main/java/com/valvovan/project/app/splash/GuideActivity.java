/*
 * Shows a three-page guide banner and, once the user rests on its last page for 800 ms, records
 * that the guide was seen and opens MainActivity. A page-change listener drives this. Selecting
 * the last page sets flag and schedules a delayed task on myHandler. Selecting any other page
 * clears flag, so a task already scheduled does nothing when it fires.
 */
package com.valvovan.project.app.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.home.MainActivity;
import com.valvovan.project.app.tools.Constants;
import com.valvovan.project.app.tools.SharedPreferencesUtil;

public class GuideActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.banner_guide_background)
    BGABanner mBackgroundBanner;

    boolean flag = true;

    Handler myHandler = new Handler() {
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied before super.onCreate and setContentView so the inflated views use
        // it.
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        // Binding fills mBackgroundBanner, so it must come before initData, which uses it.
        ButterKnife.bind(this);
        initData();
    }


    protected void initData() {
        // Three images give page positions 0 to 2, which is why position 2 below means the last
        // page.
        mBackgroundBanner.setData(R.drawable.guide1, R.drawable.guide2, R.drawable.guide3);
        mBackgroundBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // 停留在最后一页时延迟进入主页
                if (2 == position) {
                    flag = true;
                    // Dropping any task already queued keeps repeated visits to the last page from
                    // launching MainActivity more than once.
                    myHandler.removeCallbacksAndMessages(null);
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // flag is read again when the task runs. If the user swiped off the
                            // last page within the 800 ms, flag is false and the task does
                            // nothing.
                            if (flag) {
                                // Writing false here makes SplashActivity open MainActivity
                                // instead of this guide on later launches.
                                SharedPreferencesUtil.saveBooleanData(GuideActivity.this, Constants.FIRST_INSTALL, false);
                                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                                finish();
                            }
                        }
                    }, 800);
                } else {
                    flag = false;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void onClick(View v) {
    }
}
