/*
 * Shows the user's collected goods in a pull-to-refresh list, paged through ServiceManger's
 * getCollectGoodsList. onCreateView binds the views, registers on the default EventBus and starts
 * the first load with the layout's autoRefresh. The refresh listener sets pageNum and calls
 * getDate. On success getDate records loadedPage, posts the goods total as a GetCollectDataEvent
 * and passes the page to showData. Tapping an item opens GoodsDetailActivity. Removing a collected
 * item shows a progress dialog and requests a refresh on success, and a CollectGoodsEvent also
 * requests a refresh.
 */
package com.valvovan.project.app.user.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseFragment;
import com.valvovan.project.app.R;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.goods.activity.GoodsDetailActivity;
import com.valvovan.project.app.goods.event.CollectGoodsEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.LogUtils;
import com.valvovan.project.app.user.adapter.CollectGoodsListAdapter;
import com.valvovan.project.app.user.data.CollectGoodsData;
import com.valvovan.project.app.user.event.GetCollectDataEvent;
import com.valvovan.project.app.view.RecycleViewDivider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 收藏商品列表
 */

public class CollectGoodsListFragment extends BaseFragment implements CollectGoodsListAdapter.OnItemClickListener {


    @BindView(R.id.order_listView)
    RecyclerView recyclerView;
    @BindView(R.id.myOrder_refreshLayout)
    PullToRefreshLayout refreshLayout;
    private Unbinder unbinder;
    /**
     * Reused by every list request; getDate overwrites pageNo and pageSize before each call.
     */
    private Map<String, String> params = new HashMap<>();
    private int pageNum = 1;
    /**
     * Last page answered with success. Load-more requests the page after it, so a page that failed
     * is asked for again on the next pull.
     */
    private int loadedPage = 1;
    private int pageCount = 10;
    /**
     * Set by each pull-to-refresh so that the next showData replaces the rows instead of appending
     * to them.
     */
    private boolean isRefresh = false;
    private CollectGoodsListAdapter listAdapter;
    private List<CollectGoodsData.DataBean.ProductListBean> dataList;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static CollectGoodsListFragment getInstance() {
        CollectGoodsListFragment fragment = new CollectGoodsListFragment();
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        initListener();
        // Unlike the brand list, the first load is requested through the layout's auto-refresh
        // rather than by a direct getDate call.
        refreshLayout.autoRefresh();
        return view;
    }

