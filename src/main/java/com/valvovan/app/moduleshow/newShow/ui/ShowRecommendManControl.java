/*
 * Loads and displays a paged recommendation list for the MAN setting. refresh and loadNextPage
 * pick a page number and ask a ShowRecommendPresenterImpl for that page. The presenter answers
 * through onRecommendLabelLoaded with the top label advert and through onRecommendShowLoaded with
 * a page of shows. Page 1 builds a fresh SNewShowRecommendAdapter and wires its listeners, later
 * pages go to setData, and the adapter's load-more trigger requests further pages up to the total.
 * initViews must run before any response arrives, because showList and updateScrollState use what
 * it creates.
 */
package com.valvovan.app.moduleshow.newShow.ui;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.pla.XSwipeRefreshLayout;
import com.scrollablelayoutlib.ScrollableLayout;
import com.valvovan.app.basexiu.bean.AppSettingType;
import com.valvovan.app.basexiu.bean.other.AdvInfo;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.newShow.adapter.SNewShowRecommendAdapter;
import com.valvovan.app.moduleshow.newShow.bean.NewSRecommendShowInfo;
import com.valvovan.app.moduleshow.newShow.bean.NewShowListInfo;
import com.valvovan.app.moduleshow.newShow.common.ShowListBackTopListener;
import com.valvovan.app.moduleshow.newShow.common.ShowRecyclerViewListener;
import com.valvovan.app.moduleshow.newShow.common.ShowScrollableHelperListener;
import com.valvovan.app.moduleshow.newShow.presenter.ShowRecommendPresenterImpl;
import com.valvovan.clickstream.sdk.utils.SidManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.ClickStatUtils;
import unnamed.OnLoadMoreListener;
import unnamed.ShowContract;
import unnamed.ShowRecommendPresenter;
import unnamed.ToastUtil;

/**
 * 新Show页推荐男频控制器
 */
class ShowRecommendManControl implements ShowContract.ShowRecommendView {
    private View recommendManView;
    private ScrollableLayout showTitleFloatLayout;
    private XSwipeRefreshLayout mRecommendSwipeRefresh;

    private SNewShowRecommendAdapter mShowRecommendShowAdapter;
    private RecyclerView mRecommendShowListView;
    /**
     * Total page count from the last successful response; onLoadMoreListener stops requesting once
     * pageNum passes it, and it stays 0 until a response succeeds.
     */
    private int mRecommendTotalPage;
    private Button mShowRecommendListBackTop;
    private ShowListBackTopListener showListBackTopListener;
    private ShowRecyclerViewListener showRecyclerViewListener;
    /**
     * Read once from SidManager in the constructor and handed to every adapter that showList
     * creates.
     */
    private ArrayList<String> lastSidList;
    /**
     * Set when a response fails and pageNum has been stepped back, cleared by a success;
     * loadNextPage reads it to ask for the failed page again.
     */
    private boolean isLoadError;
    private boolean isDownRefresh;
    private ShowScrollableHelperListener showScrollableHelperListener;
    /**
     * 列表所在Activity
     */
    private Activity activity;

