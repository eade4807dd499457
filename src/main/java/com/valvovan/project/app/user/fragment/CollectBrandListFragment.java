/*
 * Shows the user's followed brands in a pull-to-refresh list, fetched page by page through
 * ServiceManger's getFollowBrandList. onCreateView binds the views, registers on the default
 * EventBus and loads page 1. The refresh listener resets or advances pageNum and calls getDate. On
 * success getDate records loadedPage, posts the brand total as a GetCollectDataEvent and hands the
 * page to showData, which fills or appends to dataList. Unfollowing a brand or receiving a
 * CollectBrandEvent requests a refresh. onDestroyView unregisters, disposes the last list request
 * and unbinds the views.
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
import com.valvovan.project.app.goods.activity.GoodsListActivity;
import com.valvovan.project.app.goods.event.CollectBrandEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.user.adapter.CollectBrandListAdapter;
import com.valvovan.project.app.user.data.CollectBrandData;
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
 * 收藏品牌列表
 */

public class CollectBrandListFragment extends BaseFragment implements CollectBrandListAdapter.OnItemClickListener {


    @BindView(R.id.order_listView)
    RecyclerView recyclerView;
    @BindView(R.id.myOrder_refreshLayout)
    PullToRefreshLayout refreshLayout;
    private Unbinder unbinder;

    /**
     * Reused by every list request; getDate overwrites pageNo and pageSize each time, so no stale
     * paging values are sent.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Pages are 1-based. Refresh resets this to 1, and load-more sets it to the page after the
     * last one loaded before the request goes out.
     */
    private int pageNum = 1;
    /**
     * Last page the server answered with success. Load-more asks for the page after this one, so a
     * failed request leaves it unchanged and the same page is requested again.
     */
    private int loadedPage = 1;
    private int pageCount = 10;
    /**
     * Set by a pull-to-refresh so that the next successful showData replaces the rows instead of
     * appending to them; showData clears the flag once it is used.
     */
    private boolean isRefresh = false;
    private CollectBrandListAdapter listAdapter;
    private List<CollectBrandData.DataBean.BrandsBean> dataList;
    private Disposable listDisposable;


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static CollectBrandListFragment getInstance() {
        CollectBrandListFragment fragment = new CollectBrandListFragment();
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
        // The first load calls getDate directly without setting isRefresh; showData then builds
        // the adapter because none exists yet.
        getDate();
        return view;
    }

    private void initView() {
        refreshLayout.setCanLoadMore(false);
        refreshLayout.setCanRefresh(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, RxImageTool.dp2px(1.0F), getResources().getColor(R.color.c_f6f6f6)));

    }

    private void initListener() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                pageNum = 1;
                // Makes showData drop the old rows when this page 1 response arrives.
                isRefresh = true;
                getDate();
            }

            @Override
            public void loadMore() {
                // Based on loadedPage rather than pageNum: with loadedPage 2, page 3 is requested,
                // and if that request fails loadedPage stays 2, so the next pull asks for page 3
                // again.
                pageNum = loadedPage + 1;
                getDate();
            }
        });
    }

    private void getDate() {
        params.put("pageNo", "" + pageNum);
        params.put("pageSize", "" + pageCount);
        // Captured so the success callback records the page this response belongs to, even if
        // pageNum changes before the response arrives.
        final int requestPage = pageNum;
        ServiceManger.getInstance().getFollowBrandList(params, new BaseRequestCallback<CollectBrandData>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                listDisposable = disposable;
            }

            @Override
            public void onSuccess(CollectBrandData result) {
                if (result != null) {
                    // A result code of "1" means success; any other code only shows the server
                    // message, and loadedPage stays as it was.
                    if (TextUtils.equals("1", result.getResult().getResult())) { //获取成功
                        loadedPage = requestPage;
                        if (result.getData() != null) {
                            // The brand count carries totalAmount; the goods count is 0 because
                            // this list knows only brands.
                            EventBus.getDefault().post(new GetCollectDataEvent(0, result.getData().getTotalAmount()));//显示品牌数量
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
                // Runs on any outcome, so isLoad turns true after the first attempt and both the
                // refresh and the load-more indicators stop.
                isLoad = true;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }

        });

    }

    private void showData(CollectBrandData.DataBean data) {
        if (data == null || data.getBrands() == null) {
            refreshLayout.showView(2);
            return;
        }

        // The first response creates dataList and the adapter; later responses reuse both and only
        // notify the change.
        if (listAdapter == null) {
            dataList = new ArrayList<>();
            dataList.addAll(data.getBrands());
            listAdapter = new CollectBrandListAdapter(mContext, dataList);
            listAdapter.setItemClickListener(this);
            recyclerView.setAdapter(listAdapter);
        } else {
            if (isRefresh) {
                isRefresh = false;
                dataList.clear();
            }
            dataList.addAll(data.getBrands());
            listAdapter.notifyDataSetChanged();
        }
        // More pages remain only while totalAmount exceeds pageNum times pageCount. With 25 brands
        // and a page size of 10, page 2 gives 25 > 20, so load-more stays on; page 3 gives 25 <=
        // 30, so it turns off.
        if (data.getTotalAmount() <= (pageNum * (pageCount))) {
            refreshLayout.setCanLoadMore(false);
        } else {
            refreshLayout.setCanLoadMore(true);
        }

        if (dataList.size() == 0) {
            refreshLayout.showView(2);
        } else {
            refreshLayout.showView(0);
        }
    }


    /**
     * 品牌点击事件: 品牌 -进入商品列表
     */
    @Override
    public void onItemClick(CollectBrandData.DataBean.BrandsBean brandsBean, int position) {
        if (brandsBean != null) {
            startActivity(new Intent(getActivity(), GoodsListActivity.class).
                    putExtra("brandIds", brandsBean.getBrandId()));
        }
    }

    /**
     * 品牌取消关注
     */
    @Override
    public void onCancleFollow(CollectBrandData.DataBean.BrandsBean brandsBean, int position) {
        if (brandsBean != null && !TextUtils.isEmpty(brandsBean.getBrandId())) {
            cancelFollowBrand(brandsBean.getBrandId());
        }
    }

    private void cancelFollowBrand(String brandId) {
        // A separate map, so the list's paging keys are neither sent with this request nor
        // overwritten by it.
        Map<String, String> params = new HashMap<>();
        params.put("brandId", brandId);
        ServiceManger.getInstance().followDeleteBrand(params, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // Tracked through BaseFragment's addDisposable rather than listDisposable, so it
                // does not replace the handle of the list request.
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(ResultCommonBean result) {
                if (result != null) {
                    if (TextUtils.equals("1", result.getResult().getResult())) { //获取成功
                        RxToast.info("取消成功");
                        // Requests a list refresh after the unfollow succeeds, so the brand no
                        // longer appears.
                        refreshLayout.autoRefresh();
                    } else {
                        RxToast.info(result.getResult().getMessage());
                    }
                }
            }

        });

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
        // Pairs with the register call in onCreateView; without it, events would keep reaching a
        // fragment whose views are unbound.
        EventBus.getDefault().unregister(this);
        if (listDisposable != null) {
            listDisposable.dispose();
            listDisposable = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void showProgressDialog(int resId) {
        if (mDialog != null && !mDialog.isShow()) {
            mDialog.showProgressDialog(resId);
        }
    }

    public void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dissmissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CollectBrandEvent event) {

        // Any CollectBrandEvent requests a reload of the list on the main thread.
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
