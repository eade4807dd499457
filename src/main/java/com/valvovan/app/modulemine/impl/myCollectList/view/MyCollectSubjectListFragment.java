/*
 * Shows a paged list of the user's collected subjects in a RecyclerView, fetching 15 items per
 * page over the network. The first load starts from onViewCreated or setUserVisibleHint, whichever
 * finds the fragment visible with its view ready, and pull-to-refresh reloads page 1. Each
 * response goes to showSubjects, which builds the adapter once and afterwards replaces or appends
 * data. The currentPage, totalPage and isCanLoad fields together gate the load-more listener.
 * Tapping a row opens the subject detail screen and records the visit.
 */
package com.valvovan.app.modulemine.impl.myCollectList.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.basexiu.net.retrofit.RequestBuilder;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.ui.view.RecycleViewDivider;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.R2;
import com.valvovan.app.modulemine.impl.myCollectList.adapter.MyCollectAdapter;
import com.valvovan.app.modulemine.impl.myCollectList.info.CollectSubjectInfo;
import com.valvovan.commLib.widget.WpToast;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;
import com.valvovan.umeng.sdk.annotation.PageType;
import com.valvovan.umeng.sdk.annotation.StateType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeoutException;

import unnamed.ActivityLauncher;
import unnamed.NetworkUtils;
import unnamed.ToastUtil;
import unnamed.OnLoadMoreListener;
import unnamed.CollectSubjectApi;
import unnamed.GoodsRecordHelper;
import unnamed.RecentlyViewedHelper;
import unnamed.PageTrace;
import unnamed.EventTracker2;

/**
 * 我的收藏 -- 专题
 */

public class MyCollectSubjectListFragment extends Fragment {


