package com.valvovan.app.basexiu.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类: onCreateView runs initContext, initParams and initPresenter, builds the content
 * (createContentView, else createView), then initFragment, initEvents, initData, loadData and
 * onInitFinished. onVisible runs each time the fragment is shown to the user.
 */
public class BaseFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initContext();
        initParams();
        initPresenter();
        View view = createContentView(inflater, container);
        if (view == null) {
            view = createView(inflater, container);
        }
        initFragment();
        initEvents();
        initData();
        loadData();
        onInitFinished();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            onVisible();
        }
    }

    protected void initContext() {
    }

    protected void initParams() {
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    protected void initFragment() {
    }

    protected void initPresenter() {
    }

    protected void initEvents() {
    }

    protected void initData() {
    }

    protected void loadData() {
    }

    protected void onInitFinished() {
    }

    /** The fragment has come into the user's view. */
    public void onVisible() {
    }
}
