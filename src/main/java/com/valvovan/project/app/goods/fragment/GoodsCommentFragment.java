/*
 * Shows a product's reviews in a pull-to-refresh list, fetching pages through
 * ServiceManger.getGoodsCommentList. Pulling down resets to page 1 and pulling up advances the
 * page. Both call getData, whose callback either hands the page to showData or rolls the page
 * number back. showData replaces or appends into one shared list that the adapter displays, and
 * enables load-more while pages remain. Loading starts either at creation or the first time
 * showThisPage runs, depending on the "from" argument.
 */
package com.valvovan.project.app.goods.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.vondear.rxtool.RxImageTool;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseFragment;
import com.valvovan.project.app.R;
import com.valvovan.project.app.goods.adapter.CommentListAdapter;
import com.valvovan.project.app.goods.data.CommentData;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.view.RecycleViewDivider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品评价列表（分页）：在商品详情页的“评价”页签里切换到时加载，在评价页（from=activity）里创建时加载
 */
public class GoodsCommentFragment extends BaseFragment {

    private PullToRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private CommentListAdapter listAdapter;
    /**
     * The one list the adapter displays; showData changes it in place, so the adapter keeps seeing
     * the same instance.
     */
    private List<CommentData.DataBean.ResultBeanX> dataList = new ArrayList<>();
    private String productId;
    /**
     * One-based page index, raised before a load-more request and lowered again when that request
     * fails.
     */
    private int pageNum = 1;
    /**
     * Sent as numPerPage on every request.
     */
    private int pageCount = 20;  //每页的条数

    public static GoodsCommentFragment newInstance(Bundle bundle) {
        GoodsCommentFragment fragment = new GoodsCommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_goods_comment_layout, container, false);
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance with a Bundle holding productId.
        productId = getArguments().getString("productId");
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, RxImageTool.dp2px(1), getResources().getColor(R.color.c_f6f6f6)));
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // A refresh always restarts from page 1, which showData treats as a full
                // replacement of the list.
                pageNum = 1;
                getData();
            }

            @Override
            public void loadMore() {
                // Advanced before the request so getData sends the next page number; the callbacks
                // undo this if the load fails.
                pageNum++;
                getData();
            }
        });
        // Opened with from=activity, loading starts at once; otherwise it waits until showThisPage
        // is called.
        if (TextUtils.equals("activity", getArguments().getString("from"))) {
            refreshLayout.autoRefresh();
        }
        return view;
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("productId", productId);
        params.put("pageNum", "" + pageNum);
        params.put("numPerPage", "" + pageCount);
        ServiceManger.getInstance().getGoodsCommentList(params, new BaseRequestCallback<CommentData>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to addDisposable so it is tracked with the fragment's
                // other requests.
                addDisposable(d);
            }

            @Override
            public void onSuccess(CommentData data) {
                // Only a result code of "1" counts as success; isLoad records that a page has
                // arrived, so showThisPage does not start another load.
                if (data != null && data.getResult() != null && TextUtils.equals("1", data.getResult().getResult())) {
                    isLoad = true;
                    showData(data.getData());
                } else if (data != null && data.getResult() != null) {
                    if (pageNum > 1) {
                        pageNum--;
                    }
                    RxToast.info(data.getResult().getMessage());
                }
            }

            @Override
            public void onFailed(String msg) {
                // A failed request rolls the page back the same way as a failure status.
                if (pageNum > 1) {
                    pageNum--;
                }
                refreshLayout.showView(3);
            }

            @Override
            public void onEnd() {
                // Both indicators are stopped because the same getData serves pull-down and
                // pull-up, and this callback does not know which one started it.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    private void showData(CommentData.DataBean data) {
        // Page 1 replaces the list, so a refresh drops earlier pages; later pages append to it.
        if (pageNum == 1) {
            dataList.clear();
        }
        if (data != null && data.getResult() != null) {
            dataList.addAll(data.getResult());
        }
        // More pages are allowed only while the current page is below the reported total: with
        // totalPage 3, pages 1 and 2 allow load-more and page 3 stops it. A null page or a total
        // of 0 stops it too.
        refreshLayout.setCanLoadMore(data != null && pageNum < data.getTotalPage());
        // The adapter is created with the first successful page and only notified after that,
        // since it already holds dataList.
        if (listAdapter == null) {
            listAdapter = new CommentListAdapter(getActivity(), dataList);
            recyclerView.setAdapter(listAdapter);
        } else {
            listAdapter.notifyDataSetChanged();
        }
        // The layout state depends on whether the combined list is empty, not on the size of this
        // page.
        refreshLayout.showView(dataList.isEmpty() ? 2 : 0);
    }

    /**
     * 切换到评价页签时，第一次加载
     */
    @Override
    public void showThisPage() {
        // refreshLayout is null before onCreateView, so a call made before the view exists does
        // nothing; isLoad prevents a second automatic load after a page has arrived.
        if (!isLoad && refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }
}