    @BindView(R2.id.my_collect_common_list)
    RecyclerView mList;
    @BindView(R2.id.no_data_collect_layout)
    LinearLayout no_data_collect_layout;
    @BindView(R2.id.not_data_tv)
    TextView not_data_tv;
    @BindView(R2.id.my_collect_common_refresh)
    XSwipeRefreshLayout mDownRefresh;
    /**
     * Receives the same items, in the same order, as are handed to the adapter, so a click
     * position indexes it directly.
     */
    private List<CollectSubjectInfo.SubjectListEntity> mSubjectIdList;
    private MyCollectAdapter<CollectSubjectInfo.SubjectListEntity> mAdapter;
    /**
     * Page count from the latest response; load-more compares it with currentPage.
     */
    private int totalPage;
    /**
     * Once a pull-to-refresh sets it, later requests also skip the progress dialog, since nothing
     * here sets it back to false.
     */
    private boolean isRefresh = false; //是否刷新
    /**
     * Collects every request subscription so that onDestroy can drop them all together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's own layout params are not applied from the
        // container.
        View rootView = inflater.inflate(R.layout.module_mine_my_collect_common_list_layout, null);
        // Fields must be bound before initSwipeRefresh touches mDownRefresh.
        ButterKnife.bind(this, rootView);
        initSwipeRefresh();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the fragment already being visible when its view is created; setUserVisibleHint
        // covers visibility that arrives later.
        if (getUserVisibleHint() && isFirstLoad) {
            loadIfNetworkAvailable();
            isFirstLoad = false;
        }
    }
    /**初始化Swipe*/
    private void initSwipeRefresh() {
        //下拉刷新
        mDownRefresh.setColorSchemeColors(
                getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        mDownRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the counter makes showSubjects treat the response as page 1 and clear
                // the old rows before adding the new ones.
                currentPage = 1;
                isRefresh = true;
                loadFirstPage();
            }
        });

    }
    //================================================请求数据==============================================

    /**
     * 设置是否第一次进入该Fragment
     */
    private boolean isFirstLoad = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView has run, when the bound views do not exist yet;
        // onViewCreated then picks up the load.
        if (isVisibleToUser && isFirstLoad && getView() != null) {
            loadIfNetworkAvailable();
            isFirstLoad = false;
        }
    }

    private void loadIfNetworkAvailable() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            isFirstLoad = false;
            loadFirstPage();
        } else {
            // Without a network no request is made and the flag is set back to true.
            isFirstLoad = true;
            ToastUtil.show(getActivity(), "网络连接失败，重新连接");
        }
    }

    /**加载第一页*/
    private void loadFirstPage() {
        // Always asks for page "1" with 15 items, whatever the currentPage field holds.
        requestSubjectList(1+"","15");
    }

    /**
     * Next page to request: 1 before any data, raised by one after each non-empty response.
     */
    private int currentPage = 1;
    /**
     * The currentPage parameter shadows the field and is the page string sent to the server.
     */
    private void requestSubjectList(final String currentPage, String pageSize) {

        RequestBuilder<CollectSubjectApi> builder = new RequestBuilder<>(getActivity());
        CollectSubjectApi api = builder.service(CollectSubjectApi.class).prepare().build();

        // When the builder yields no service, nothing is requested and no dialog or spinner state
        // changes.
        if (api== null) {
            return;
        }

        // Network work runs on the io scheduler and results arrive on the main thread, where views
        // may be touched; doFinally dismisses the dialog on success, failure or completion.
        mDisposables.add(api.fetchSubjects(currentPage, pageSize).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    // During pull-to-refresh the swipe spinner already shows progress, so the
                    // blocking dialog is skipped.
                    if(!isRefresh) ProgressDialogManager.show(getActivity());
                }).doFinally(() -> {
                    ProgressDialogManager.dismiss();
                }).subscribe(collectSubjectInfo -> {
                    showSubjects(collectSubjectInfo);
                    // Tells the adapter the pending load-more has finished so its footer can
                    // trigger again.
                    if (mAdapter != null) mAdapter.loadMoreComplete();

                }, throwable -> {
                    //判断连接超时是否为自己网络原因
                    if(throwable instanceof TimeoutException || throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException){
                        // For timeouts and unresolved hosts a toast appears only while a network
                        // is reported; with no network nothing is shown.
                        if (NetworkUtils.isNetworkAvailable(getActivity())) {
                            WpToast.makeText(getActivity(), "连接超时,请确认网络后再试", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        WpToast.makeText(getActivity(), "加载失败,请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                    ProgressDialogManager.dismiss();
                    mDownRefresh.setRefreshing(false);
                    if (mAdapter != null) mAdapter.loadMoreComplete();
                    // Reopens load-more so the user can retry after a failure.
                    isCanLoad = true;
                }, () -> {
                    // A completed request stops the refresh spinner and reopens load-more.
                    mDownRefresh.setRefreshing(false);
                    isCanLoad = true;
                }));
    }

    /**展示专题*/
    private void showSubjects(CollectSubjectInfo collectSubjectInfo) {
        // Any empty page, including a later load-more page, switches to the empty view.
        if (collectSubjectInfo.getSubjectList().size() > 0) {

            // The first non-empty response builds the layout manager, divider, adapter and
            // listeners; later responses only change data, so none of these are added twice.
            if (mAdapter == null) {

                mSubjectIdList = new ArrayList<>();
                mSubjectIdList.addAll(collectSubjectInfo.getSubjectList());

                RecycleviewLinearLayoutManager linearLayout = new RecycleviewLinearLayoutManager(getActivity());
                //设置分割线
                mList.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, SHelper.dip2px(getActivity(), 5.0F), getResources().getColor(R.color.white)));


                mList.setLayoutManager(linearLayout);
                // The two lambdas tell the generic adapter which fields give each row's title and
                // picture URL.
                mAdapter = new MyCollectAdapter<>(getActivity(), mSubjectIdList, mList, info -> info.getTitle(), info -> info.getPicUrl());
                mList.setAdapter(mAdapter);

                mAdapter.setOnLoadMoreListener(loadMoreListener);
                //item点击事件
                mAdapter.setOnItemClickListener(onItemClickListener);
                mList.addOnScrollListener(onScrollListener);

                showListView();
            } else {

                // currentPage is 1 only before the first response or after a refresh, so the rows
                // are replaced instead of appended.
                if (currentPage == 1) {
                    //清除数据
                    mSubjectIdList = new ArrayList<>();
                    mAdapter.clearData();
                }

                mSubjectIdList.addAll(collectSubjectInfo.getSubjectList());

                mAdapter.addData(collectSubjectInfo.getSubjectList());

            }

            totalPage = collectSubjectInfo.getTotalPage();
            // Example: page 1 with totalPage 3 leaves currentPage at 2, so the listener asks for
            // page 2; after page 3 it is 4, and the next trigger ends load-more.
            currentPage++;

            // With a single page there is nothing more to load, so the footer is ended at once.
            if (totalPage == 1)
                mAdapter.loadMoreEnd();

        } else {
            showEmptyView();
        }
    }
    //RecycleView滑动监听
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Image loading pauses while the list is dragged or flinging and resumes once it
            // stops; isFinishing keeps these calls off an activity that is closing.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    // Rebinding every row on idle lets rows drawn while requests were paused load
                    // their images.
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    if (!getActivity().isFinishing()) {
                        BaseImageLoaderUtils.getInstance().resumeRequests(getActivity());
                    }
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (!getActivity().isFinishing()) {
                        BaseImageLoaderUtils.getInstance().pauseRequests(getActivity());
                    }
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (!getActivity().isFinishing()) {
                        BaseImageLoaderUtils.getInstance().pauseRequests(getActivity());
                    }
                    break;

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };
    BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
                // The detail screen is opened by intent action with the subject id, a from value
                // of 100 and request code 12 for the result.
                ActivityLauncher.startActivityForResult(getActivity(), new Intent("com.valvovan.app.subjectdetailactivity")
                        .putExtra("subjectId", mSubjectIdList.get(position).getSubjectId())
                        .putExtra("from", 100), 12);

                //已访问
                RecentlyViewedHelper.add(MyCollectListActivity.lastSidList, "" + mSubjectIdList.get(position).getSubjectId());
                // Besides the activity's shared lastSidList above, the id is also recorded through
                // GoodsRecordHelper.
                GoodsRecordHelper.record(getActivity(), "" + mSubjectIdList.get(position).getSubjectId());

            // An analytics event is sent on every row tap.
            EventTracker2.onEvent(getActivity(), "collection_thematic_thematicdetail");
        }

        // Remove and move callbacks do nothing here.
        @Override
        public void onItemRemove(int removeType, int pos) {

        }

        @Override
        public void onItemMove(int from, int to, int p3) {
        }
    };
    /**
     * Prevents overlapping load-more requests: cleared when the listener fires and set again only
     * when a request completes or fails.
     */
    private boolean isCanLoad = true;
    OnLoadMoreListener loadMoreListener = () -> {
        if (isCanLoad) {
            //加载更多
            if (totalPage >= currentPage)
                requestSubjectList(currentPage + "", "15");
            else
                mAdapter.loadMoreEnd();
            // When the last page is already shown the flag also goes false, and it stays so until
            // a later request, such as a refresh, finishes.
            isCanLoad = false;
        }
    };
    /**显示列表*/
    private void showListView(){
        // The refresh layout and the empty layout are always toggled opposite to each other.
        mDownRefresh.setVisibility(View.VISIBLE);
        no_data_collect_layout.setVisibility(View.GONE);
    }
    /**显示空View*/
    private void showEmptyView(){
        // Hiding the refresh layout also removes pull-to-refresh while the list is empty.
        mDownRefresh.setVisibility(View.GONE);
        no_data_collect_layout.setVisibility(View.VISIBLE);
        not_data_tv.setText("暂没有收藏的专题");
    }
    @Override
    public void onDestroy() {
        // Disposing pending requests keeps their callbacks from touching views or the activity
        // after destruction.
        mDisposables.clear();
        super.onDestroy();
    }
    /**
     * Both lifecycle overrides only call super; the PageTrace annotations carry the page name and
     * state.
     */
    @PageTrace(name = "MyCollectSubjectListFragment", pageType = PageType.FRAGMENT)
    @Override
    public void onResume() {
        super.onResume();
    }
    @PageTrace(name = "MyCollectSubjectListFragment", stateType = StateType.PAUSE, pageType = PageType.FRAGMENT)
    @Override
    public void onPause() {
        super.onPause();
    }
}
