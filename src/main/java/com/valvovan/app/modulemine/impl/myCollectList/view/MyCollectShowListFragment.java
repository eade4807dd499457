/*
 * Shows the collected shows for the application's uid in a two-column staggered grid, loaded one
 * page at a time through SGetShowCollectLisTask. The first automatic load, pull-to-refresh and
 * load-more all go through fetchPage, and onShowListComplete hands each list bean to showList
 * before storing its total page count. showList builds the adapter from the first non-empty page,
 * then appends later pages or replaces them all when mPageNum is back at 1. Refresh and load-more
 * each send nothing while their own flag, isRefresh or isLoad, is set.
 */
package com.valvovan.app.modulemine.impl.myCollectList.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myCollectList.adapter.MyCollectAdapter;
import com.valvovan.app.modulemine.impl.myCollectList.info.show.SShowInfo;
import com.valvovan.app.modulemine.impl.myCollectList.info.show.SShowListBean;
import com.valvovan.app.modulemine.impl.myCollectList.task.SGetShowCollectLisTask;
import com.valvovan.umeng.sdk.annotation.PageType;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.EventTracker2;
import unnamed.GoodsRecordHelper;
import unnamed.NetworkUtils;
import unnamed.OnLoadMoreListener;
import unnamed.PageTrace;
import unnamed.RecentlyViewedHelper;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public class MyCollectShowListFragment extends Fragment {

    private Context mContext;
    /**
     * Set in onCreateView; setUserVisibleHint takes a null value to mean that no view has been
     * created yet.
     */
    private BaseXiuApplication app;

    /**
     * Mirrors the adapter's items in display order so a clicked position maps back to its
     * SShowInfo; replaced by a fresh list when page 1 is shown again.
     */
    private List<SShowInfo> mUserPageList;
    private int mPageNum = 1;
    /**
     * Total page count from the latest list response; it is 1 until the first response arrives and
     * is compared with mPageNum by load-more.
     */
    private int mPageTotal = 1;
    /**
     * Set when a load-more is handled and cleared when a non-empty page is shown or a request
     * returns no result, so scroll-end events in between are ignored.
     */
    private boolean isLoad = false;
    /**
     * Set while a pull-to-refresh request is pending. The next result clears it.
     */
    private boolean isRefresh = false;

    @BindView(R.id.my_collect_common_list)
    RecyclerView myCollectShowList;

    @BindView(R.id.my_collect_common_refresh)
    XSwipeRefreshLayout myCollectShowRefresh;
    @BindView(R.id.not_data_tv)
    TextView notDataTv;
    @BindView(R.id.no_data_collect_layout)
    LinearLayout noDataCollectLayout;

    /**
     * Null until the first non-empty page arrives; showList uses that null to choose between
     * building the grid and adding to it.
     */
    private MyCollectAdapter<SShowInfo> myCollectShowAdapter;
    /**
     * Keeps onCreateView and setUserVisibleHint from both starting the first load; loadData clears
     * it after a network failure so a later visibility change retries.
     */
    private boolean isFirstLoadData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mContext = getActivity();
        app = BaseXiuApplication.getAppInstance();
        View curView = View.inflate(mContext,
                R.layout.module_mine_my_collect_common_list_layout, null);
        ButterKnife.bind(this, curView);
        initView();
        // Handles a page that is already visible when its view is built, because a visibility hint
        // that came before this point skipped loading while app was still null.
        if (getUserVisibleHint() && !isFirstLoadData) {
            isFirstLoadData = true;
            loadData();
        }
        return curView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initView() {
        initRefresh();
    }

    /**
     * Returns at once when the app has no uid; otherwise requests the current page without a
     * loading indicator, or with no network shows a toast instead.
     */
    public void loadData() {
        if (TextUtils.isEmpty(app.getUid())) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            fetchPage(false);
        } else {
            isFirstLoadData = false;
            ToastUtil.showToast(mContext, "网络连接失败，重新连接");
        }
    }

    private void initRefresh() {
        myCollectShowRefresh.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));

        myCollectShowRefresh
                .setOnRefreshListener(new XSwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh restarts from page 1 and sets isRefresh, so further pulls send
                        // nothing until onShowListComplete clears it. Without network the spinner
                        // is stopped here, since no request is sent whose result could stop it.
                        if (NetworkUtils.isNetworkAvailable(mContext)) {
                            if (!isRefresh) {
                                mPageNum = 1;
                                fetchPage(true);
                                isRefresh = true;
                            }
                        } else {
                            myCollectShowRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Loads only the first time the page becomes visible once its view exists. The flag is set
     * before loadData runs, which clears it again when there is no network.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && app != null) {
            if (!isFirstLoadData) {
                isFirstLoadData = true;
                loadData();
            }
        }
    }

    /**
     * Sends the string array uid, "1" and the current page number, in that order; isShowLoading is
     * false for the first automatic load and true for refresh and load-more.
     */
    private void fetchPage(boolean isShowLoading) {
        new SGetShowCollectLisTask(getActivity(), onShowListComplete, isShowLoading)
                .startTask(new String[]{
                        app.getUid(),
                        "1",
                        String.valueOf(mPageNum)
                });
    }

    /**
     * Example: with the adapter built, page 1 after a refresh clears the adapter and mirror list
     * before adding, while page 3 from load-more is only appended. A null bean or empty show list
     * shows the no-data layout and changes nothing else.
     */
    private void showList(SShowListBean list) {
        if (list != null && list.getShowList().size() > 0) {
            if (myCollectShowAdapter == null) {
                showEmptyState(false);
                mUserPageList = new ArrayList<SShowInfo>();
                mUserPageList.addAll(list.getShowList());
                StaggeredGridLayoutManager staggerLayout = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                myCollectShowList.setLayoutManager(staggerLayout);
                // Titles fall back to the content when getShowTitle is null; the image is the
                // first picture's original thumbnail URL, or null when the picture list is null or
                // empty.
                myCollectShowAdapter = new MyCollectAdapter<>(mContext, mUserPageList, myCollectShowList, info -> info.getShowTitle() != null ? info.getShowTitle() : info.getContent(),
                        info -> info.getPictureList() == null || info.getPictureList().isEmpty() ? null : info.getPictureList().get(0).getOriginalThumbnailUrl());
                myCollectShowAdapter.setAutoLoadMoreSize(6);
                myCollectShowList.setAdapter(myCollectShowAdapter);
                myCollectShowAdapter.setOnLoadMoreListener(onLoadMoreListener);
                myCollectShowAdapter.setOnItemClickListener(this.onItemClickListener);
                myCollectShowList.addOnScrollListener(onScrollListener);

            } else {
                if (mPageNum == 1) {
                    mUserPageList = new ArrayList<SShowInfo>();
                    myCollectShowAdapter.clearData();
                }
                mUserPageList.addAll(list.getShowList());
                myCollectShowAdapter.addData(list.getShowList());
            }
            // Advanced only here, so after an empty response the next request asks for the same
            // page again.
            mPageNum++;
            // mPageTotal still holds the previous response's total at this point, or 1 on the
            // first load, because onShowListComplete assigns it only after showList returns.
            if (mPageTotal == 1) {
                myCollectShowAdapter.loadMoreEnd();
            }
            // Here only a non-empty page re-enables load-more. After an empty page isLoad keeps
            // its value.
            isLoad = false;
        } else {
            showEmptyState(true);
        }
    }

    //无数据的时候
    private void showEmptyState(boolean isEmpty) {
        // True hides the refresh layout, shows the no-data layout and sets its message; false
        // shows the refresh layout and hides the no-data layout.
        if (isEmpty) {
            SHelper.showViews(new View[]{
                    noDataCollectLayout
            });
            SHelper.hideView(myCollectShowRefresh);
            notDataTv.setText("暂没有收藏的秀");
        } else {
            SHelper.showViews(new View[]{
                    myCollectShowRefresh
            });
            SHelper.hideView(noDataCollectLayout);
        }
    }

    @Override
    public void onDestroyView() {
        // Only the superclass runs, so the adapter, mirror list, mPageNum and isFirstLoadData keep
        // their values if the fragment later creates a new view.
        super.onDestroyView();
    }

    ////////////监听方法/////////////////

    //item监听
    BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(View view, int integer) {
            if (mUserPageList != null && mUserPageList.size() > integer) {
                // Opens the show detail screen by intent action with the id cast to int plus sid
                // and tid, then records the id as a string as recently viewed and as a show
                // record, and logs an event.
                ActivityLauncher.startActivity(mContext, new Intent("com.valvovan.app.sdetailactivity")
                        .putExtra("SHOW_ID", (int) mUserPageList.get(integer).getId())
                        .putExtra("sid", mUserPageList.get(integer).getSid())
                        .putExtra("tid", mUserPageList.get(integer).getTid()));
                RecentlyViewedHelper.addShowId(MyCollectListActivity.lastSidList, mUserPageList.get(integer).getId() + "");
                GoodsRecordHelper.recordShow(getActivity(), mUserPageList.get(integer).getId() + "");

                EventTracker2.onEvent(getActivity(), "collection_show_showdetail");

            }
        }

        @Override
        public void onItemEvent(int adRed0, int adRed1) {
        }

        @Override
        public void onItemRangeEvent(int adRed0, int adRed1, int adRed2) {
        }
    };

    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {

        @Override
        public void onLoadMore() {
            // Example: with mPageTotal 3, mPageNum is 4 once page 3 is shown, so the next
            // scroll-end calls loadMoreEnd instead of fetching. The flag is set on both branches.
            if (!isLoad) {
                if (mPageTotal >= mPageNum) {
                    fetchPage(true);
                } else {
                    myCollectShowAdapter.loadMoreEnd();
                }
                isLoad = true;
            }
        }
    };

    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                case RecyclerView.SCROLL_STATE_SETTLING:
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * 请求数据的时候调用回调
     */
    ResultCallback onShowListComplete = new ResultCallback() {
        @Override
        public void onResult(Object object) {
            // The refresh state is cleared for every result, including a null one.
            if (isRefresh) {
                myCollectShowRefresh.setRefreshing(false);
                isRefresh = false;
            }
            if (object == null) {
                // A null result releases load-more and calls loadMoreComplete when an adapter
                // exists, leaving the list, page number and total unchanged.
                isLoad = false;
                if (myCollectShowAdapter != null) {
                    myCollectShowAdapter.loadMoreComplete();
                }
                return;
            }
            if (object instanceof SShowListBean) {
                SShowListBean bean = (SShowListBean) object;
                showList(bean);
                mPageTotal = bean.getTotalPage();
                if (myCollectShowAdapter != null) {
                    myCollectShowAdapter.loadMoreComplete();
                }
            }
        }
    };

    //////////////////行为监控//////////////

    @PageTrace(pageName = "MyCollectShowListFragment", pageType = PageType.FRAGMENT)
    @Override
    public void onResume() {
        super.onResume();
    }

    @PageTrace(pageName = "MyCollectShowListFragment", pageType = PageType.FRAGMENT, state = StateType.PAUSE)
    @Override
    public void onPause() {
        super.onPause();
    }

}
