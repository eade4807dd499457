/*
 * Controls the followed-shows tab: it pages through the follow list via ShowFollowPresenterImpl,
 * renders results in a RecyclerView adapter, and handles pull-to-refresh and load-more. bindViews
 * must run before any data arrives, since renderList uses the list view and scroll helper it sets
 * up. pageNum, isLoadError and isFromDownRefresh are shared by the load paths. refreshFollow
 * resets to page one and marks a refresh, onLoadMore advances the page, and a failed response
 * steps pageNum back. The adapter is created on the first successful render and reused after that.
 */
package com.valvovan.app.moduleshow.newShow.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.pla.XSwipeRefreshLayout;
import com.scrollablelayoutlib.ScrollableLayout;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.newShow.adapter.SNewFollowAdapter;
import com.valvovan.app.moduleshow.newShow.common.ShowListBackTopListener;
import com.valvovan.app.moduleshow.newShow.common.ShowRecyclerViewListener;
import com.valvovan.app.moduleshow.newShow.common.ShowScrollableHelperListener;
import com.valvovan.app.moduleshow.newShow.presenter.ShowFollowPresenterImpl;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.bean.SShowRecommendLable;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;
import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickStatUtils;
import unnamed.LoginNavigator;
import unnamed.OnLoadMoreListener;
import unnamed.ShowFollowPresenter;
import unnamed.ShowContract;

/**
 * 秀场关注铺页面控制
 */

class ShowFollowControl implements ShowContract.ShowFollowView {

    /**
     * The 1-based page to request; onLoadMore and loadMore move it forward, and a failed response
     * in showResult moves it back.
     */
    private int pageNum = 1;
    private int mFollowTotalPage; // 关注铺总页数
    /**
     * True until the first list render, then false; read through isFollowLoading.
     */
    private boolean isFollowLoad = true;

    /**
     * Set by refreshFollow so the next render clears the adapter first; renderList resets it.
     */
    private boolean isFromDownRefresh;

    /**
     * Set when the last response failed, after pageNum was stepped back, so loadMore moves forward
     * again before retrying.
     */
    private boolean isLoadError;

    private List<SShowRecommendLable> mLableList;

    private XSwipeRefreshLayout mFollowSwipeRefresh;
    private RecyclerView mFollowShowListView;
    private SNewFollowAdapter mNewFollowShowAdapter;
    private Button mShowFollowListBackTop;

    private View followView;
    private Activity activity;
    private ScrollableLayout showTitleFloatLayout;

    private ShowFollowPresenter showFollowPresenter;

    private ShowScrollableHelperListener showScrollableHelperListener;
    private ShowRecyclerViewListener showRecyclerViewListener;
    private ShowListBackTopListener showListBackTopListener;

    private ArrayList<String> lastSidList;

    public ShowFollowControl(Activity activity, View followView, ScrollableLayout showTitleFloatLayout, XSwipeRefreshLayout mFollowSwipeRefresh) {
        this.activity = activity;
        this.followView = followView;
        this.showTitleFloatLayout = showTitleFloatLayout;
        this.mFollowSwipeRefresh = mFollowSwipeRefresh;
        ClickStatUtils.setPageType(3);
        // Captured once here and handed to the adapter when it is first created.
        lastSidList = SidManager.getInstance().getLastSidList();
    }

    boolean isFollowLoading () {
        return isFollowLoad;
    }

    void bindViews() {
        mFollowShowListView = (RecyclerView) followView.findViewById(R.id.show_list_recyclerView);
        mShowFollowListBackTop = (Button) followView.findViewById(R.id.show_list_back_top_btn);

        //绑定降滑动事件监听
        showScrollableHelperListener = new ShowScrollableHelperListener(mFollowShowListView);
        // Takes the adapter field as it is now; renderList makes it again once the adapter exists.
        showRecyclerViewListener = new ShowRecyclerViewListener(activity, mNewFollowShowAdapter);
        showListBackTopListener = new ShowListBackTopListener(mFollowShowListView, mShowFollowListBackTop);
        showListBackTopListener.attachClickListener();
    }

    void setupScrollHelper() {
        // A null or empty label list turns the scroll mode flag off, and any label turns it on.
        if (Preconditions.isEmpty(mLableList)) {
            showScrollableHelperListener.updateScrollMode(showTitleFloatLayout, mFollowSwipeRefresh, false);
        } else {
            showScrollableHelperListener.updateScrollMode(showTitleFloatLayout, mFollowSwipeRefresh, true);
        }
    }

    void loadMore() {
        // Example: page 3 fails, showResult lowers pageNum to 2 and sets isLoadError, and this
        // increment brings it back to 3 so the same page is retried.
        if (isLoadError) {
            pageNum += 1;
        }
        loadFollow(true);
    }

    /**
     * 刷新关注
     */
    void refreshFollow() {
        // Restarts from the first page with showLoading false.
        pageNum = 1;
        loadFollow(false);
        ShowFollowPresenterImpl.isOnePageData = true;
        // Makes the next renderList clear the existing adapter before the fresh first page is
        // applied.
        isFromDownRefresh = true;
    }

