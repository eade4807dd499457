/*
 * Shows the signed-in user's favourited goods as a paged, pull-to-refresh list, with an edit mode
 * for removing items. onResume starts the first load; each list response goes through
 * loadGoodsList into bindGoodsList, which builds the adapter once and then appends or replaces
 * pages while advancing mPageNum. Two maps record the selection: isCheckMap holds checked state by
 * list position and is handed to the adapter, and recordCheck holds selected goods ids. Batch
 * delete, single delete on long press and clearing sold-out goods each remove rows from goodsList
 * locally once the server confirms, then re-sync the adapter and the select-all box. The host
 * activity must be MyCollectListActivity, because it switches edit mode on and off and receives
 * the title flag.
 */
package com.valvovan.app.modulemine.impl.myCollectList.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baserecyclerviewadapter.BaseRecyclerViewAdapter;
import com.pla.XSwipeRefreshLayout;
import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.ui.view.RecycleViewDivider;
import com.valvovan.app.basexiu.utils.BaseImageLoaderUtils;
import com.valvovan.app.basexiu.utils.SHelper;
import com.valvovan.app.modulemine.R;
import com.valvovan.app.modulemine.impl.myCollectList.adapter.MyCollectGoodsAdapter;
import com.valvovan.app.modulemine.impl.myCollectList.info.CollectListInfo;
import com.valvovan.app.modulemine.impl.myCollectList.task.GetDelAllGoodsCollectTask;
import com.valvovan.app.modulemine.impl.myCollectList.task.GetGoodsCollectListTask;
import com.valvovan.app.modulemine.impl.myCollectList.task.GetMyCollectionDelBatchTask;
import com.valvovan.app.modulemine.impl.personalData.task.OthersHelpTask;
import com.valvovan.commLib.widget.dialog.CommButtonIOSDlg;
import com.valvovan.umeng.sdk.annotation.PageType;
import com.valvovan.umeng.sdk.annotation.StateType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import unnamed.ActivityLauncher;
import unnamed.EventTracker2;
import unnamed.GoodsRecordHelper;
import unnamed.NetworkUtils;
import unnamed.OnLoadMoreListener;
import unnamed.PageTrace;
import unnamed.RecentlyViewedHelper;
import unnamed.ToastUtil;

/**
 * 收藏商品列表fragment
 */
public class MyCollectGoodsListFragment extends Fragment {

    @BindView(R.id.my_collect_common_list)
    RecyclerView myCollectGoodsList;
    @BindView(R.id.my_collect_common_refresh)
    com.pla.XSwipeRefreshLayout myCollectGoodsRefresh;// 刷新布局
    @BindView(R.id.my_collect_goods_selall)
    CheckBox myCollectDelGoods;// 全选
    @BindView(R.id.my_collect_confim_del)
    Button myCollectConfimDel;// 删除
    @BindView(R.id.no_data_collect_layout)
    LinearLayout noDataCollectLayout; // 无数据布局
    @BindView(R.id.not_data_tv)
    TextView notDataTv;// 文字提示
    @BindView(R.id.my_collect_del_bottom_layout)
    RelativeLayout myCollectDelBottomLayout;// 底部全选删除布局
    @BindView(R.id.my_collect_delall_layout)
    RelativeLayout myCollectDelallLayout;// 清空售罄商品布局

    /**
     * Host activity, cast in onCreateView. It is used for dialogs, tasks and toasts, and for the
     * edit-mode and title-flag callbacks, so any other host would fail at the cast.
     */
    private MyCollectListActivity mContext;
    private MyCollectGoodsAdapter myCollectGoodsAdapter; // 收藏的商品的适配器

