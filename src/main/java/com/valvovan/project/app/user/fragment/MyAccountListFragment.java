/*
 * Shows a paged balance history filtered by one of three types. It builds its adapter from the
 * first successful response and appends later pages. onCreate reads TYPE, and onCreateView binds
 * the views and auto-refreshes only for type 1. The refresh listener drives getDate, which asks
 * ServiceManger for the balance list. A response with result "1" records loadedPage and passes the
 * page to showData. The latest request's Disposable is kept so onDestroyView can dispose it before
 * the views are unbound.
 */
package com.valvovan.project.app.user.fragment;

import android.content.Context;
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
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.user.adapter.MyAccountListAdapter;
import com.valvovan.project.app.user.data.MyAccountData;
import com.valvovan.project.app.view.RecycleViewDivider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyAccountListFragment extends BaseFragment {


    @BindView(R.id.my_account_listView)
    RecyclerView recyclerView;
    @BindView(R.id.my_account_refreshLayout)
    PullToRefreshLayout refreshLayout;
    private Unbinder unbinder;

    public static final String TYPE = "type";
    private int type;
    /**
     * Stays null until showData builds it along with the adapter; no other method reads it.
     */
    private List<MyAccountData.DataBean> dataList;
    private Map<String, String> params = new HashMap<>();
    private MyAccountListAdapter listAdapter;
    private int pageNum = 1;
    /**
     * Changes only on a response with result "1", so loadMore asks for loadedPage + 1 and repeats
     * a page whose request did not succeed.
     */
    private int loadedPage = 1;  //已成功加载的页码
    /**
     * Ten rows per page. showData turns load more off once a response returns any other count.
     */
    private int pageCount = 10;  //每页的条数
    private boolean isRefresh = false;  //是否为下拉刷新
    private Disposable balanceDisposable;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static MyAccountListFragment getInstance(Bundle bundle) {
        MyAccountListFragment myAccountListFragment = new MyAccountListFragment();
        myAccountListFragment.setArguments(bundle);
        return myAccountListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getArguments().getInt(TYPE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_my_account_list_layout, container, false);

        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        // Other types load later, through showThisPage, while no request has ended yet.
        if (type == 1) {
            refreshLayout.autoRefresh();
        }
        return view;
    }

    private void initView() {
        // Unlike the other two list fragments, load more starts enabled here, so it can fire
        // before the first response. In that case loadMore asks for page 2 and showData builds the
        // adapter from that page.
        refreshLayout.setCanLoadMore(true);
        refreshLayout.setCanRefresh(true);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, RxImageTool.dp2px(1), getResources().getColor(R.color.c_f6f6f6)));
    }

    private void initListener() {
        refreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                isRefresh = true;
                pageNum = 1;
                getDate();
            }

            @Override
            public void loadMore() {
                // For example, after pages 1 and 2 succeed, loadedPage is 2 and this asks for page
                // 3.
                pageNum = loadedPage + 1;
                getDate();
            }
        });
    }

    private void getDate() {
        // The type parameter is set from type: 1 sends an empty string, 2 sends "-1", and any
        // other value sends "1".
        if (type == 1) {   //全部
            params.put("type", "");
        } else if (type == 2) {   //支出
            params.put("type", "-1");
        } else {   //收入
            params.put("type", "1");
        }

        params.put("pageNo", "" + pageNum);
        params.put("pageSize", "" + pageCount);
        // Fixed now so a later change to pageNum cannot change which page this response is
        // recorded as.
        final int requestPage = pageNum;


        ServiceManger.getInstance().getBalanceList(params, new BaseRequestCallback<MyAccountData>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                // Overwrites any earlier subscription, so only the most recent request can be
                // disposed in onDestroyView.
                balanceDisposable = disposable;
            }

            @Override
            public void onSuccess(MyAccountData accountData) {
                if (accountData != null) {

                    if (TextUtils.equals("1", accountData.getResult().getResult())) {
                        // Recorded before showData so paging resumes after this page.
                        loadedPage = requestPage;
                        showData(accountData.getData());

                    } else {
                        RxToast.info(accountData.getResult().getMessage());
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

                isLoad = true;
                // refreshLayout is null once onDestroyView has unbound the views.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                }
            }
        });

    }

    private void showData(List<MyAccountData.DataBean> data) {
        // The first response builds the list and adapter and resets isRefresh. Later
        // responses change this same list in place.
        if (listAdapter == null) {
            isRefresh = false;
            dataList = new ArrayList<>();
            dataList.addAll(data);
            listAdapter = new MyAccountListAdapter(mContext, dataList);
            recyclerView.setAdapter(listAdapter);
        } else {
            // isRefresh was set by the refresh listener. It clears the old rows once before page 1
            // is appended.
            if (isRefresh) {
                isRefresh = false;
                dataList.clear();
            }
            dataList.addAll(data);
            listAdapter.notifyDataSetChanged();
        }

        // For example, 10 rows keeps load more on, while 7 rows (or none) marks the last page and
        // turns it off.
        if (data.size() != pageCount) {
            refreshLayout.setCanLoadMore(false);
        } else {
            refreshLayout.setCanLoadMore(true);
        }
        // Checked on the whole list, so a short final page after earlier pages still shows view 0.
        if (dataList.size() == 0) {
            refreshLayout.showView(2);
        } else {
            refreshLayout.showView(0);
        }

    }

    @Override
    public void showThisPage() {
        super.showThisPage();
        if (!isLoad) {
            refreshLayout.autoRefresh();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes the last balance request if it is still active, before unbind clears the views
        // its callbacks use.
        if (balanceDisposable != null && !balanceDisposable.isDisposed()) {
            balanceDisposable.dispose();
        }
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void showProgressDialog(int progressType) {
        if (mDialog != null && !mDialog.isShow()) {
            mDialog.showProgressDialog(progressType);
        }
    }

    public void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dissmissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void onDataSynEvent() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
