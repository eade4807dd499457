/*
 * Message hub screen with two rows. After the layout is set, bound and titled, a click on either
 * row reaches onViewClicked, which picks the destination by the clicked view's id. The message row
 * opens MessageListActivity through ActivityUtil. The chat row opens WebViewActivity with
 * Constants.SERVICE_CHAT_URL under the same "url" extra key that IntegralActivity uses.
 */
package com.valvovan.project.app.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.common.WebViewActivity;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.tools.Constants;

/**
 * 消息首页
 */

public class MessageActivity extends BaseActivity {

    @BindView(R.id.ll_message)
    LinearLayout llMessage;
    @BindView(R.id.ll_chat)
    LinearLayout llChat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_layout);
        ButterKnife.bind(this);
        initTitleViews();
        initBackButton();
        setBarTitle("消息");
    }

    /**
     * An id outside the two cases falls through the switch and does nothing.
     */
    @OnClick({R.id.ll_message, R.id.ll_chat})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_message:
                ActivityUtil.startToActivity(MessageActivity.this, MessageListActivity.class);
                break;
            case R.id.ll_chat:
                startActivity(new Intent(MessageActivity.this, WebViewActivity.class).putExtra("url", Constants.SERVICE_CHAT_URL));
                break;
        }
    }
}
