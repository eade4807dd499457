package com.valvovan.app.moduleshopping.impl.order.orderList.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pla.progress.CircularProgressBar;
import com.valvovan.app.moduleshopping.impl.order.OrderDetailActivity;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderListItemInfo;
import com.valvovan.app.moduleshopping.impl.order.orderList.model.OrderListModel;

import java.util.HashMap;
import java.util.List;

import unnamed.OrderListView;

/**
 * 订单列表: loads the orders of a status type through OrderListModel and hands them to the
 * screen; opens an order's detail. The server answers all orders of a type at once, so the
 * list has no further pages.
 */
public class OrderListPresenter implements OrderListModel.Listener {

    private Activity mActivity;
    private OrderListView mView;
    private OrderListModel mModel;
    private SwipeRefreshLayout mRefreshLayout;

    public OrderListPresenter(Activity activity, OrderListView view) {
        this.mActivity = activity;
        this.mView = view;
        this.mModel = new OrderListModel(activity, this);
    }

    public void attachView(OrderListView view) {
        this.mView = view;
    }

    public void loadOrders(int orderType) {
        mModel.loadOrderList(orderType);
    }

    /** Pull to refresh: loads again and stops the spinner when the orders are back. */
    public void refreshOrders(int orderType, BaseAdapter adapter, SwipeRefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        if (adapter != null) {
            adapter.resetLoadMore();
        }
        mModel.loadOrderList(orderType);
    }

    /** Back on the screen: the orders may have changed (paid, deleted, received), load again. */
    public void reloadOrders(int orderType, BaseAdapter adapter, SwipeRefreshLayout refreshLayout) {
        refreshOrders(orderType, adapter, refreshLayout);
    }

    @Override
    public void onOrderListLoaded(List<OrderListItemInfo> orderListItemInfoList) {
        if (mRefreshLayout != null) {
            mRefreshLayout.setRefreshing(false);
        }
        if (mView != null) {
            mView.showOrders(orderListItemInfoList);
        }
    }

    /** The progress below the list shows only while more orders can come, which they cannot. */
    public void setLoadMoreEnabled(boolean enabled, CircularProgressBar progressBar, RecyclerView recyclerView) {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (enabled && recyclerView != null && recyclerView.getAdapter() instanceof BaseAdapter) {
            ((BaseAdapter) recyclerView.getAdapter()).showLoadMoreEnd();
        }
    }

    public List<OrderInfo> getOrderList() {
        return mModel.getOrderInfos();
    }

    public HashMap<String, String> getCommentInfo() {
        return mModel.getCommentCounts();
    }

    public void openOrderDetail(List<OrderInfo> orders, int position) {
        if (orders == null || position < 0 || position >= orders.size()) {
            return;
        }
        mActivity.startActivity(new Intent(mActivity, OrderDetailActivity.class).putExtra("order_info", orders.get(position)));
    }

    public void goBack() {
        mActivity.finish();
    }
}