    /**
     * The last page response. Only its page total is read after binding.
     */
    private CollectListInfo collectionListInfo;// 当前页数据
    /**
     * Rows currently shown, in display order. List positions from the adapter index into it, so it
     * must be changed in step with the adapter's own data.
     */
    private List<CollectListInfo.CollectInfo> goodsList;// 用于绑定数据的集合
    /**
     * The next page to request, starting at 1. bindGoodsList increments it after each non-empty
     * page, and a refresh resets it to 1.
     */
    private int mPageNum = 1;
    /**
     * Page count reported by the most recent response. onLoadMore compares it with mPageNum to
     * decide whether another page exists.
     */
    private int mPageTotal = 1;
    /**
     * Load-more guard. It is set in onLoadMore and cleared when a list response arrives, so a
     * further scroll to the bottom is ignored until the pending request has answered.
     */
    private boolean isLoad = false;
    /**
     * True while a pull-to-refresh request is pending. It stops a second swipe from starting a
     * parallel request, and tells the response handler to stop the spinner and hide the edit
     * menus.
     */
    private boolean isRefresh = false;
    private CommButtonIOSDlg commButtonIOSDlg;
    /**
     * Set to true by checkSoldOutGoods when any row has stock below 1. It is cleared only after a
     * successful clear-sold-out request.
     */
    private boolean isDelAllSoldOut;//是否有可清空的售罄商品
    /**
     * Becomes true after the first list response that parses. It stays false when there is no
     * network, so the next onResume tries the load again.
     */
    private boolean isFirstLoadData = false;// 是否已加载过数据
    /**
     * Checked state keyed by row position (0..n-1), paired with recordCheck below, which maps each
     * selected goods id to itself. For example, selecting rows 0 and 2 with ids 12 and 34 gives
     * isCheckMap {0=true, 2=true} and recordCheck {12=12, 34=34}.
     */
    private LinkedHashMap<Integer, Boolean> isCheckMap = new LinkedHashMap<>();
    // 记录选中项
    private LinkedHashMap<Integer, Integer> recordCheck = new LinkedHashMap<>();

    /**
     * Inflates the layout without a parent and binds the views before initViews runs. Both
     * listener setups touch bound views and mContext, so mContext must be assigned first.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.module_mine_my_collect_common_list_layout, null);
        ButterKnife.bind(this, view);
        mContext = (MyCollectListActivity) getActivity();
        initViews();

        return view;
    }

    private void initViews() {
        initRefreshLayout();
        setEditListener();
    }
    /**
     * Runs the first load with a progress dialog. When offline it only shows a toast and keeps
     * isFirstLoadData false, so a later onResume retries.
     */
    private void checkNetworkAndLoad(){
        if (NetworkUtils.isNetworkConnected(getActivity())) {
            loadGoodsList(true);
        } else {
            isFirstLoadData = false;
            ToastUtil.show(mContext, "网络连接失败，重新连接");
        }
    }
    /**
     * 刷新布局
     */
    private void initRefreshLayout() {
        myCollectGoodsRefresh.setColorSchemeColors(getResources().getColor(R.color.gplus_color_1),
                getResources().getColor(R.color.gplus_color_2), getResources().getColor(R.color.gplus_color_3),
                getResources().getColor(R.color.gplus_color_4));
        // A swipe reloads from page 1 without a progress dialog, because the refresh spinner
        // already shows activity. While isRefresh is set, further swipes are ignored. When offline
        // the spinner is stopped at once, since no response would arrive to stop it.
        myCollectGoodsRefresh.setOnRefreshListener(() -> {
            if(NetworkUtils.isNetworkConnected(mContext)){
                if(!isRefresh){
                    mPageNum = 1;
                    loadGoodsList(false);
                    isRefresh = true;
                }
            }else{
                myCollectGoodsRefresh.setRefreshing(false);
            }
        });
    }


    @Override
    @PageTrace(pageName = "MyCollectGoodsListFragment", pageType = PageType.FRAGMENT)
    public void onResume() {
        super.onResume();
        // Loads only until the first successful response, so coming back to this screen does not
        // reload or reset the list.
        if (!isFirstLoadData) {
            checkNetworkAndLoad();
        }
    }

    @Override
    @PageTrace(pageName = "MyCollectGoodsListFragment", state = StateType.PAUSE, pageType = PageType.FRAGMENT)
    public void onPause() {
        super.onPause();
    }

