/*
 * Shows the app's cache size on the general settings screen and clears the cache when the clean
 * row is tapped. onCreate binds the views and builds myHandler, then posts a task that measures
 * the cache and sends message 101 carrying the size text. A tap on the clean row starts a
 * background thread that clears the cache and sends message 102, which shows a toast and resets
 * the label to "0M". Every change to the cache label goes through myHandler, so it runs on the
 * thread that created it.
 */
package com.valvovan.project.app.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseActivity;
import com.valvovan.project.app.R;
import com.valvovan.project.app.tools.CacheCleanUtil;

public class CommonActivity extends BaseActivity {


    @BindView(R.id.tv_clean)
    TextView tvClean;
    @BindView(R.id.ll_clean)
    LinearLayout llClean;
    @BindView(R.id.tv_ver_code)
    TextView tvVerCode;

    /**
     * Shared by the posted size task and the cleaning thread. Both send messages here instead of
     * touching tvClean themselves.
     */
    Handler myHandler;
    /**
     * Held so the anonymous Runnables can pass the activity to CacheCleanUtil.
     */
    Context context;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_layout);
        ButterKnife.bind(this);
        initTitleViews();
        initBackButton();
        setBarTitle("通用");
        context = this;
        // A fixed literal, not read from package info.
        tvVerCode.setText("6.2.4");
        // Message codes: 101 carries the size string in obj, and 102 carries no obj and means
        // clearing has finished.
        myHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 101:
                        tvClean.setText(msg.obj.toString());
                        break;
                    case 102:
                        RxToast.showToast("清除完成");
                        tvClean.setText("0M");
                        break;
                    default:
                        break;
                }
                super.handleMessage(msg);
            }
        };
        // post queues the size lookup to run on this handler's thread after the current message
        // finishes, instead of running it inline in onCreate. Its result still goes back through
        // sendMessage as code 101.
        myHandler.post(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                String size = CacheCleanUtil.getTotalCacheSize(context);
                msg.obj = size;
                myHandler.sendMessage(msg);
            }
        });
    }

    @OnClick(R.id.ll_clean)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_clean:
                // Clearing runs on a new thread, which must not touch tvClean, so completion is
                // signalled with 102.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        CacheCleanUtil.clearAllCache(context);
                        myHandler.sendEmptyMessage(102);
                    }
                }).start();
                break;
        }
    }
}
