/*
 * Shows the user's after-sale return requests as a paged list that fills on pull-to-refresh and
 * grows on load-more, and lets each row be cancelled or opened in ExchangeDetailActivity. The
 * refresh listener sets page and isRefresh, getDate requests that page, and showData either
 * replaces or appends rows in dataList before switching between the content and empty views. The
 * fields page, pageBeforeRefresh and isRefresh carry state between these steps and the failure
 * handler. Confirming a cancellation, or receiving an OrderRefundStatusChangeEvent from EventBus,
 * reloads the list from page 1.
 */
package com.valvovan.project.app.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.valvovan.project.app.home.event.HomeShowEvent;
import com.valvovan.project.app.order.activity.ExchangeDetailActivity;
import com.valvovan.project.app.order.adapter.OrderRefundListAdapter;
import com.valvovan.project.app.order.data.OrderRefundData;
import com.valvovan.project.app.order.event.OrderRefundStatusChangeEvent;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.ActivityUtil;
import com.valvovan.project.app.view.RecycleViewDivider;
import com.valvovan.project.app.view.dialog.CustomDiaglog;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the adapter's click listener, so row, cancel and delivery-number taps all arrive at
 * this fragment.
 */
public class RefundListFragment extends BaseFragment implements OrderRefundListAdapter.OnOrderRefundClickListener {
    public static final String TYPE = "type";

    @BindView(R.id.order_listView)
    RecyclerView orderListView;

    private Unbinder unbinder;

    @BindView(R.id.myOrder_refreshLayout)
    PullToRefreshLayout myOrderRefreshLayout;

    private OrderRefundListAdapter orderRefundListAdapter;

    /**
     * Page number the next request asks for; starts at 1 and goes up by one per load-more.
     */
    private int page = 1;
    /**
     * Page reached before the last pull-to-refresh, kept so a failed refresh can put it back.
     */
    private int pageBeforeRefresh = 1;
    private List<OrderRefundData.DataBean.ResultBeanX> dataList = new ArrayList<>();

    /**
     * Last value passed to setUserVisibleHint; onCreateView reads it to decide whether to load at
     * once.
     */
    boolean isVisibleToUser = false;

    /**
     * True while the pending response should replace dataList rather than append to it; it starts
     * true so the first response replaces.
     */
    private boolean isRefresh = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * Factory that attaches the given bundle as the fragment's arguments.
     */
    public static RefundListFragment getInstance(Bundle bundle) {
        RefundListFragment fragment = new RefundListFragment();
        fragment.setArguments(bundle);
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

        // Binding must come before initView and initListener, which both use orderListView and
        // myOrderRefreshLayout.
        unbinder = ButterKnife.bind(this, view);

        initParams();

        initView();

        initListener();
        // Loads straight away only if the fragment was already marked visible; otherwise loading
        // waits for showThisPage.
        if (isVisibleToUser) {
            myOrderRefreshLayout.autoRefresh();
        }

        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
    }

    private void initParams() {

        // The guard stops a second onCreateView on the same instance from registering twice;
        // unregistering waits until onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void initView() {
        // dataList is handed to the adapter here; showData later changes it and then calls
        // notifyDataSetChanged.
        orderRefundListAdapter = new OrderRefundListAdapter(mContext, dataList);
        orderRefundListAdapter.setOrderRefundClickListener(this);
        orderListView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderListView.addItemDecoration(new RecycleViewDivider(
                getActivity(), LinearLayoutManager.VERTICAL, RxImageTool.dp2px(0), getResources()
                .getColor(R.color.c_f6f6f6)));
        orderListView.setAdapter(orderRefundListAdapter);


    }

    private void initListener() {

        myOrderRefreshLayout.setRefreshListener(new BaseRefreshListener() {
            @Override
            public void refresh() {
                // Example: after pages 1 to 3 have loaded, page is 3; a refresh stores 3 in
                // pageBeforeRefresh and asks for page 1.
                isRefresh = true;
                pageBeforeRefresh = page;
                page = 1;
                getDate();
            }

            @Override
            public void loadMore() {
                // page is raised before the request, so from page 3 this asks for page 4.
                page++;
                getDate();

            }
        });

    }