    /**
     * 加载商品数据任务
     *
     * @param progress 是否显示弹窗
     */
    private void loadGoodsList(boolean progress) {
        // Requests page mPageNum. A null result means the request failed: the spinner stops and
        // isLoad clears, so both refresh and load-more can be triggered again.
        new GetGoodsCollectListTask(mContext, object -> {
            if (object == null) {
                if (isRefresh) {
                    myCollectGoodsRefresh.setRefreshing(false);
                    isRefresh = false;
                }
                isLoad = false;
                return;
            }
            if (object instanceof CollectListInfo) {
                // A refresh response closes the edit menus and calls setEditMode(true) on the
                // host, since the rows and selection are being rebuilt.
                if (isRefresh) {
                    SHelper.hide(myCollectDelallLayout, myCollectDelBottomLayout);
                    mContext.setEditMode(true);
                    myCollectGoodsRefresh.setRefreshing(false);
                    isRefresh = false;
                }
                collectionListInfo = (CollectListInfo) object;
                isFirstLoadData = true;
                mPageTotal = collectionListInfo.getPageTotal();
                bindGoodsList(collectionListInfo); // 绑定收藏商品数据
                // Ends the adapter's load-more state after every parsed page. The adapter is null
                // only if every response so far was empty.
                if(myCollectGoodsAdapter!=null){
                    myCollectGoodsAdapter.finishLoadMore();
                }
            }
        }, progress).executeTask(mPageNum);
    }

    /**
     * 绑定商品数据
     *
     * @param collectInfo 商品信息
     */
    private void bindGoodsList(CollectListInfo collectInfo) {
        // An empty or absent page shows the no-data layout, clears isLoad and returns before
        // mPageNum is touched.
        if (collectInfo == null || collectInfo.getGoodsList().size() <= 0) {
            isLoad = false;
            mContext.setCopyNotTitleFlag(true);
            updateViewState(1);
            return;
        }

        // The first non-empty page sets up the layout manager, divider, adapter, listeners and
        // check listener. Later pages skip this block, so these are added once and not stacked.
        if (myCollectGoodsAdapter == null) {
            updateViewState(2);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            myCollectGoodsList.addItemDecoration(new RecycleViewDivider(mContext,
                    LinearLayoutManager.VERTICAL, SHelper.dip2px(mContext, 1.0F), mContext.getResources().getColor(R.color.xiu_space_line)));
            myCollectGoodsList.setLayoutManager(layoutManager);
            // The adapter is built from goodsList. Later pages are added both to goodsList and
            // through addData, keeping the two lists in step.
            goodsList = new ArrayList<>();
            goodsList.addAll(collectInfo.getGoodsList());
            myCollectGoodsAdapter = new MyCollectGoodsAdapter(mContext, goodsList, myCollectGoodsList);
            myCollectGoodsAdapter.setCheckMap(isCheckMap);
            myCollectGoodsAdapter.setListType(2);
            myCollectGoodsAdapter.setItemStyle(2);
            myCollectGoodsList.setAdapter(myCollectGoodsAdapter);
            myCollectGoodsAdapter.setOnLoadMoreListener(onLoadMoreListener);
            myCollectGoodsAdapter.setOnItemClickListener(onItemClickListener);
            myCollectGoodsAdapter.setOnItemLongClickListener(onItemLongClickListener);
            myCollectGoodsList.addOnScrollListener(onScrollListener);
            setItemCheckListener();// 设置item的checkbox的check监听
        } else {
            // Page 1 on an existing adapter means a refresh: the old rows are dropped before the
            // new page is appended.
            if (mPageNum == 1) {
                goodsList = new ArrayList<>();
                myCollectGoodsAdapter.clearData();
            }
            goodsList.addAll(collectInfo.getGoodsList()); // 先添加item，再绘制
            myCollectGoodsAdapter.addData(collectInfo.getGoodsList());
        }
        // Advances to the next page. After page 1 of 3, mPageNum is 2, so onLoadMore will request
        // page 2.
        mPageNum++;
        checkSoldOutGoods(goodsList);
        refreshSelectAllState();
        // With a single page there is nothing more to load, so the footer switches to no-more-data
        // immediately instead of waiting for a load-more trigger.
        if (mPageTotal == 1) {
            myCollectGoodsAdapter.showNoMoreData();
        }
        mContext.setCopyNotTitleFlag(false);
        isLoad = false;
    }

