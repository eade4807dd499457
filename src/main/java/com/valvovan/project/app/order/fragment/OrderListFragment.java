/*
 * Shows one status tab of the user's orders as a pull-to-refresh, paged list and handles the
 * actions on each order card. The refresh layout's listener calls getDate with a page number, and
 * getDate fetches orders 9 per page. Its callback fills the shared dataList that the adapter
 * displays and keeps the latest non-empty response in orderData. The click handlers look orders up
 * in orderData to choose between the refund, comment and detail screens. Cancel and
 * confirm-receipt post an OrderStatusChangeEvent on EventBus, and every registered list fragment,
 * this one included, reloads page 1 when it receives one.
 */
package com.valvovan.project.app.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jwenfeng.library.pulltorefresh.BaseRefreshListener;
import com.jwenfeng.library.pulltorefresh.PullToRefreshLayout;
import com.vondear.rxtool.view.RxToast;
import com.valvovan.project.app.BaseFragment;
import com.valvovan.project.app.R;
import com.valvovan.project.app.common.PayResultEnum;
import com.valvovan.project.app.data.ResultCommonBean;
import com.valvovan.project.app.home.event.HomeShowEvent;
import com.valvovan.project.app.order.activity.CommentActivity;
import com.valvovan.project.app.order.activity.OrderDetailActivity;
import com.valvovan.project.app.order.activity.RefundingActivity;
import com.valvovan.project.app.order.adapter.MyOrderListAdapter;
import com.valvovan.project.app.order.data.OrderData;
import com.valvovan.project.app.order.event.OrderStatusChangeEvent;
import com.valvovan.project.app.order.util.OrderDataHelper;
import com.valvovan.project.app.order.view.PayPopupWindow;
import com.valvovan.project.app.request.BaseRequestCallback;
import com.valvovan.project.app.request.ServiceManger;
import com.valvovan.project.app.tools.ActivityUtil;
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
 * 订单列表页面
 */
