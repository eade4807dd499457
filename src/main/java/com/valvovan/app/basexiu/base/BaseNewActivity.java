package com.valvovan.app.basexiu.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * 页面基类: onCreate reads the intent (handleIntent, initExtras), sets the content (getContentView
 * or createContentView, else the layout of getLayoutId), then runs initTitleBar, initView(s),
 * initListener(s)/initEvents and initData/loadData; the view of getBackView closes the page.
 * onDestroy runs releaseResources.
 */
public abstract class BaseNewActivity extends BaseNewBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
        initExtras();
        View content = getContentView();
        if (content == null) {
            content = createContentView();
        }
        if (content != null) {
            setContentView(content);
        } else if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        initTitleBar();
        initView();
        initViews();
        View back = getBackView();
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        initListener();
        initListeners();
        initEvents();
        initData();
        loadData();
    }

    @Override
    protected void onDestroy() {
        releaseResources();
        super.onDestroy();
    }

    /** 布局 id; 0 when getContentView or createContentView gives the content. */
    protected int getLayoutId() {
        return 0;
    }

    protected View getContentView() {
        return null;
    }

    protected View createContentView() {
        return null;
    }

    /** The view that closes the page, or null. */
    protected View getBackView() {
        return null;
    }

    protected void handleIntent(Intent intent) {
    }

    protected void initExtras() {
    }

    protected void initTitleBar() {
    }

    protected void initView() {
    }

    protected void initViews() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void initEvents() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void releaseResources() {
    }
}