    /**
     * 切换列表与无数据布局的显示
     */
    private void updateViewState(int type) {
        // Type 1 shows the empty layout and type 2 shows the list. Type 3 acts only when deletions
        // have emptied goodsList: it then also hides the edit menus and raises the host's title
        // flag.
        switch (type) {
            case 1:
                if (noDataCollectLayout != null) {
                    SHelper.show(noDataCollectLayout);
                }
                if (myCollectGoodsRefresh != null) {
                    SHelper.hide(myCollectGoodsRefresh);
                }
                notDataTv.setText("暂没有收藏的商品");
                break;
            case 2:
                if (myCollectGoodsRefresh != null) {
                    SHelper.show(myCollectGoodsRefresh);
                }
                if (noDataCollectLayout != null) {
                    SHelper.hide(noDataCollectLayout);
                }
                break;
            case 3:
                if (goodsList.size() <= 0) {
                    if (noDataCollectLayout != null) {
                        SHelper.show(noDataCollectLayout);
                    }
                    if (myCollectGoodsRefresh != null) {
                        SHelper.hide(myCollectGoodsRefresh);
                    }
                    SHelper.hide(myCollectDelallLayout, myCollectDelBottomLayout);
                    notDataTv.setText("暂没有收藏的商品");
                    mContext.setCopyNotTitleFlag(true);
                }
                break;
            default:
                break;
        }
    }

    // 清空所有售罄商品
    @OnClick(R.id.collect_delall)
    void clickCollect_detail() {
        deleteAllSoldOut();
        EventTracker2.track(getActivity(), "collection_edit_clear");
    }

    @OnClick(R.id.my_collect_goods_selall)
    void clickMyCollectSelectAll() {
        setAllChecked(myCollectDelGoods.isChecked());
        EventTracker2.track(getActivity(), "collection_edit_selectall");
    }
    @OnClick(R.id.my_collect_confim_del)
    void collectConfirmDel() {
        showDeleteDialog(0, false);
        EventTracker2.track(getActivity(), "collection_edit_delete");

    }

    /**
     * 删除收藏商品提示
     */
    private void showDeleteDialog(final int position, final boolean isLongClick) {
        // A batch delete with nothing selected shows no dialog. A long press always asks, because
        // it targets the pressed row regardless of the selection.
        if (recordCheck.size() == 0 && !isLongClick) {
            return;
        } else {
            commButtonIOSDlg = new CommButtonIOSDlg(mContext, "确定要删除选中的商品吗？", view -> {
                commButtonIOSDlg.dismiss();
                if (view.getId() == R.id.bnConfirm) {
                    // A long press deletes the single row at position through a generic request
                    // whose parameter is the goods id. The id is read from goodsList at confirm
                    // time, before the response arrives.
                    if (isLongClick) {
                        new OthersHelpTask(getActivity(), object -> {
                            if (object == null) {
                                return;
                            }
                            // After the server answers, the row is removed by position, then the
                            // sold-out flag and the empty state are recomputed.
                            goodsList.remove(position);
                            myCollectGoodsAdapter.setData(goodsList);
                            checkSoldOutGoods(goodsList);
                            updateViewState(3);
                            myCollectGoodsAdapter.notifyDataSetChanged();
                        }, true)
                                .executeTask("https://mportal.example/favor/delFavorGoods.shtml", "goodsId=" + goodsList.get(position).getGoodsId());
                        // Records the goods id under the current user id as soon as the delete is
                        // confirmed, without waiting for the response.
                        GoodsRecordHelper.record(mContext, BaseXiuApplication.getAppInstance().getUid(),
                                goodsList.get(position).getGoodsId() + "");
                    } else {
                        deleteRecordedGoods(recordCheck);
                    }
                }
            }, true);

            commButtonIOSDlg.showAtLocation(myCollectConfimDel, Gravity.CENTER, 0, 0);
        }
    }

