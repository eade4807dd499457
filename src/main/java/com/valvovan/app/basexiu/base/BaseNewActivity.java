package com.valvovan.app.basexiu.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valvovan.app.basexiu.R;

import butterknife.ButterKnife;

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
        beforeInit();
        initTheme();
        handleIntent(getIntent());
        parseIntent(getIntent());
        initIntent(getIntent());
        initExtras();
        initExtra();
        initParams();
        beforeSetContent();
        View content = getContentView();
        if (content == null) {
            content = createContentView();
        }
        if (content == null) {
            content = createCustomView();
        }
        if (content == null) {
            content = getContentLayoutView();
        }
        if (content != null) {
            setContentView(content);
        } else if (getLayoutId() != 0) {
            setContentView(getLayoutId());
        }
        ButterKnife.bind(this);
        afterSetContent();
        initStatusBar();
        initTitleBar();
        initTitle();
        initView();
        initViews();
        initialize();
        setupPage();
        getWindow().getDecorView().post(this::onAfterLayout);
        View back = getBackView();
        if (back == null) {
            back = getTitleBackView();
        }
        if (back != null) {
            back.setOnClickListener(v -> finish());
        }
        initListener();
        initListeners();
        setListeners();
        setupListeners();
        setupAdapters();
        setupOthers();
        initOthers();
        initEvents();
        initData();
        loadData();
        refreshData();
        afterInit();
        onPageLoaded();
    }

    protected void beforeInit() {
    }

    protected void initTheme() {
    }

    protected void parseIntent(Intent intent) {
    }

    protected void initIntent(Intent intent) {
    }

    protected void initExtra() {
    }

    protected void initParams() {
    }

    protected void beforeSetContent() {
    }

    protected View createCustomView() {
        return null;
    }

    protected void afterSetContent() {
    }

    protected void initTitle() {
    }

    protected void setupPage() {
    }

    /** Builds the page once its views are bound. */
    protected void initialize() {
    }

    protected void initOthers() {
    }

    /** Like getBackView: the title's back view, which closes the page. */
    protected View getTitleBackView() {
        return null;
    }

    protected View getTitleView() {
        return null;
    }

    protected void setListeners() {
    }

    protected void refreshData() {
    }

    protected void afterInit() {
    }

    /** The page is built and its first loads are started. */
    protected void onPageLoaded() {
    }

    /** Ends the page's loading indicator. */
    protected void hideLoading() {
    }

    protected View getHeaderView() {
        return null;
    }

    /** Runs once the page's views are laid out the first time. */
    protected void onAfterLayout() {
    }

    /** Reloads the page's data (e.g. on a pull to refresh). */
    protected void onRefresh() {
    }

    @Override
    protected void onDestroy() {
        releaseViews();
        onRelease();
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        onPageResume();
    }

    /** The page is shown (again): after it is created and on every return to it. */
    protected void onPageResume() {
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

    /** Sets the text of the common title bar; its back arrow closes the page. */
    protected void initPageTitle(CharSequence title) {
        ((TextView) findViewById(R.id.page_title_text_1)).setText(title);
        findViewById(R.id.page_title_back_img).setOnClickListener(v -> finish());
    }

    protected void handleIntent(Intent intent) {
    }

    protected void initExtras() {
    }

    protected void initTitleBar() {
    }

    /** The page's own title bar, or null. */
    protected View getTitleBarView() {
        return null;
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

    /** The content view when the page builds it in code, or null. */
    protected View getContentLayoutView() {
        return null;
    }

    /** The view shown while the page loads, or null. */
    protected View getLoadingView() {
        return null;
    }

    /** The view that holds the page's loaded content, or null. */
    protected View getTargetView() {
        return null;
    }

    protected void setupListeners() {
    }

    protected void setupAdapters() {
    }

    protected void setupOthers() {
    }

    /** Loads the page's data again (e.g. after a failed load). */
    protected void reloadData() {
    }

    /** Drops the page's views and helpers when it is destroyed. */
    protected void releaseViews() {
    }

    protected void onRelease() {
    }
}