public class OrderListFragment extends BaseFragment implements MyOrderListAdapter.OnOrderClickListener {

    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.order_listView)
    RecyclerView orderListView;
    @BindView(R.id.myOrder_refreshLayout)
    PullToRefreshLayout myOrderRefreshLayout;

    private Unbinder unbinder;
    /**
     * Reused by every list request: getDate overwrites the numPerPage, pageNum and status keys
     * each time, so nothing from an earlier call is left behind.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Last page requested by load-more. A refresh resets it to 1 once its page arrives, and a
     * failed or empty load-more steps it back.
     */
    private int page = 1;
    /**
     * Holds -100 only until initParams reads the fragment argument. A value of -1 makes getDate
     * send an empty status instead of a number.
     */
    private int type = -100;
    private MyOrderListAdapter orderListAdapter;
    public static final String TYPE = "type";
    /**
     * The same list instance is handed to the adapter in initView, so getDate changes it in place
     * (clear, addAll) and then calls notifyDataSetChanged rather than swapping in a new list.
     */
    List<Object> dataList = new ArrayList<>();
    /**
     * Written by setUserVisibleHint, which can run before the view exists; onCreateView reads it
     * to decide whether to start loading at once.
     */
    boolean isVisibleToUser = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 获取实例
     *
     * @param bundle 参数（type：状态）
     * @return 本类的实例
     */
    public static OrderListFragment getInstance(Bundle bundle) {
        OrderListFragment orderListFragment = new OrderListFragment();
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_order_list_layout, container, false);
        unbinder = ButterKnife.bind(this, view);
        // initParams must run before initView, because the adapter is built with the type read
        // from the arguments.
        initParams();
        initView();
        initListener();
        // Starts the first load here only if the tab was already visible. Otherwise loading waits
        // for showThisPage.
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
        // Bundle.getInt returns 0 when the key is missing, so a fragment created without TYPE asks
        // for status 0.
        type = getArguments().getInt(TYPE);
        // Registered on the first view creation. onDestroy removes the registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }


    private void initView() {

        orderListAdapter = new MyOrderListAdapter(mContext, dataList, type);
        orderListAdapter.setOrderClickListener(this);
        orderListView.setLayoutManager(new LinearLayoutManager(getContext()));
        orderListView.setAdapter(orderListAdapter);
    }

    private void initListener() {
        myOrderRefreshLayout.setRefreshListener(new BaseRefreshListener() {

            @Override
            public void refresh() {
                // A refresh always requests page 1. The page field is reset only in onSuccess, so
                // a failed refresh leaves it unchanged.
                getDate(1, true);
            }

            @Override
            public void loadMore() {
                // The counter is advanced before the request. getDate steps it back if the page
                // fails or comes back empty, so a retry asks for the same page again.
                page++;
                getDate(page, false);
            }
        });

    }

    /**
     * 取消订单
     *
     * @param orderId
     */
    @Override
    public void onCancleClick(final String orderId) {
        showAlertDialog("确定取消订单？", "确定", "取消", new CustomDiaglog.OnConfimClickListerner() {
            @Override
            public void onCanleClick() {
            }

            @Override
            public void OnConfimClick() {

                canceOrder(orderId);
            }
        });
    }

    /**
     * Latest non-empty page response from getDate. It holds only that one page, so orders loaded
     * on earlier pages are not found by the lookups in onExchangeRemoveClick and onEvaluateClick.
     */
    OrderData orderData = null;

    @Override
    public void onPayClick(String orderId, double mTotalFee) {
        // The popup is anchored at the bottom of the list view and gets the order id and total
        // fee.
        PayPopupWindow popupWindow = new PayPopupWindow(getActivity(), orderId, mTotalFee, false);
        popupWindow.showAtLocation(orderListView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 退换货
     * 一个商品可以直接退货
     * 多个商品进入详情
     *
     * @param orderId
     */
    @Override
    public void onExchangeRemoveClick(String orderId) {

        // The choice rests on the clicked order within the stored page. Orders not in it go to
        // the detail page with orderId.
        OrderData.DataBean.ResultBeanX clicked = null;
        // The loop has no break, so if an id appears more than once, the last match is the one
        // used.
        if (orderData != null) {
            for (OrderData.DataBean.ResultBeanX resultBeanX : orderData.getData().getResult()) {
                if (orderId.equals(resultBeanX.getOrderId())) {
                    clicked = resultBeanX;
                }
            }
        }
        if (clicked != null && clicked.getTotalQty() == 1) { //该订单只有一件商品时，直接退货
            Intent intent = new Intent(getActivity(), RefundingActivity.class);
            // Only the first item of the first item group is passed to the refund screen, which
            // matches the single-quantity case.
            intent.putExtra("itemId", clicked.getOrderItemModels().get(0).getItems().get(0).getItemId());
            intent.putExtra("imgUrl", clicked.getOrderItemModels().get(0).getItems().get(0).getImgUrl());
            intent.putExtra("pName", clicked.getOrderItemModels().get(0).getItems().get(0).getPName());
            intent.putExtra("type", clicked.getOrderItemModels().get(0).getItems().get(0).getProductType());
            intent.putExtra("skuName", clicked.getOrderItemModels().get(0).getItems().get(0).getSkuName());
            startActivity(intent);
        } else { //当多个商品时，去详情页退
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("orderid", orderId);
            startActivity(intent);
        }
    }


    /**
     * 评价
     *
     * @param orderId
     */
    @Override
    public void onEvaluateClick(String orderId) {


        // Within the stored page, an order whose first item group holds several items opens the
        // detail page. One with exactly one item opens the comment screen with that item's data.
        // An order that is not found, or has no item groups, falls through to the detail page. If
        // no page has loaded yet (orderData null), nothing happens.
        if (orderData != null && orderData.getData().getResult().size() > 0) {
            for (OrderData.DataBean.ResultBeanX resultBeanX : orderData.getData().getResult()) {
                if (orderId.equals(resultBeanX.getOrderId())) {
                    if (resultBeanX.getOrderItemModels().size() >= 1 && resultBeanX.getOrderItemModels().get(0).getItems().size() > 1) { //有多个商品
                        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderid", orderId);
                        startActivity(intent);
                        return;
                    } else if (resultBeanX.getOrderItemModels().size() >= 1 && resultBeanX.getOrderItemModels().get(0).getItems().size() == 1) {//只有一个商品，直接评价
                        Intent intent = new Intent(getActivity(), CommentActivity.class);
                        intent.putExtra("skuId", resultBeanX.getOrderItemModels().get(0).getItems().get(0).getSkuId());
                        intent.putExtra("orderItemId", resultBeanX.getOrderItemModels().get(0).getItems().get(0).getItemId());
                        intent.putExtra("goodsImg", resultBeanX.getOrderItemModels().get(0).getItems().get(0).getImgUrl());
                        intent.putExtra("goodsName", resultBeanX.getOrderItemModels().get(0).getItems().get(0).getPName());
                        // goodsDes is filled with the sku id, the same value as skuId.
                        intent.putExtra("goodsDes", resultBeanX.getOrderItemModels().get(0).getItems().get(0).getSkuId());
                        intent.putExtra("goodsSize", resultBeanX.getOrderItemModels().get(0).getItems().get(0).getSkuName());
                        startActivity(intent);
                        return;
                    }
                }
            }
        }
        //不在当前页的订单进入详情
        if (orderData != null) {
            Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
            intent.putExtra("orderid", orderId);
            startActivity(intent);
        }
    }

    @Override
    public void onRepeatClick(String orderId) {
    }


    /**
     * 确认收货
     *
     * @param orderId
     */
    @Override
    public void onReceiptClick(final String orderId) {
        showAlertDialog("确认已收货？", "确定", "取消", new CustomDiaglog.OnConfimClickListerner() {
            @Override
            public void onCanleClick() {
            }

            @Override
            public void OnConfimClick() {
                receiptOrder(orderId);
            }
        });
    }

    @Override
    public void onItemClick(String orderId) {
        Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
        intent.putExtra("orderid", orderId);
        startActivity(intent);
    }

    /**
     * Sends the cancel request with a fresh local map, so the paging params field is left
     * untouched.
     */
    private void canceOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ServiceManger.getInstance().orderCancel(params, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onSuccess(ResultCommonBean commonBean) {
                if (mDialog != null) {
                    mDialog.dissmissDialog();
                }
                // The order counts as cancelled only when the nested result string equals "1". Any
                // other value shows the server message, and a null bean shows nothing.
                if (commonBean != null && "1".equals(commonBean.getResult().getResult())) {
                    // This fragment is also subscribed, so its own Event handler reloads page 1
                    // along with every other registered list.
                    EventBus.getDefault().post(new OrderStatusChangeEvent(90));
                    RxToast.showToast("取消订单成功");
                } else if (commonBean != null) {
                    RxToast.showToast(commonBean.getResult().getMessage());
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                if (mDialog != null) {
                    mDialog.dissmissDialog();
                }
                RxToast.showToast(message);
            }

            /**
             * 网络请求开始回调
             */
            @Override
            public void onStart() {
                super.onStart();
                if (mDialog != null) {
                    mDialog.showDialog("取消中");
                }
            }
        });
    }

    private void receiptOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        ServiceManger.getInstance().orderConfirmTake(params, new BaseRequestCallback<ResultCommonBean>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onSuccess(ResultCommonBean commonBean) {
                if (mDialog != null) {
                    mDialog.dissmissDialog();
                }
                // Same success rule as cancel: the nested result must be "1". Here nothing is
                // shown otherwise.
                if (commonBean != null && "1".equals(commonBean.getResult().getResult())) {
                    EventBus.getDefault().post(new OrderStatusChangeEvent(40));
                    RxToast.showToast("确认收货成功");
                    // The list reloads twice: once directly here and once through this fragment's
                    // own Event handler for the posted event.
                    getDate(1, true);
                }
            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                RxToast.showToast(message);
            }

            /**
             * 网络请求开始回调
             */
            @Override
            public void onStart() {
                super.onStart();
                if (mDialog != null) {
                    mDialog.showProgressDialog("确认中");
                }
            }


            @Override
            public void onEnd() {
                super.onEnd();
                // onEnd closes the progress dialog opened in onStart, whatever the outcome.
                if (mDialog != null) {
                    mDialog.dissmissDialog();
                }

            }
        });
    }

    /**
     * page is the page requested, and isRefresh says whether the results replace the list (true)
     * or are appended to it (false). Both values are captured by the callback, which uses them to
     * settle the page field and the footer state.
     */
    private void getDate(final int page, final boolean isRefresh) {
        params.put("numPerPage", "9");
        params.put("pageNum", String.valueOf(page));
        if (type != -1) {
            params.put("status", String.valueOf(type));
        } else {
            params.put("status", "");
        }
        ServiceManger.getInstance().getOrderList(params, new BaseRequestCallback<OrderData>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Registered with the base fragment so the request can be disposed along with it.
                addDisposable(d);
            }

            @Override
            public void onEnd() {
                // Null-checked because the callback can arrive after onDestroyView has unbound the
                // views.
                if (myOrderRefreshLayout != null) {
                    myOrderRefreshLayout.finishRefresh();
                    myOrderRefreshLayout.finishLoadMore();
                }

            }

            @Override
            public void onFailed(String message) {
                super.onFailed(message);
                if (!isRefresh) {
                    // Undoes the increment from loadMore. For example, if loading page 3 fails,
                    // the field goes back to 2.
                    OrderListFragment.this.page = page - 1;
                }
                RxToast.showToast(message);
            }

            @Override
            public void onSuccess(OrderData orderData) {
                if (isRefresh) {
                    // A refresh always replaces the list with page 1, so the counter restarts
                    // there even if load-more had advanced it.
                    OrderListFragment.this.page = 1;
                }
                try {
                    // The data counts as present only when the response, its data and its result
                    // list are non-null and the list is not empty. Anything else takes the empty
                    // branch below.
                    if (orderData != null && orderData.getData() != null && orderData.getData().getResult() != null && orderData.getData().getResult().size() > 0) {
                        OrderListFragment.this.orderData = orderData;
                        // Once set, showThisPage no longer triggers an automatic refresh.
                        isLoad = true;
                        //是刷新的话清空数据
                        if (isRefresh) {
                            dataList.clear();
                            if (myOrderRefreshLayout != null) {
                                myOrderRefreshLayout.finishRefresh();
                            }
                        } else {
                            if (myOrderRefreshLayout != null) {
                                myOrderRefreshLayout.finishLoadMore();
                            }

                        }
                        //添加到适配器
                        dataList.addAll(OrderDataHelper.getOrderAdapterData(orderData.getData().getResult()));
                        isEmpty(false);
                        orderListAdapter.notifyDataSetChanged();
                        // Compares the requested page with the server's total. For example, with
                        // totalPage 3 and page 3, the end-of-list footer shows and load-more is
                        // turned off. With page 2, more can still be loaded.
                        if (orderData.getData().getTotalPage() <= page) {
                            tvBottom.setVisibility(View.VISIBLE);
                            myOrderRefreshLayout.setCanLoadMore(false);
                        } else {
                            tvBottom.setVisibility(View.GONE);
                            myOrderRefreshLayout.setCanLoadMore(true);
                        }
                    } else {
                        //是刷新的话清空数据
                        if (isRefresh) {
                            // An empty refresh clears the old orders and switches to the empty
                            // view.
                            dataList.clear();
                            if (myOrderRefreshLayout != null) {
                                myOrderRefreshLayout.finishRefresh();
                            }
                            isEmpty(true);

                        } else {
                            if (myOrderRefreshLayout != null) {
                                myOrderRefreshLayout.finishLoadMore();
                            }
                            // An empty load-more page is not counted, so the next load-more asks
                            // for the same page number again.
                            OrderListFragment.this.page = page - 1;
                        }
                        orderListAdapter.notifyDataSetChanged();
                        // The footer and load-more state are still updated from the totals
                        // whenever the response carries data.
                        if (orderData != null && orderData.getData() != null) {
                            if (orderData.getData().getTotalPage() <= page) {
                                tvBottom.setVisibility(View.VISIBLE);
                                myOrderRefreshLayout.setCanLoadMore(false);
                            } else {
                                tvBottom.setVisibility(View.GONE);
                                myOrderRefreshLayout.setCanLoadMore(true);
                            }
                        }
                    }
                } catch (Exception e) {
                }
                // Runs after the try block, so the dialog is closed even if handling the response
                // threw.
                dismissProgressDialog();
            }

            /**
             * 网络请求开始回调
             */
            @Override
            public void onStart() {

            }

        });
    }

    /**
     * Switches the refresh layout's content: index 2 when flag is true and index 0 otherwise. The
     * view at index 2 holds the btn_go_buy button.
     */
    private void isEmpty(boolean flag) {
        if (flag) {
            myOrderRefreshLayout.showView(2);
            myOrderRefreshLayout.getView(2).findViewById(R.id.btn_go_buy).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Posts HomeShowEvent(0) and then finishes the other activities.
                    EventBus.getDefault().post(new HomeShowEvent(0));
                    ActivityUtil.finishOtherActivity();
                }
            });
        } else {
            myOrderRefreshLayout.showView(0);
        }
    }

    @Override
    public void showThisPage() {
        super.showThisPage();
        // Lazy load: nothing is fetched until the page is shown, and only until the first
        // non-empty result has arrived.
        if (!isLoad) {
            myOrderRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing unbinder stops the binding from being released twice. ButterKnife's unbind
        // throws if it is called again.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    protected void showProgressDialog(int msgId) {
        if (mDialog != null) {
            mDialog.showProgressDialog(msgId);
        }
    }

    public void dismissProgressDialog() {
        if (mDialog != null) {
            mDialog.dissmissDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderPay(PayResultEnum pay) {
        // After a successful payment, a live view refreshes at once. Without a view, isLoad is
        // cleared so that the next showThisPage reloads.
        if (pay == PayResultEnum.PAY_SUCCESS && myOrderRefreshLayout != null) {
            myOrderRefreshLayout.autoRefresh();
        } else if (pay == PayResultEnum.PAY_SUCCESS) {
            isLoad = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(OrderStatusChangeEvent event) {
        // The event's status is not read. Every status change reloads page 1 of this tab.
        getDate(1, true);
    }

    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void onDataSynEvent() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The registration lasts past onDestroyView, so events that arrive while there is no view
        // can still reach the handlers. Those handlers null-check the layout or only set flags.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


}