    /**
     * 根据记录的商品ID删除选中的商品
     *
     * @param recordCheck 记录
     */
    private void deleteRecordedGoods(HashMap<Integer, Integer> recordCheck) {
        // Joins the selected goods ids in the order they were selected, each followed by a comma.
        // For example, ids 12 then 34 give "12,34,".
        StringBuffer buffer = new StringBuffer();
        Iterator<Integer> iterator = recordCheck.keySet().iterator();
        while (iterator.hasNext()) {
            buffer.append(recordCheck.get(iterator.next())).append(",");
        }

        requestBatchDelete(buffer.toString()); // 批量删除请求
    }

    /**
     * 请求批量删除任务
     *
     * @param params 删除参数字符串
     */
    private void requestBatchDelete(String params) {
        new GetMyCollectionDelBatchTask(mContext, object -> {
            // Any null or non-ResponseInfo result is dropped silently, leaving the list and the
            // selection unchanged.
            if (object == null || !(object instanceof ResponseInfo)) {
                return;
            }

            ResponseInfo responseInfo = (ResponseInfo) object;
            if (responseInfo.isResult()) {
                ToastUtil.showMessage(mContext, "删除成功");
                // Removes the deleted rows from goodsList first, then gives the adapter a new list
                // copied from it, then clears all check states for the remaining rows.
                removeCheckedRecords(goodsList);
                myCollectGoodsAdapter.setData(new ArrayList<>(goodsList));
                updateCheckStates(false);
                updateViewState(3);
                myCollectGoodsAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.showMessage(mContext, responseInfo.getErrorMsg());
            }
        }, false).executeTask(params);

    }

    /**
     * 清空售罄商品后，移除售罄商品的收藏记录
     *
     * @param goodsList
     */
    private void removeSoldOutRecords(List<CollectListInfo.CollectInfo> goodsList) {
        // Removes every row with stock below 1, and any selection entry for it. This matches the
        // clear-sold-out request, which sends no ids.
        Iterator<CollectListInfo.CollectInfo> iterator = goodsList.iterator();
        while (iterator.hasNext()) {
            CollectListInfo.CollectInfo goods = iterator.next();
            Integer records = recordCheck.get(goods.getGoodsId());
            if (goods.getStock() < 1) {
                if (records != null) {
                    recordCheck.remove(goods.getGoodsId());
                }
                iterator.remove();
            }
        }
    }

    /**
     * 选中删除后，移除收藏记录
     *
     * @param goodsList
     */
    private void removeCheckedRecords(List<CollectListInfo.CollectInfo> goodsList) {
        // Removes each row whose goods id is selected. Because recordCheck maps every id to
        // itself, the equality test holds for every row found in the map.
        Iterator<CollectListInfo.CollectInfo> iterator = goodsList.iterator();
        while (iterator.hasNext()) {
            CollectListInfo.CollectInfo goods = iterator.next();
            Integer records = recordCheck.get(goods.getGoodsId());
            if (records != null && goods.getGoodsId() == records) {
                recordCheck.remove(goods.getGoodsId());
                iterator.remove();
            }
        }
    }

    /**
     * 设置全部选中/全部取消
     *
     * @param isChecked true 全选/false 全不选
     */
    private void setAllChecked(boolean isChecked) {
        // Sets the box first, so a programmatic call leaves it matching isChecked.
        // updateCheckStates then writes every row into both maps before the redraw.
        myCollectDelGoods.setChecked(isChecked);
        updateCheckStates(isChecked);
        if (myCollectGoodsAdapter == null) {
            return;
        }
        // 滚动中或正在计算布局时不刷新列表
        if (myCollectGoodsList.getScrollState() != RecyclerView.SCROLL_STATE_IDLE
                || myCollectGoodsList.isComputingLayout()) {
            return;
        }
        // Reached only when the list is idle and not in a layout pass. RecyclerView rejects
        // data-change notifications while it is computing a layout.
        myCollectGoodsAdapter.notifyDataSetChanged();
    }

    /**
     * 更新check状态
     *
     * @param isChecked
     */
    public void updateCheckStates(boolean isChecked) {
        // Writes the same state for every row: positions go into isCheckMap and goods ids into
        // recordCheck. It does not redraw, so callers must notify the adapter themselves.
        for (int i = 0; i < goodsList.size(); i++) {
            int goodId = goodsList.get(i).getGoodsId();
            isCheckMap.put(i, isChecked);
            updateRecordCheck(goodId, isChecked);
        }
    }

