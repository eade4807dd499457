/*
 * Loads and displays a paged subject list through a ShowSubjectPresenterImpl, which answers
 * through onSubjectLoaded. The first non-null result creates an SNewSubjectAdapter with the scroll
 * and back-to-top listeners. Every later result, including page 1 after refresh, goes to that
 * adapter's setData. The adapter's load-more trigger raises pageNum until the total page count is
 * passed, and initViews must run before any result is handled.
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
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.moduleshow.R;
import com.valvovan.app.moduleshow.newShow.adapter.SNewSubjectAdapter;
import com.valvovan.app.moduleshow.newShow.bean.SubjectInfo;
import com.valvovan.app.moduleshow.newShow.common.ShowListBackTopListener;
import com.valvovan.app.moduleshow.newShow.common.ShowRecyclerViewListener;
import com.valvovan.app.moduleshow.newShow.common.ShowScrollableHelperListener;
import com.valvovan.app.moduleshow.newShow.presenter.ShowSubjectPresenterImpl;

import java.util.List;

import unnamed.OnLoadMoreListener;
import unnamed.ShowContract;
import unnamed.ShowSubjectPresenter;
import unnamed.ClickStatUtils;

/**
 * 新Show页热议专题控制器
 */
class ShowSubjectControl implements ShowContract.ShowSubjectView {
    private View subjectView;
    private ScrollableLayout showTitleFloatLayout;
    private XSwipeRefreshLayout subjectSwipeRefresh;


    private SNewSubjectAdapter sNewSubjectAdapter;

    private RecyclerView subjectShowListView;
    private ShowRecyclerViewListener showRecyclerViewListener;
    /**
     * Holds the total page count from the latest successful result; the load-more listener
     * requests no page above it.
     */
    private int subjectTotalPage;

    /**
     * Marks a failed later page whose number was stepped back; loadNextPage raises pageNum again
     * when it is set.
     */
    private boolean isLoadError;
    /**
     * 列表所在Activity
     */
    private Activity activity;

    public ShowSubjectControl(Activity activity, View subjectView, ScrollableLayout showTitleFloatLayout, XSwipeRefreshLayout subjectSwipeRefresh) {
        this.activity = activity;
        this.subjectView = subjectView;
        this.showTitleFloatLayout = showTitleFloatLayout;
        this.subjectSwipeRefresh = subjectSwipeRefresh;
        // Sets ClickStatUtils' page index to 2 when the controller is built.
        ClickStatUtils.setPageIndex(2);
    }

    @Override
    public Context getContext() {
        return activity;
    }

    /**
     * 当前页码
     */
    private int pageNum = 1;
    /**
     * Stays true until showSubjectList has run once; unlike the recommendation controllers, an
     * empty list also clears it.
     */
    private boolean isSubjectLoad = true;

    boolean isSubjectLoad() {
        return isSubjectLoad;
    }

    private Button showSubjectListBackTop;
    private ShowListBackTopListener showListBackTopListener;
    private ShowScrollableHelperListener showScrollableHelperListener;

    /**
     * The ShowRecyclerViewListener built here gets the adapter field, which is null until
     * showSubjectList has run, and it is not attached; showSubjectList builds the attached one.
     */
    void initViews() {
        subjectShowListView = (RecyclerView) subjectView.findViewById(R.id.show_list_recyclerView);
        showSubjectListBackTop = (Button) subjectView.findViewById(R.id.show_list_back_top_btn);
        showScrollableHelperListener = new ShowScrollableHelperListener(subjectShowListView);
        showRecyclerViewListener = new ShowRecyclerViewListener(activity, sNewSubjectAdapter);
        showListBackTopListener = new ShowListBackTopListener(subjectShowListView, showSubjectListBackTop);
        showListBackTopListener.attachClickListener();
    }