    private void initView() {
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setCanRefresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, RxImageTool.dp2px(10.0F), getResources().getColor(R.color.c_f6f6f6)));

    }

    private void initListener() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                pageNum = 1;
                isRefresh = true;
                getDate();
            }

            @Override
            public void loadMore() {
                pageNum = loadedPage + 1;
                getDate();
            }
        });
    }

    private void getDate() {
        params.put("pageNo", "" + pageNum);
        params.put("pageSize", "" + pageCount);
        // Captured so loadedPage records the page this response answers, even if pageNum changes
        // before the response arrives.
        final int requestPage = pageNum;
        ServiceManger.getInstance().getCollectGoodsList(params, new BaseRequestCallback<CollectGoodsData>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Kept through BaseFragment's addDisposable; this fragment holds no handle of its
                // own to the list request.
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(CollectGoodsData result) {
                if (result != null) {
                    if (TextUtils.equals("1", result.getResult().getResult())) { //获取成功
                        // loadedPage advances only when the result code is "1".
                        loadedPage = requestPage;
                        if (result.getData() != null) {
                            // The goods count carries totalCount; the brand count is 0 because
                            // this list holds only goods.
                            EventBus.getDefault().post(new GetCollectDataEvent(result.getData().getTotalCount(), 0));//显示商品数量
                            showData(result.getData());
                        } else {
                            refreshLayout.showView(2);
                        }
                    } else {
                        RxToast.info(result.getResult().getMessage());
                    }
                }
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onEnd() {
                super.onEnd();
                // Runs on any outcome, so isLoad turns true after the first attempt and both
                // indicators stop.
                isLoad = true;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

        });

    }

    private void showData(CollectGoodsData.DataBean data) {
        if (data == null || data.getProductList() == null) {
            refreshLayout.showView(2);
            return;
        }

        if (listAdapter == null) {
            // Cleared here because the first load can arrive with isRefresh already set. Left set,
            // the next load-more response would wipe the rows and keep only its own page.
            isRefresh = false;
            dataList = new ArrayList<>();
            dataList.addAll(data.getProductList());
            listAdapter = new CollectGoodsListAdapter(mContext, dataList);
            listAdapter.setItemClickListener(this);
            recyclerView.setAdapter(listAdapter);
        } else {
            // A refresh replaces the rows with page 1; otherwise the page is appended.
            if (isRefresh) {
                isRefresh = false;
                dataList.clear();
            }
            dataList.addAll(data.getProductList());
            listAdapter.notifyDataSetChanged();
        }
        // Load-more stays on only while pages remain: with totalPage 3, pageNum 2 keeps it on and
        // pageNum 3 turns it off.
        if (data.getTotalPage() <= pageNum) {
            refreshLayout.setCanLoadMore(false);
        } else {
            refreshLayout.setCanLoadMore(true);
        }
        // State 2 is shown for an empty list and state 0 once rows exist.
        if (dataList.size() == 0) {
            refreshLayout.showView(2);
        } else {
            refreshLayout.showView(0);
        }
    }


    /**
     * 商品点击事件: 商品 -进入商品详情
     */
    @Override
    public void onItemClick(CollectGoodsData.DataBean.ProductListBean productListBean, int position) {
        LogUtils.v("商品id：" + productListBean.getProductId());
        // The product id is passed as a string extra named product_id, with the new-task flag
        // added.
        startActivity(new Intent(getActivity(), GoodsDetailActivity.class).
                putExtra("product_id", productListBean.getProductId() + "").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));

    }

    /**
     * 收藏商品取消收藏
     */
    @Override
    public void onCancleFollow(CollectGoodsData.DataBean.ProductListBean productListBean, int position) {
        if (productListBean != null && !TextUtils.isEmpty(productListBean.getProductId() + "")) {
            Map<String, String> params = new HashMap<>();
            // The server takes the product id under the key pid.
            params.put("pid", productListBean.getProductId() + "");
            ServiceManger.getInstance().removeGoodsCollect(params, new BaseRequestCallback<ResultCommonBean>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    addDisposable(disposable);
                }

                @Override
                public void onSuccess(ResultCommonBean result) {
                    if (result != null) {
                        if (TextUtils.equals("1", result.getResult().getResult())) { //获取成功
                            RxToast.info("取消收藏成功");
                            // Requests a list refresh so the removed product no longer appears.
                            refreshLayout.autoRefresh();
                        } else {
                            RxToast.showToast(result.getResult().getMessage());
                        }
                    }
                }

                @Override
                public void onStart() {
                    super.onStart();
                    // The dialog stays up for the removal request and is dismissed in onEnd.
                    mDialog.showProgressDialog("加载中……");
                }

                @Override
                public void onEnd() {
                    super.onEnd();
                    mDialog.dissmissDialog();
                }
            });
        }
    }


    @Override
    public void showThisPage() {
        super.showThisPage();
        // isLoad is set in getDate's onEnd, so this refresh runs only if no list request has
        // finished yet.
        if (!isLoad) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events stop once the views are unbound.
        EventBus.getDefault().unregister(this);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void showProgressDialog(int resId) {
        // Shows the dialog only when one exists and is not already showing.
        if (mDialog != null && !mDialog.isShow()) {
            mDialog.showProgressDialog(resId);
        }
    }

    public void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dissmissDialog();
        }
    }

    /**
     * Priority 100 makes EventBus deliver a CollectGoodsEvent here before it reaches
     * lower-priority subscribers; the handler then requests a reload of the list.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CollectGoodsEvent event) {

        refreshLayout.autoRefresh();
    }

}
