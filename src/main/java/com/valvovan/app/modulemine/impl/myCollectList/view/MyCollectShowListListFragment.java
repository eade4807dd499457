/*
 * Shows the collected show lists in a vertical list, loaded one page at a time through
 * SGetShowListCollectTask. The first automatic load, pull-to-refresh and load-more all go through
 * fetchPage, and onShowListComplete passes each ShowListCollectionInfo to showCollectionList
 * before storing its total page count. The first non-empty page builds the adapter; later pages
 * are appended, or replace the list when mPageNum is back at 1. onDestroyView resets the adapter
 * and paging so a new view starts over, and a scroll listener pauses image loading while the list
 * moves.
 */
package com.valvovan.app.modulemine.impl.myCollectList.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.recycleViewHelper.RecycleViewSpaceItemDecoration;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.recycleView.RecycleviewLinearLayoutManager;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myCollectList.adapter.MyCollectAdapter;
import com.valvovan.app.modulemine.impl.myCollectList.info.ShowListCollectionInfo;
import com.valvovan.app.modulemine.impl.myCollectList.task.SGetShowListCollectTask;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.GoodsRecordHelper;
import unnamed.NetworkUtils;
import unnamed.OnLoadMoreListener;
import unnamed.RecentlyViewedHelper;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

public class MyCollectShowListListFragment extends Fragment {


    private Context mContext;
    /**
     * Set in onCreateView; setUserVisibleHint takes a null value to mean that no view has been
     * created yet.
     */
    private BaseXiuApplication app;

    /**
     * Mirrors the adapter's items in display order so a clicked position maps back to its bean;
     * replaced by a fresh list when page 1 is shown again.
     */
    private List<ShowListCollectionInfo.ShowListCollectionBean> mUserPageList;
    /**
     * Next page to request, counting from 1; advanced only by a non-empty page and set back to 1
     * by pull-to-refresh and onDestroyView.
     */
    private int mPageNum = 1;
    /**
     * Total page count from the latest response; stays 1 until one arrives.
     */
    private int mPageTotal = 1;
    /**
     * Set when a load-more is handled and cleared when a result arrives, so
     * scroll-end events in between are ignored.
     */
    private boolean isLoad = false;
    /**
     * Set while a pull-to-refresh request is pending. Any result clears it.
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
     * Null until the first non-empty page of the current view; showCollectionList uses that null
     * to choose between building the list and adding to it.
     */
    private MyCollectAdapter<ShowListCollectionInfo.ShowListCollectionBean> myCollectShowAdapter;
    /**
     * Keeps onActivityCreated and setUserVisibleHint from both starting the first load; loadData
     * clears it after a network failure so a later visibility change retries.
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
        return curView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView has set app, so it covers a page already visible when its view
        // is built, whose earlier visibility hint was skipped.
        if (getUserVisibleHint() && !isFirstLoadData) {
            isFirstLoadData = true;
            loadData();
        }
    }

    private void initView(){
        initRefresh();
    }

    public void loadData() {
        // Returns at once when the app has no uid; otherwise requests the current page without a
        // loading indicator, or with no network shows a toast instead.
        if(TextUtils.isEmpty(app.getUid())){
            return ;
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            fetchPage(false);
        }else{
            isFirstLoadData = false;
            ToastUtil.showToast(mContext, "网络连接失败，重新连接");
        }
    }

    private void initRefresh(){
        myCollectShowRefresh.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2),
                getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));

        myCollectShowRefresh
                .setOnRefreshListener(new XSwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // A refresh restarts from page 1 and blocks further pulls until
                        // onShowListComplete clears isRefresh. Without network the spinner is
                        // stopped here, since no request is sent whose result could stop it.
                        if(NetworkUtils.isNetworkAvailable(mContext)){
                            if(!isRefresh){
                                mPageNum = 1 ;
                                fetchPage(true);
                                isRefresh = true;
                            }
                        }else{
                            myCollectShowRefresh.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Loads only the first time the page becomes visible. The flag is set before loadData, which
     * clears it when there is no network.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser && app != null){
            if (!isFirstLoadData) {
                isFirstLoadData = true;
                loadData();
            }
        }
    }

    /**
     * The request carries only the current page number as a string; isShowLoading is false for the
     * first automatic load and true for refresh and load-more.
     */
    private void fetchPage(boolean isShowLoading) {
        new SGetShowListCollectTask(getActivity(), onShowListComplete, isShowLoading)
                .startTask(new String[] {
                        String.valueOf(mPageNum)
                });
    }