    /**
     * Always passes false, since this list has no label advert.
     */
    void updateScrollState() {
        showScrollableHelperListener.updateScrollMode(showTitleFloatLayout, subjectSwipeRefresh, false);
    }

    /**
     * 请求下一页
     */
    void loadNextPage() {
        // Example: page 3 fails, so pageNum drops to 2 and isLoadError is set; this line returns
        // it to 3 for the retry.
        if (isLoadError) pageNum++; //出错就继续加载上次最后一页
        loadSubjectData(true);
    }

    private ShowSubjectPresenter showSubjectPresenter;

    private void loadSubjectData(boolean isFirstLoadData) {
        // The presenter is created once and reused for every page, including page 1.
        if (showSubjectPresenter == null) {
            showSubjectPresenter = new ShowSubjectPresenterImpl(this);
            showSubjectPresenter.loadSubject(pageNum, isFirstLoadData);
        } else {
            showSubjectPresenter.loadSubject(pageNum, isFirstLoadData);
        }
    }

    /**
     * 下拉刷新
     */
    void refresh() {
        // Resets only the page number; isLoadError keeps its value, and the existing adapter, if
        // any, gets page 1 through setData.
        pageNum = 1;
        loadSubjectData(false);
    }

    private void handleSubjectList(List<SubjectInfo.SubjectListEntity> subjectList) {
        // Only null is skipped, so an empty list still reaches the adapter.
        if (subjectList != null)
            showSubjectList(subjectList);
    }


    private void showSubjectList(List<SubjectInfo.SubjectListEntity> subjectListEntities) {
        // The adapter and layout manager are built only once. After that, every page goes to
        // setData without any page-1 or refresh flag.
        if (sNewSubjectAdapter == null) {
            RecycleviewLinearLayoutManager linearLayoutManager = new RecycleviewLinearLayoutManager(activity);
            subjectShowListView.setLayoutManager(linearLayoutManager);
            sNewSubjectAdapter = new SNewSubjectAdapter(activity, subjectListEntities, subjectShowListView);
            sNewSubjectAdapter.setOnLoadMoreListener(onLoadMoreListener);
            subjectShowListView.setAdapter(sNewSubjectAdapter);
            showRecyclerViewListener = new ShowRecyclerViewListener(activity, sNewSubjectAdapter);
            showRecyclerViewListener.attachScrollListener(subjectShowListView);
            showScrollableHelperListener.updateScrollMode(showTitleFloatLayout, subjectSwipeRefresh, false);
            sNewSubjectAdapter.setBackTopBtn(showSubjectListBackTop);
            SHelper.showViews(subjectShowListView);
        } else {
            sNewSubjectAdapter.setData(subjectListEntities);
        }
        isSubjectLoad = false;
    }

    @Override
    public void onSubjectLoaded(SubjectInfo subjectInfo) {
        // Only isResult is checked, with no error code. On a failed later page, pageNum steps
        // back and isLoadError is set, so that page is requested again.
        if (subjectInfo.isResult()) {//接口请求成功返回
            List<SubjectInfo.SubjectListEntity> subjectList = subjectInfo.getSubjectList();
            subjectTotalPage = subjectInfo.getTotalPage();
            handleSubjectList(subjectList);
            isLoadError = false;
        } else if (pageNum > 1) {
            pageNum--;
            isLoadError = true;
        }
        subjectSwipeRefresh.setRefreshing(false);
        if (sNewSubjectAdapter != null) {
            sNewSubjectAdapter.onDataLoaded();
        }
    }

    /**
     * Example: with 2 total pages and pageNum 2, pageNum becomes 3, nothing is requested and the
     * adapter shows its end state.
     */
    private OnLoadMoreListener onLoadMoreListener = () -> {
        pageNum++;
        if (pageNum <= subjectTotalPage) {
            loadSubjectData(false);
        } else {
            sNewSubjectAdapter.showLoadMoreEnd();
            sNewSubjectAdapter.onDataLoaded();
        }
    };
}