    /**
     * 更新当前选中状态记录，key为商品ID ，如果选中，则放入MAP 如果未选中，则移除MAP
     *
     * @param goodsId
     * @param isChecked
     */
    private void updateRecordCheck(int goodsId, boolean isChecked) {

        // Adds an id only when it is checked and not yet recorded, and removes it only when it is
        // unchecked. Repeated calls with the same state leave the map as it is.
        if (recordCheck.containsKey(goodsId)) {
            if (!isChecked) {
                recordCheck.remove(goodsId);
            }
        } else {
            if (isChecked) {
                recordCheck.put(goodsId, goodsId);
            }
        }

        refreshSelectAllState();
    }

    /**
     * 更新全选状态
     */
    private void refreshSelectAllState() {
        // The select-all box is checked exactly when every row is selected. Comparing counts means
        // an empty list with no selection (0 == 0) also shows as checked.
        if (recordCheck.size() == goodsList.size()) {
            myCollectDelGoods.setChecked(true);
        } else {
            myCollectDelGoods.setChecked(false);
        }
    }

    /**
     * 清空售罄商品
     */
    private void deleteAllSoldOut() {
        // When no sold-out row has been seen, no request is sent and a toast says there is nothing
        // to clear.
        if (!isDelAllSoldOut) {
            ToastUtil.showMessage(mContext, "您关注的售罄商品已全部清空");
            return;
        }
        // On success the local list drops its sold-out rows, the selection is reset and the host's
        // setEditMode(true) is called. If that empties the list, the empty layout appears.
        new GetDelAllGoodsCollectTask(mContext, object -> {
            if (object == null) {
                return;
            }
            ResponseInfo responseInfo = (ResponseInfo) object;
            if (responseInfo.isResult()) {
                isDelAllSoldOut = false;
                removeSoldOutRecords(goodsList);
                myCollectGoodsAdapter.setData(new ArrayList<>(goodsList));
                updateCheckStates(false);
                mContext.setEditMode(true);
                updateViewState(3);
                myCollectGoodsAdapter.notifyDataSetChanged();
            } else {
                ToastUtil.show(mContext, responseInfo.getErrorMsg());
            }
        }, false).executeTask();
    }

    /**
     * 检查是否有售罄商品
     *
     * @param goodsList
     */
    private void checkSoldOutGoods(List<CollectListInfo.CollectInfo> goodsList) {
        // Only ever sets isDelAllSoldOut to true. A list with no sold-out rows does not clear a
        // flag set by an earlier call.
        if (goodsList == null) {
            return;
        }

        Iterator<CollectListInfo.CollectInfo> iterator = goodsList.iterator();
        while (iterator.hasNext()) {
            CollectListInfo.CollectInfo goods = iterator.next();
            if (goods.getStock() < 1) {
                isDelAllSoldOut = true;
            }
        }
    }

