/*
 * Displays a static screen from activity_user_agreement_layout with the title bar, a back button
 * and the title "用户协议".
 */
package com.valvovan.project.app.account;

import android.os.Bundle;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;

public class UserAgreementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement_layout);
        initTitleViews();
        initBackButton();
        setBarTitle("用户协议");
    }
}
