/*
 * Shows the cached user's phone number with its middle digits masked, and opens ModifyPwdActivity
 * when the change-password row is tapped.
 */
package com.valvovan.project.app.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.BaseApplication;
import com.valvovan.project.app.R;
import com.valvovan.project.app.tools.ActivityUtil;

public class AccountSafeActivity extends BaseActivity{
    @BindView(R.id.tv_user_id)
    TextView tvUserId;
    @BindView(R.id.ll_modify_pwd)
    LinearLayout llModifyPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe_layout);
        ButterKnife.bind(this);
        initTitleViews();
        initBackButton();
        setBarTitle("账号安全");
        // The text is set only when the user info, its data and the phone are all present;
        // otherwise the view is left unchanged.
        if (BaseApplication.getInstance().getUserInfoData() != null
                && BaseApplication.getInstance().getUserInfoData().getData() != null
                && BaseApplication.getInstance().getUserInfoData().getData().getPhone() != null){
            // Keeps the first three and last four of eleven consecutive digits and masks the
            // middle four, so 12345678901 becomes 123****8901. A string with no such run of digits
            // is shown unchanged.
            String show = BaseApplication.getInstance().getUserInfoData().getData().getPhone().replaceAll
                    ("(\\d{3})\\d{4}(\\d{4})","$1****$2");
            tvUserId.setText(show);
        }
    }

    @OnClick(R.id.ll_modify_pwd)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.ll_modify_pwd){
            ActivityUtil.startToActivity(this,ModifyPwdActivity.class);
        }
    }
}