    /**
     * RecycleView滚动监听
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // Image loading is paused while the list is dragged or settling and resumed when it
            // comes to rest. Each call is skipped when the activity is finishing.
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    if (!getActivity().isFinishing())
                        BaseImageLoaderUtils.getInstance().resumeRequests(getActivity());//恢复图片加载
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    if (!getActivity().isFinishing())
                        BaseImageLoaderUtils.getInstance().pauseRequests(getActivity());//暂停图片加载
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    if (!getActivity().isFinishing())
                        BaseImageLoaderUtils.getInstance().pauseRequests(getActivity());//暂停图片加载
                    break;
            }

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * item的点击事件
     */
    BaseRecyclerViewAdapter.OnItemClickListener onItemClickListener = new BaseRecyclerViewAdapter.OnItemClickListener() {
        @Override
        public void onItemValueChanged(int position, int s) {

        }

        @Override
        public void onItemClick(View view, int position) {
            // Opens goods detail through an implicit intent whose action is the detail screen's
            // class name, passing the goods id and a fixed source code.
            GoodsDetailInfo detailInfo = new GoodsDetailInfo();
            CollectListInfo.CollectInfo info = goodsList.get(position);
            detailInfo.setGoodsId(info.getGoodsId() + "");

            Intent intent = new Intent("com.valvovan.app.moduleshopping.impl.goodsDetail.view.DetailActivity").putExtra("goods", detailInfo);
            intent.putExtra("goodsFrom", "UC0040");
            // The tid and sid extras are added only when both are non-empty, so the detail screen
            // never receives just one of them.
            if (!TextUtils.isEmpty(info.getSid()) && !TextUtils.isEmpty(info.getTid())) {
                intent.putExtra("tid", info.getTid());
                intent.putExtra("sid", info.getSid());
            }
            ActivityLauncher.start(mContext, intent);
            // After launching, the goods id is saved in the host's shared recently-viewed list and
            // in the goods record, and the click is tracked.
            RecentlyViewedHelper.save(MyCollectListActivity.lastSidList, detailInfo.getGoodsId());
            GoodsRecordHelper.record(getContext(), detailInfo.getGoodsId());
            EventTracker2.track(getActivity(), "collection_goods");
        }

        @Override
        public void onItemStepChanged(int position, int goodId, int step) {

        }
    };
    /**
     * item的长按事件
     */
    BaseRecyclerViewAdapter.OnItemLongClickListener onItemLongClickListener = new BaseRecyclerViewAdapter.OnItemLongClickListener() {
        @Override
        public void onItemLongClick(View view, int position) {
            showDeleteDialog(position, true);
        }
    };
    /**
     * 加载更多监听
     */
    OnLoadMoreListener onLoadMoreListener = new OnLoadMoreListener() {
        @Override
        public void onLoadMore() {
            // Blocks repeat triggers until a list response clears isLoad.
            if (isLoad) {
                return;
            }
            // Loads while pages remain. With 3 pages, after page 3 mPageNum is 4, so the footer
            // switches to no-more-data instead.
            if (mPageTotal >= mPageNum) {
                loadGoodsList(false);
            } else {
                myCollectGoodsAdapter.showNoMoreData();
            }
            // Set on both branches. It is cleared when a list response is handled or a request
            // fails.
            isLoad = true;
        }
    };

    /**
     * The adapter reports each toggle with both the goods id and the row position, so the two
     * selection maps are updated together.
     */
    private void setItemCheckListener() {
        if (myCollectGoodsAdapter != null) {
            myCollectGoodsAdapter.setOnCheckChangeListener(new MyCollectGoodsAdapter.OnCheckChangeListener() {
                @Override
                public void onChecked(int goodId, int position) {
                    // Each toggle also re-checks the select-all box through updateRecordCheck.
                    isCheckMap.put(position, true);
                    updateRecordCheck(goodId, true);
                }

                @Override
                public void onUnchecked(int goodId, int position) {
                    isCheckMap.put(position, false);
                    updateRecordCheck(goodId, false);
                }
            });
        }
    }

    /**
     * The host activity calls these when its edit control is toggled. Edit mode changes how the
     * adapter draws rows, hence the full redraw.
     */
    private void setEditListener() {
        mContext.setClickGoodsEditListener(new MyCollectListActivity.GoodsEditListener() {
            @Override
            public void onEditStart() {
                // Starting edit mode always begins with nothing selected: both maps are cleared
                // for the current rows before the checkboxes appear.
                SHelper.show(myCollectDelallLayout, myCollectDelBottomLayout); // 显示编辑菜单
                if (myCollectGoodsAdapter != null) {
                    myCollectDelGoods.setChecked(false);
                    updateCheckStates(false);
                    myCollectGoodsAdapter.setEditMode(true);
                    myCollectGoodsAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onEditEnd() {
                // Ending edit mode only hides the menus and the checkboxes. The recorded selection
                // is left as it is until edit mode starts again.
                SHelper.hide(myCollectDelallLayout, myCollectDelBottomLayout);// 隐藏编辑菜单
                if (myCollectGoodsAdapter != null) {
                    myCollectGoodsAdapter.setEditMode(false);
                    myCollectGoodsAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
