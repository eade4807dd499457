/*
 * Loads and displays a paged recommendation list for the WOMEN setting. A page number is chosen by
 * refresh, loadNextPage or the adapter's load-more trigger and requested through a
 * ShowRecommendPresenterImpl. Results return through onRecommendLabelLoaded, with the label advert
 * above the list, and through onRecommendShowLoaded, with one page of shows. Page 1 creates a new
 * SNewShowRecommendAdapter and wires the scroll and back-to-top listeners, while later pages are
 * merged through setData. initViews has to be called first, since the list view and scroll helper
 * it sets are used when responses are handled.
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
 * 新Show页推荐女频控制器
 */
class ShowRecommendWoMenControl implements ShowContract.ShowRecommendView {
    private View recommendWoMenView;
    private ScrollableLayout showTitleFloatLayout;
    private XSwipeRefreshLayout mRecommendSwipeRefresh;

    private SNewShowRecommendAdapter mShowRecommendShowAdapter;
    private RecyclerView mRecommendShowListView;
    /**
     * Holds the total page count from the latest successful response and caps how far load-more
     * goes; it is 0 before any success.
     */
    private int mRecommendTotalPage;
    private Button mShowRecommendListBackTop;
    private ShowListBackTopListener showListBackTopListener;
    private ShowRecyclerViewListener showRecyclerViewListener;
    private ArrayList<String> lastSidList;
    /**
     * True after a failed response, false after a successful one; it tells loadNextPage to undo
     * the step back and request the failed page again.
     */
    private boolean isLoadError;
    /**
     * Raised by refresh and lowered after a list is shown or a response fails; setData receives it
     * when a page goes into an existing adapter.
     */
    private boolean isDownRefresh;
    /**
     * 列表所在Activity
     */
    private Activity activity;

