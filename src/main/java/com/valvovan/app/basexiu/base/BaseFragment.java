package com.valvovan.app.basexiu.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment 基类: onCreateView runs initContext, initParams, initPresenter and initData, builds the
 * content (createContentView, else createView), then initFragment, initEvents, loadData and
 * onInitFinished. onVisible runs each time the fragment is shown to the user, onFragmentResume
 * each time it resumes while shown.
 */
public class BaseFragment extends Fragment {
    /** The hosting activity, set as the view is created. */
    protected FragmentActivity mAct;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mAct = getActivity();
        initContext();
        initParams();
        initPresenter();
        // Data loads start before the content is built; results arriving first are kept by the
        // subclass until its views exist.
        initData();
        View view = createContentView(inflater, container);
        if (view == null) {
            view = createView(inflater, container);
        }
        initFragment();
        initEvents();
        loadData();
        onInitFinished();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getUserVisibleHint() && !isHidden()) {
            onVisible();
            onFragmentResume();
            try {
                recordPage();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
    }

    /** Records the page as opened (page statistics), each time it resumes while shown. */
    public void recordPage() throws NoSuchMethodException {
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

    /** Listeners on the content; a subclass calls it once its views are bound. */
    protected void initListener() {
    }

    /** Loads the content again (e.g. the retry of an error view). */
    protected void reloadData() {
    }

    protected void loadData() {
    }

    protected void onInitFinished() {
    }

    /** The fragment has come into the user's view. */
    public void onVisible() {
        trackPageShow();
    }

    /** Records the page as shown (page statistics) each time it comes into view. */
    public void trackPageShow() {
    }

    /** The fragment is resumed while shown (e.g. back from another page). */
    public void onFragmentResume() {
    }

    /** Asks the fragment to reload its content when it is shown next. */
    public void markNeedRefresh() {
    }

    /** Closes the page the fragment is on. */
    protected void closePage() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