    public ShowRecommendManControl(Activity activity, View recommendManView, ScrollableLayout showTitleFloatLayout, XSwipeRefreshLayout mRecommendSwipeRefresh) {
        this.activity = activity;
        this.recommendManView = recommendManView;
        this.showTitleFloatLayout = showTitleFloatLayout;
        this.mRecommendSwipeRefresh = mRecommendSwipeRefresh;
        // Sets ClickStatUtils' page index to 1 when the controller is built; the sibling
        // controllers in this package pass 0 and 2.
        ClickStatUtils.setPageIndex(1);
        lastSidList = SidManager.getInstance().getLastSidList();
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * 当前页码
     */
    private int pageNum = 1;
    private boolean isManRecommendLoad = true;

    boolean isManRecommendLoad() {
        return isManRecommendLoad;
    }

    private ShowRecommendPresenter showRecommendPresenter;

    /**
     * The list view, back-to-top button and scroll helper set here are used later by showList and
     * updateScrollState. The ShowRecyclerViewListener built here gets the adapter field, which is
     * null until showList has run, and it is not attached; showList replaces it with an attached
     * one.
     */
    void initViews() {
        mRecommendShowListView = (RecyclerView) recommendManView.findViewById(R.id.show_list_recyclerView);
        mShowRecommendListBackTop = (Button) recommendManView.findViewById(R.id.show_list_back_top_btn);
        showScrollableHelperListener = new ShowScrollableHelperListener(mRecommendShowListView);
        showRecyclerViewListener = new ShowRecyclerViewListener(activity, mShowRecommendShowAdapter);
        showListBackTopListener = new ShowListBackTopListener(mRecommendShowListView, mShowRecommendListBackTop);
        showListBackTopListener.attachClickListener();
    }

    /**
     * Scroll mode is passed as true only when a label advert has arrived and its advert list is
     * non-empty; a null label or empty list gives false.
     */
    void updateScrollState() {
        if (Preconditions.isNull(mRecommendRabelInfo)
                || Preconditions.isNullOrEmpty(mRecommendRabelInfo.getAdvList())) {
            showScrollableHelperListener.updateScrollMode(showTitleFloatLayout, mRecommendSwipeRefresh, false);
        } else {
            showScrollableHelperListener.updateScrollMode(showTitleFloatLayout, mRecommendSwipeRefresh, true);
        }

    }

    /**
     * 请求下一页
     */
    void loadNextPage() {
        // Example: load-more moved pageNum from 2 to 3, page 3 failed, and the failure stepped it
        // back to 2; this increment returns it to 3 so the same page is requested. Without an
        // error, the current pageNum is requested unchanged.
        if (isLoadError) pageNum++; //出错就继续加载上次最后一页
        loadRecommendData(true);
    }

    /**
     * 下拉刷新
     */
    void refresh(boolean isFirstLoadData) {
        isRecommendRabelAddToAdpter = false; //重新加载把活动专区View刷新
        pageNum = 1;
        isDownRefresh = true;
        loadRecommendData(isFirstLoadData);
    }

    /**
     * The first request of all, and every page-1 request, builds a new presenter and also asks for
     * the label advert under findRecommendLabelMan; later pages reuse the presenter and only
     * request shows.
     */
    private void loadRecommendData(boolean isFirstLoadData) {
        if (showRecommendPresenter == null || pageNum == 1) {
            showRecommendPresenter = new ShowRecommendPresenterImpl(this);
            showRecommendPresenter.loadAdv("findRecommendLabelMan", AppSettingType.DEFUALT.getTag());//请求顶部活动标签广告
            showRecommendPresenter.loadRecommend(pageNum, isFirstLoadData, AppSettingType.MAN.getTag());
        } else {
            showRecommendPresenter.loadRecommend(pageNum, isFirstLoadData, AppSettingType.MAN.getTag());
        }

    }

    private void showErrorMsg(NewSRecommendShowInfo showInfo) {
        if (mShowRecommendShowAdapter != null) mShowRecommendShowAdapter.setErrorMsg(showInfo.getErrorMsg());
        else ToastUtil.showToast(activity, showInfo.getErrorMsg());

    }

    private void handleShowList(List<NewShowListInfo> showList) {
        if (!Preconditions.isNullOrEmpty(showList))
            showList(showList);
    }

    private void showList(List<NewShowListInfo> showList) {
        // Page 1 always builds a new adapter and layout manager in place of any earlier list. The
        // label flag is reset so that the stored advert goes into the new adapter. Later pages go
        // to setData together with the down-refresh flag.
        if (mShowRecommendShowAdapter == null || pageNum == 1) {
            RecycleviewLinearLayoutManager linearLayoutManager = new RecycleviewLinearLayoutManager(activity);
            mRecommendShowListView.setLayoutManager(linearLayoutManager);
            mShowRecommendShowAdapter = new SNewShowRecommendAdapter(showList, mRecommendShowListView, activity, lastSidList);
            mShowRecommendShowAdapter.setBackTopBtn(mShowRecommendListBackTop);
            isRecommendRabelAddToAdpter = false;
            addLabelToAdapter();
            mShowRecommendShowAdapter.setOnLoadMoreListener(onLoadMoreListener);
            mRecommendShowListView.setAdapter(mShowRecommendShowAdapter);
            showRecyclerViewListener = new ShowRecyclerViewListener(activity, mShowRecommendShowAdapter);
            showRecyclerViewListener.attachScrollListener(mRecommendShowListView);
            updateScrollState();
            SHelper.showViews(mRecommendShowListView);
        } else {
            mShowRecommendShowAdapter.setData(showList, isDownRefresh);
        }
        isDownRefresh = false;
        isManRecommendLoad = false;
    }

    /**
     * 是否已经添加了活动专区
     */
    private boolean isRecommendRabelAddToAdpter = false;

    /**
     * 如果活动专区还没添加到列表，就添加上去
     */
    private void addLabelToAdapter() {
        if (mRecommendRabelInfo != null && !isRecommendRabelAddToAdpter) {
            isRecommendRabelAddToAdpter = true;
            mShowRecommendShowAdapter.setRecommendRabelAdvInfo(mRecommendRabelInfo);
        }
    }

    private AdvInfo mRecommendRabelInfo;

    @Override
    public void onRecommendLabelLoaded(AdvInfo advInfo) {
        // Applied to the current adapter if one is shown, otherwise when showList next builds an
        // adapter. updateScrollState reads it.
        mRecommendRabelInfo = advInfo;
        if (mShowRecommendShowAdapter != null) {
            addLabelToAdapter();
            updateScrollState();
        }
    }


    @Override
    public void onRecommendShowLoaded(NewSRecommendShowInfo showInfo) {
        // Success needs both isResult and an error code of "0". Anything else shows the message
        // and steps pageNum back one; a failed page 1 leaves it at 0, so the next load asks for
        // page 1 and rebuilds the presenter.
        if (showInfo.isResult() && "0".equals(showInfo.getErrorCode())) {
            List<NewShowListInfo> showList = showInfo.getShowList();
            mRecommendTotalPage = showInfo.getTotalPage();
            handleShowList(showList);
            isLoadError = false;
        } else {
            //服务器返回错误
            showErrorMsg(showInfo);
            pageNum--; //页码减一
            isLoadError = true;
            isDownRefresh = false;
        }
        mRecommendSwipeRefresh.setRefreshing(false);
        if (mShowRecommendShowAdapter != null) {
            mShowRecommendShowAdapter.onDataLoaded();
        }
    }


    /**
     * Example: with 3 total pages and pageNum 3, pageNum becomes 4, no request is made and the
     * adapter shows its end state. pageNum stays past the total, so later triggers take the same
     * branch.
     */
    private OnLoadMoreListener onLoadMoreListener = () -> {
        pageNum++;
        if (pageNum <= mRecommendTotalPage) {
            loadRecommendData(false);
        } else {
            mShowRecommendShowAdapter.showLoadMoreEnd();
            mShowRecommendShowAdapter.onDataLoaded();
        }
    };

}