    /**
     * 请求关注数据
     */
    private void loadFollow(boolean showLoading) {
        // The presenter is created on the first request and reused for all later pages.
        if (showFollowPresenter != null) {
            showFollowPresenter.loadFollow(pageNum, CommUtil.getDeviceId(activity), "4.0", showLoading);
        } else {
            showFollowPresenter = new ShowFollowPresenterImpl(this);
            showFollowPresenter.loadFollow(pageNum, CommUtil.getDeviceId(activity), "4.0", showLoading);

        }
    }
    /**
     * 关注铺显示标签和列表
     */
    private void showLabelsAndList(List<SShowInfo> mFollowShowList, List<SShowRecommendLable> mLableList) {
        // A null show list leaves the stored labels and the adapter untouched.
        if (mFollowShowList != null) {
            this.mLableList = mLableList;
            renderList(mFollowShowList, mLableList);
        }
    }


    /**
     * 渲染关注铺列表
     */
    private void renderList(List<SShowInfo> sShowInfoList, List<SShowRecommendLable> mLableList) {
        // On a pull-down refresh the existing rows are cleared before the new page is applied.
        if (isFromDownRefresh && mNewFollowShowAdapter != null) {
            mNewFollowShowAdapter.clearShowList();
        }
        // The first render sets up the layout manager, adapter, load-more listener and scroll
        // listener; later renders hand the new data and labels to the existing adapter.
        if (mNewFollowShowAdapter == null) {
            RecycleviewLinearLayoutManager layoutManager = new RecycleviewLinearLayoutManager(activity);
            mFollowShowListView.setLayoutManager(layoutManager);
            mNewFollowShowAdapter = new SNewFollowAdapter(sShowInfoList, mFollowShowListView, activity, mLableList, lastSidList);
            mNewFollowShowAdapter.setBackTopBtn(mShowFollowListBackTop);
            mNewFollowShowAdapter.setOnLoadMoreListener(onLoadMoreListener);
            //绑定关注数据
            mFollowShowListView.setAdapter(mNewFollowShowAdapter);

            //绑定降滑动事件监听
            showScrollableHelperListener.updateScrollMode(showTitleFloatLayout, mFollowSwipeRefresh, true);
            // Rebuilt here because bindViews created it while the adapter was still null.
            showRecyclerViewListener = new ShowRecyclerViewListener(activity, mNewFollowShowAdapter);
            showRecyclerViewListener.attachScrollListener(mFollowShowListView);

            mFollowShowListView.setVisibility(View.VISIBLE);
        } else {
            mNewFollowShowAdapter.resetShowList(sShowInfoList);
            mNewFollowShowAdapter.updateLableList(mLableList);
        }
        // Every render clears the refresh flag and the first-load flag and stops the swipe
        // spinner.
        isFromDownRefresh = false;
        isFollowLoad = false;
        mFollowSwipeRefresh.setRefreshing(false);
    }

    /**
     * 设置加载更多状态
     */
    private void updateLoadMoreState(SUserListInfo rspObj) {
        // 数据不足一页时不再加载更多
        if (mNewFollowShowAdapter != null && rspObj.getShowList() != null && rspObj.getShowList().size() <= 5) {
            // Example: a response with 5 or fewer items marks load-more as ended, while 6 or more
            // leaves it open; failed responses with a non-null list also pass through this check.
            mNewFollowShowAdapter.showLoadMoreEnd();
        }
    }

    @Override
    public Context getContext() {
        return activity;
    }

    @Override
    public void showResult(SUserListInfo sUserListInfo) {
        // A false result takes the error path, and both error branches step pageNum back by one so
        // the failed page can be retried.
        if (sUserListInfo.isResult()) {
            mFollowTotalPage = sUserListInfo.getTotalPage();
            showLabelsAndList(sUserListInfo.getShowList(), sUserListInfo.getRecommendShowLabelList());
            isLoadError = false;
        } else {
            // This error code opens the login screen instead of showing the server's error
            // message.
            if (sUserListInfo.getErrorCode().equals("4001")) { // 跳转登录
                pageNum -= 1;
                LoginNavigator.toLogin(activity);
                isLoadError = true;
            } else {
                pageNum -= 1;
                if (mNewFollowShowAdapter != null) {
                    mNewFollowShowAdapter.setErrorString(sUserListInfo.getErrorMsg());
                }
                isLoadError = true;
            }

        }

        // Runs for both success and failure, as do the spinner stop and onDataLoaded below.
        updateLoadMoreState(sUserListInfo);

        mFollowSwipeRefresh.setRefreshing(false);
        if (mNewFollowShowAdapter != null) {
            mNewFollowShowAdapter.onDataLoaded();
        }
    }

    /**
     * 上拉加载更多
     */
    private OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // While offline the page counter stays put, and the adapter is only told that loading
            // has finished.
            if (CommUtil.isNetworkConnected(activity)) {
                pageNum++;
                // Example: with mFollowTotalPage 3 and pageNum 3, the increment gives 4, which
                // exceeds the total, so the end marker shows and no request is made while pageNum
                // stays at 4.
                if (pageNum <= mFollowTotalPage) {
                    loadFollow(false);
                } else {
                    mNewFollowShowAdapter.showLoadMoreEnd();
                    mNewFollowShowAdapter.onDataLoaded();
                }
            } else {
                mNewFollowShowAdapter.onDataLoaded();
            }
        }
    };
}