    /**
     * Example: with the adapter built, page 1 after a refresh clears the adapter and mirror list
     * before adding, while page 2 from load-more is only appended. A null info or an empty
     * collection list shows the no-data layout and leaves the adapter and mPageNum unchanged.
     */
    private void showCollectionList(ShowListCollectionInfo list) {
        if (list != null && list.getCollectionList().size() > 0) {
            if (myCollectShowAdapter == null) {
                showEmptyState(false);
                mUserPageList = new ArrayList<>();
                mUserPageList.addAll(list.getCollectionList());
                // Vertical linear layout through the app's own LinearLayoutManager subclass.
                LinearLayoutManager lM=new RecycleviewLinearLayoutManager(getActivity());
                lM.setOrientation(LinearLayoutManager.VERTICAL);
                myCollectShowList.setLayoutManager(lM);
                // Added in the same branch as the adapter, which is built at most once per view
                // because onDestroyView nulls it, so the spacing decoration is not stacked on one
                // view.
                myCollectShowList.addItemDecoration(new RecycleViewSpaceItemDecoration(10));
                // Each row shows the bean's title and cover URL.
                myCollectShowAdapter = new MyCollectAdapter<>(mContext, mUserPageList,myCollectShowList, info -> info.getTitle(), info -> info.getCoverUrl());
                myCollectShowList.setAdapter(myCollectShowAdapter);
                myCollectShowAdapter.setOnLoadMoreListener(onLoadMoreListener);
                myCollectShowAdapter.setOnItemClickListener(this.onItemClickListener);
                //设置滑动监听，用于处理图片加载器
                myCollectShowList.addOnScrollListener(onScrollListener);

            }else {
                if(mPageNum==1){
                    mUserPageList=new ArrayList<>();
                    myCollectShowAdapter.clearData();
                }
                mUserPageList.addAll(list.getCollectionList());
                myCollectShowAdapter.addData(list.getCollectionList());
            }
            // Advanced only here, so after an empty or null response the next load-more asks for
            // the same page again.
            mPageNum ++;
            // The total is read from this response, because onResult assigns mPageTotal only
            // after this method returns.
            if(list.getTotalPage()==1){
                myCollectShowAdapter.loadMoreEnd();
            }
            // onResult also clears isLoad for empty or failed results.
            isLoad = false;
        }else{
            showEmptyState(true);
        }
    }

    //无数据的时候
    private void showEmptyState(boolean isEmpty){
        // True hides the refresh layout, shows the no-data layout and sets its message; false does
        // the reverse.
        if(isEmpty){
            SHelper.showViews(new View[]{
                    noDataCollectLayout
            });
            SHelper.hideView(myCollectShowRefresh);
            notDataTv.setText("暂没有收藏的秀集合");
        }else{
            SHelper.showViews(new View[]{
                    myCollectShowRefresh
            });
            SHelper.hideView(noDataCollectLayout);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The next view gets a new adapter and reloads from page 1.
        myCollectShowAdapter = null;
        mPageNum = 1;
        isFirstLoadData = false;
    }

    ////////////监听方法/////////////////

    //item监听
    BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener(){

        @Override
        public void onItemClick(View view, int integer) {
            // Positions the mirror list does not hold are ignored; otherwise the show list screen
            // is opened by intent action with the collection id, which is also recorded as
            // recently viewed and as a show list record.
            if(mUserPageList != null && mUserPageList.size() > integer){
                ActivityLauncher.startActivity(mContext,new Intent("com.valvovan.app.showlistactivity").putExtra("SHOWLIST_ID",mUserPageList.get(integer).getShowCollectionId()));
                RecentlyViewedHelper.addShowListId(MyCollectListActivity.lastSidList, mUserPageList.get(integer).getShowCollectionId());
                GoodsRecordHelper.recordShowList(getActivity(), mUserPageList.get(integer).getShowCollectionId());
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
            // Handles one scroll-end until a result clears isLoad. Example: with 2 total
            // pages, mPageNum is 3 after page 2, so loadMoreEnd runs instead of a fetch.
            if(!isLoad){
                if(mPageTotal >= mPageNum){
                    fetchPage(true);
                }else{
                    myCollectShowAdapter.loadMoreEnd();
                }
                isLoad = true;
            }
        }
    };

    //设置滑动监听，用于处理图片加载器
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener(){
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Image requests for the activity pause while the list is dragged or settling and
            // resume when it comes to rest; each call is skipped once the activity is finishing.
            switch (newState){
                case RecyclerView.SCROLL_STATE_IDLE:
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

    /**
     * 请求数据的时候调用回调
     */
    ResultCallback onShowListComplete = new ResultCallback() {
        @Override
        public void onResult(Object object) {
            // Any result, null included, ends a pending refresh or load-more.
            isLoad = false;
            if(isRefresh){
                myCollectShowRefresh.setRefreshing(false);
                isRefresh = false;
            }
            if(object == null){
                return ;
            }
            if(object instanceof ShowListCollectionInfo){
                ShowListCollectionInfo info=(ShowListCollectionInfo)object;
                showCollectionList(info);
                // Stored from every info, even one with an empty collection list, for the next
                // load-more comparison.
                mPageTotal = info.getTotalPage();
                // No adapter exists yet while every response so far has been empty.
                if(myCollectShowAdapter != null){
                    myCollectShowAdapter.loadMoreComplete();
                }
            }
        }
    };

}