    public ShowRecommendWoMenControl(Activity activity, View recommendWoMenView, ScrollableLayout showTitleFloatLayout, XSwipeRefreshLayout mRecommendSwipeRefresh) {
        this.activity = activity;
        this.recommendWoMenView = recommendWoMenView;
        this.showTitleFloatLayout = showTitleFloatLayout;
        this.mRecommendSwipeRefresh = mRecommendSwipeRefresh;
        // Sets ClickStatUtils' page index to 0 when the controller is built, where the other two
        // controllers in this package use 1 and 2.
        ClickStatUtils.setPageIndex(0);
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
    /**
     * Becomes false only after showList has shown a non-empty page; empty or failed responses
     * leave it true.
     */
    private boolean isWoMenRecommendLoad = true;

    private ShowScrollableHelperListener showScrollableHelperListener;

    boolean isWoMenRecommendLoad() {
        return isWoMenRecommendLoad;
    }

    /**
     * True is passed only when the stored label advert exists and has a non-empty advert list;
     * otherwise the helper gets false.
     */
    void updateScrollState() {
        if (Preconditions.isNull(mRecommendRabelInfo)
                || Preconditions.isNullOrEmpty(mRecommendRabelInfo.getAdvList())) {
            showScrollableHelperListener.updateScrollMode(showTitleFloatLayout, mRecommendSwipeRefresh, false);
        } else {
            showScrollableHelperListener.updateScrollMode(showTitleFloatLayout, mRecommendSwipeRefresh, true);
        }

    }

    private ShowRecommendPresenter showRecommendPresenter;

    /**
     * The ShowRecyclerViewListener made here is built from the adapter field, which is null until
     * showList has run, and it is never attached. showList later creates and attaches the working
     * one.
     */
    void initViews() {
        mRecommendShowListView = (RecyclerView) recommendWoMenView.findViewById(R.id.show_list_recyclerView);
        mShowRecommendListBackTop = (Button) recommendWoMenView.findViewById(R.id.show_list_back_top_btn);
        showRecyclerViewListener = new ShowRecyclerViewListener(activity, mShowRecommendShowAdapter);
        showScrollableHelperListener = new ShowScrollableHelperListener(mRecommendShowListView);
        showListBackTopListener = new ShowListBackTopListener(mRecommendShowListView, mShowRecommendListBackTop);
        showListBackTopListener.attachClickListener();
    }

    /**
     * 请求下一页
     */
    void loadNextPage() {
        // Example: page 4 fails after load-more, so onRecommendShowLoaded lowers pageNum to 3 and
        // sets isLoadError. This line raises it back to 4 and that page is fetched again; with no
        // error the current page is fetched unchanged.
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
     * A missing presenter or pageNum 1 creates a new presenter and also requests the label advert
     * under findRecommendLabelLady. Any other page reuses the existing presenter and requests
     * shows only.
     */
    private void loadRecommendData(boolean isFirstLoadData) {
        if (showRecommendPresenter == null || pageNum == 1) {
            showRecommendPresenter = new ShowRecommendPresenterImpl(this);
            showRecommendPresenter.loadAdv("findRecommendLabelLady", AppSettingType.DEFUALT.getTag()); //请求顶部活动标签广告
            showRecommendPresenter.loadRecommend(pageNum, isFirstLoadData, AppSettingType.WOMEN.getTag());
        } else {
            showRecommendPresenter.loadRecommend(pageNum, isFirstLoadData, AppSettingType.WOMEN.getTag());
        }
    }

    private void showErrorMsg(NewSRecommendShowInfo showInfo) {
        if (mShowRecommendShowAdapter != null)
            mShowRecommendShowAdapter.setErrorMsg(showInfo.getErrorMsg());
        else ToastUtil.showToast(activity, showInfo.getErrorMsg());
    }

    /**
     * An empty or null list never reaches showList, so the adapter and both load flags keep their
     * earlier values.
     */
    private void handleShowList(List<NewShowListInfo> showList) {
        if (!Preconditions.isNullOrEmpty(showList))
            showList(showList);
    }


    private void showList(List<NewShowListInfo> showList) {
        // On page 1 a new adapter and layout manager always replace the old list, and the label
        // flag is cleared so the stored advert is applied to the new adapter. Other pages are
        // merged into the existing adapter by setData.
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
        isWoMenRecommendLoad = false;
    }

    /**
     * 是否已经添加了活动专区
     */
    private boolean isRecommendRabelAddToAdpter = false;

    /**
     * 如果活动专区还没添加到列表，就添加上去
     */
    private void addLabelToAdapter() {
        // Puts the label into the adapter at most once per adapter; if no label has arrived yet,
        // onRecommendLabelLoaded applies it later.
        if (mRecommendRabelInfo != null && !isRecommendRabelAddToAdpter) {
            isRecommendRabelAddToAdpter = true;
            mShowRecommendShowAdapter.setRecommendRabelAdvInfo(mRecommendRabelInfo);
        }
    }

    private AdvInfo mRecommendRabelInfo;

    @Override
    public void onRecommendLabelLoaded(AdvInfo advInfo) {
        // Applied to the current adapter if one is shown, otherwise when showList next creates an
        // adapter. updateScrollState reads it.
        mRecommendRabelInfo = advInfo;
        if (mShowRecommendShowAdapter != null) {
            addLabelToAdapter();
            updateScrollState();
        }
    }


    @Override
    public void onRecommendShowLoaded(NewSRecommendShowInfo showInfo) {
        // A response counts as success only when isResult holds and the error code is "0". On
        // failure the message goes to the adapter, or to a toast when there is none, and pageNum
        // drops by one; after a failed page 1 it is 0.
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
        // Done on both paths, so the refresh spinner and the adapter's loading state always end.
        mRecommendSwipeRefresh.setRefreshing(false);
        if (mShowRecommendShowAdapter != null) {
            mShowRecommendShowAdapter.onDataLoaded();
        }
    }


    /**
     * Called by the adapter as the list end nears. With 2 total pages and pageNum 2, pageNum
     * becomes 3, nothing is requested and the end state is shown; pageNum stays above the total,
     * so further triggers do the same.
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