    /**
     * Requests the current page with ten rows per page; the callbacks below handle the answer, and
     * onEnd closes both the refresh and load-more indicators.
     */
    private void getDate() {

        Map<String, String> params = new HashMap<>();
        params.put("pageNum", page + "");
        params.put("numPerPage", "10");

        ServiceManger.getInstance().getOrderReturnList(params, new BaseRequestCallback<OrderRefundData>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onSuccess(OrderRefundData data) {
                // A result code of "1" means success; other codes only toast the server message, a
                // missing result block shows the empty view, and a null body changes nothing here.
                if (null != data) {
                    if (null != data.getResult()) {
                        if ("1".equals(data.getResult().getResult())) {
                            showData(data.getData());
                        } else {
                            RxToast.showToast(data.getResult().getMessage());
                        }
                    } else {
                        isEmpty(true);
                    }
                }
            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                // A failed refresh keeps the rows already listed, so the page they reached is
                // restored; a failed load-more steps back so that page is asked for again.
                if (isRefresh) {
                    isRefresh = false;
                    page = pageBeforeRefresh;
                } else {
                    page--;
                }
                RxToast.showToast(error);
            }

            @Override
            public void onEnd() {

                // The bound views are null after onDestroyView unbinds them, so a response
                // arriving later only skips resetting the indicators.
                if (null != myOrderRefreshLayout) {
                    myOrderRefreshLayout.finishRefresh();
                    myOrderRefreshLayout.finishLoadMore();
                }
            }
        });
    }

    /**
     * 展示数据
     *
     * @param resultBeanX
     */
    private void showData(OrderRefundData.DataBean resultBeanX) {
        // Without a data block the empty view is shown only on a refresh or when nothing is
        // listed, so rows already shown after a load-more stay visible.
        if (null == resultBeanX) {

            if (isRefresh || dataList.size() == 0) {
                isEmpty(true);
            }

            return;
        }
        // From here on isLoad is set, so showThisPage no longer starts an automatic load.
        isLoad = true;
        //添加数据
        if (null != resultBeanX.getResult() && resultBeanX.getResult().size() > 0) {
            // The first non-empty page after a refresh clears the old rows; an empty page leaves
            // both dataList and isRefresh untouched.
            if (isRefresh) {
                isRefresh = false;
                dataList.clear();
            }
            dataList.addAll(resultBeanX.getResult());
            orderRefundListAdapter.notifyDataSetChanged();
        }

        if (dataList.size() > 0) {
            isEmpty(false);
        } else {
            isEmpty(true);
        }

        // Load-more stays on only while page is below the total, e.g. totalPage 3 with page 3
        // turns it off, while page 2 keeps it on.
        if (resultBeanX.getTotalPage() <= page) {
            myOrderRefreshLayout.setCanLoadMore(false);
        } else {
            myOrderRefreshLayout.setCanLoadMore(true);
        }
    }

    private void isEmpty(boolean isIsEmpty) {

        if (isIsEmpty) {
            // 2: empty view
            myOrderRefreshLayout.showView(2);
            // The empty view's button posts HomeShowEvent(0) and finishes the other activities
            // through ActivityUtil.
            myOrderRefreshLayout.getView(2)
                    .findViewById(R.id.btn_go_buy)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EventBus.getDefault().post(new HomeShowEvent(0));
                            ActivityUtil.finishOtherActivity();
                        }
                    });
        } else {

            // 0: content view
            myOrderRefreshLayout.showView(0);
        }

    }

    // 取消申请
    @Override
    public void onCancleClick(final OrderRefundData.DataBean.ResultBeanX data, int position) {
        // Cancellation runs only after the user confirms; the dialog's cancel button does nothing.
        showAlertDialog("确定取消售后申请？", "确定", "取消", new CustomDiaglog.OnConfimClickListerner() {
            @Override
            public void OnConfimClick() {
                canceOrder(data.getReturnId());

            }

            @Override
            public void onCanleClick() {

            }
        });
    }

    @Override
    public void onItemClick(OrderRefundData.DataBean.ResultBeanX data, int position) {
        // Tapping a row and tapping its delivery number both open ExchangeDetailActivity for that
        // row's returnId.
        Intent intent = new Intent(getActivity(), ExchangeDetailActivity.class);
        intent.putExtra("returnId", data.getReturnId());
        startActivity(intent);
    }

    @Override
    public void onDeliveryNumberClick(OrderRefundData.DataBean.ResultBeanX data, int position) {

        Intent intent = new Intent(getActivity(), ExchangeDetailActivity.class);
        intent.putExtra("returnId", data.getReturnId());
        startActivity(intent);

    }

    /**
     * Sends the cancellation for one returnId; a progress dialog shows from onStart until onEnd,
     * and success reloads the list from page 1 through autoRefresh.
     */
    private void canceOrder(String returnId) {

        Map<String, String> params = new HashMap<>();
        params.put("returnId", returnId);

        ServiceManger.getInstance().orderReturnCancel(params, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onStart() {
                super.onStart();
                mDialog.showProgressDialog();
            }

            @Override
            public void onSuccess(ResultCommonBean data) {
                // Both branches toast the server message; only result code "1" also reloads the
                // list.
                if (null != data && null != data.getResult() && "1".equals(data.getResult().getResult())) {
                    RxToast.showToast(data.getResult().getMessage());
                    myOrderRefreshLayout.autoRefresh();

                } else if (null != data && null != data.getResult()) {
                    RxToast.showToast(data.getResult().getMessage());
                }

            }

            @Override
            public void onFailed(String error) {
                super.onFailed(error);
            }

            @Override
            public void onEnd() {
                mDialog.dissmissDialog();
            }
        });
    }

    @Override
    public void showThisPage() {
        super.showThisPage();

        // Loads when isLoad is false, for example before any data has arrived, or after
        // onOrderRefundStatusChange cleared it while no view existed.
        if (isLoad == false) {
            myOrderRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder keeps a second call from reaching the binding, whose unbind throws if
        // run twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderRefundStatusChange(OrderRefundStatusChangeEvent event) {
        // With a live view the list reloads at once; otherwise isLoad is cleared so showThisPage
        // reloads it later.
        if (null != myOrderRefreshLayout) {
            myOrderRefreshLayout.autoRefresh();
        } else {
            isLoad = false;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here rather than in onDestroyView lets status events still arrive while
        // the view is gone, where the branch that clears isLoad handles them.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//解除注册
        }
    }
}
