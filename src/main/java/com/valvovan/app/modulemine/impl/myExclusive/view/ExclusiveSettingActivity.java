package com.valvovan.app.modulemine.impl.myExclusive.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valvovan.app.basexiu.base.BaseNewBaseActivity;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.db.MineSPUtils;
import com.valvovan.app.modulemine.impl.myExclusive.model.ExclusiveInfo;

/**
 * Sets up "my exclusive": first the sex; for women then the sizes (step 3) and what to follow
 * (step 4). The settings are stored on the device and the caller gets back
 * "etr_exclusive_setting_ok" = true.
 */
public class ExclusiveSettingActivity extends BaseNewBaseActivity {
    private ExclusiveInfo exclusiveInfo;
    private ExclusiveWomanSizeFragment sizeFragment;
    private ExclusiveWomanFollowFragment followFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_mine_exclusive_setting_layout);
        exclusiveInfo = MineSPUtils.getInstance().getExclusiveInfo(this);
        if (exclusiveInfo == null) {
            exclusiveInfo = new ExclusiveInfo();
        }
        findViewById(R.id.page_title_back_img).setOnClickListener(v -> finish());
        findViewById(R.id.exclusive_setting_male_btn).setOnClickListener(v -> {
            exclusiveInfo.setSex(1);
            commitExclusive();
        });
        findViewById(R.id.exclusive_setting_female_btn).setOnClickListener(v -> {
            exclusiveInfo.setSex(2);
            showStep(3);
        });
    }

    /** The settings being made: those stored before, or new ones. */
    public ExclusiveInfo getExclusiveInfo() {
        return exclusiveInfo;
    }

    /** Step 3 picks the sizes, step 4 what to follow. */
    public void showStep(int step) {
        findViewById(R.id.exclusive_setting_sex_layout).setVisibility(View.GONE);
        if (step == 3) {
            sizeFragment = new ExclusiveWomanSizeFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.exclusive_setting_container, sizeFragment).commitNow();
        } else if (step == 4) {
            if (sizeFragment == null) {
                sizeFragment = (ExclusiveWomanSizeFragment) getSupportFragmentManager().findFragmentById(R.id.exclusive_setting_container);
            }
            exclusiveInfo.setSize(sizeFragment.getSize2());
            followFragment = new ExclusiveWomanFollowFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.exclusive_setting_container, followFragment).commitNow();
        }
    }

    /** Stores the settings and returns to the caller. */
    public void commitExclusive() {
        if (followFragment != null) {
            exclusiveInfo.setStyle(followFragment.getStyle2());
        }
        MineSPUtils.getInstance().saveExclusiveInfo(this, exclusiveInfo);
        setResult(RESULT_OK, new Intent().putExtra("etr_exclusive_setting_ok", true));
        finish();
    }
}
