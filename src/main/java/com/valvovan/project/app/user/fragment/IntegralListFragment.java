/*
 * Shows a paged integral history filtered by one of three types, appending each loaded page to a
 * list the adapter already holds. onCreate reads TYPE. onCreateView builds the adapter over
 * dataList, sets the refresh listener and auto-refreshes only for type 1; other types wait for
 * showThisPage. refresh and loadMore set pageNum and call getDate. A response with result "1"
 * updates loadedPage and passes the page to showData. showData clears the list on refresh, appends
 * the page and enables load more only after a full page.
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
import com.valvovan.project.app.user.adapter.IntegralListAdapter;
import com.valvovan.project.app.user.data.IntegralData;
import com.valvovan.project.app.view.RecycleViewDivider;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IntegralListFragment extends BaseFragment {


    @BindView(R.id.integral_listView)
    RecyclerView recyclerView;
    @BindView(R.id.integral_refreshLayout)
    PullToRefreshLayout refreshLayout;
    private Unbinder unbinder;

    public static final String TYPE = "type";
    private int type;
    /**
     * Created up front and given to the adapter in initView. showData only clears it and appends
     * to it, and never replaces it.
     */
    private List<IntegralData.DataBean> dataList = new ArrayList<>();
    private Map<String, String> params = new HashMap<>();
    private IntegralListAdapter listAdapter;
    private int pageNum = 1;
    /**
     * Updated only on a response with result "1", so loadMore asks for loadedPage + 1 and a page
     * whose request did not succeed is asked for again.
     */
    private int loadedPage = 1;  //已成功加载的页码
    private int pageCount = 30;  //每页的条数
    private boolean isRefresh = false;  //是否为下拉刷新

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public static IntegralListFragment getInstance(Bundle bundle) {
        IntegralListFragment integralListFragment = new IntegralListFragment();
        integralListFragment.setArguments(bundle);
        return integralListFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        type = getArguments().getInt(TYPE);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_integral_list_layout, container, false);

        unbinder = ButterKnife.bind(this, view);
        initView();
        initListener();
        // Only type 1 loads at once. The other types load when showThisPage runs while isLoad is
        // still false.
        if (type == 1) {
            refreshLayout.autoRefresh();
        }
        return view;
    }

    private void initView() {
        // Load more starts off and is switched on by showData once a response returns a full page.
        refreshLayout.setCanLoadMore(false);
        listAdapter = new IntegralListAdapter(mContext, dataList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new RecycleViewDivider(getActivity(), LinearLayoutManager.VERTICAL, RxImageTool.dp2px(1), getResources().getColor(R.color.c_f6f6f6)));
        recyclerView.setAdapter(listAdapter);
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
                // Derived from the last page that succeeded, not from pageNum. For example, after
                // page 2 loads, a failed request for page 3 leaves loadedPage at 2, so the next
                // loadMore asks for 3 again.
                pageNum = loadedPage + 1;
                getDate();
            }
        });
    }

    private void getDate() {
        // The type parameter is set from type as follows: 1 sends an empty string, 2 sends "-1",
        // and any other value sends "1".
        if (type == 1) {   //全部
            params.put("type", "");
        } else if (type == 2) {   //支出
            params.put("type", "-1");
        } else {   //收入
            params.put("type", "1");
        }

        params.put("pageNo", "" + pageNum);
        params.put("pageSize", "" + pageCount);
        // Captured so the callback records the page this request asked for, even if pageNum
        // changes before the response arrives.
        final int requestPage = pageNum;


        ServiceManger.getInstance().getIntegralList(params, new BaseRequestCallback<IntegralData>() {

            @Override
            public void onSubscribe(Disposable disposable) {
                // The subscription is handed to BaseFragment's addDisposable.
                addDisposable(disposable);
            }

            @Override
            public void onSuccess(IntegralData integralData) {
                if (integralData != null) {

                    if (TextUtils.equals("1", integralData.getResult().getResult())) {
                        // Set before showData so the next loadMore continues from this page.
                        loadedPage = requestPage;
                        showData(integralData.getData());

                    } else {
                        RxToast.info(integralData.getResult().getMessage());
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

                // Set whenever onEnd runs, which stops showThisPage from auto-refreshing again.
                isLoad = true;
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });

    }

    private void showData(List<IntegralData.DataBean> data) {
        if (listAdapter == null) {
            dataList.addAll(data);
            listAdapter = new IntegralListAdapter(mContext, dataList);
            recyclerView.setAdapter(listAdapter);
        } else {
            // A refresh clears the old rows once before page 1 is appended. A load more keeps the
            // old rows.
            if (isRefresh) {
                isRefresh = false;
                dataList.clear();
            }
            dataList.addAll(data);
            listAdapter.notifyDataSetChanged();
        }

        // With pageCount 30, a page of 30 rows keeps load more on, while a page of 12 rows (or 0)
        // turns it off as the last page.
        if (data.size() != pageCount) {
            refreshLayout.setCanLoadMore(false);
        } else {
            refreshLayout.setCanLoadMore(true);
        }
        // The view state follows the whole list, not the page: view 2 for no rows, view 0
        // otherwise.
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
