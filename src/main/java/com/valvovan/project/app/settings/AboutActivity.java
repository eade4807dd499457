/*
 * Shows the About screen: it binds the version label, sets up the title bar with a back button and
 * a fixed title, and fills the label once in onCreate.
 */
package com.valvovan.project.app.settings;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_ver_code)
    TextView tvVerCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_layout);
        ButterKnife.bind(this);
        initTitleViews();
        initBackButton();
        setBarTitle("关于走秀");
        // The version text is a fixed literal; it is not read from the installed package.
        tvVerCode.setText("V6.2.4");
    }
}
