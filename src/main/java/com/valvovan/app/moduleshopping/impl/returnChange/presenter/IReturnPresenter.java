package com.valvovan.app.moduleshopping.impl.returnChange.presenter;

import android.app.Activity;

import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCListInfo;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.task.GetOrderGoodsRCListTask;
import org.valvovan.task.GetRCListTask;

import unnamed.ListCallback;

/**
 * 售后列表: a page of the buyer's return and exchange requests (by status, -1 for all), or the
 * requests of one goods line of an order; the view (the list screen) gets the list, null when the
 * server gave no answer.
 */
public class IReturnPresenter {

    private ListCallback view;
    private ITaskCallbackListener listener;

    public IReturnPresenter(ListCallback view) {
        this.view = view;
        this.listener = obj -> view.onListLoaded((RCListInfo) obj);
    }

    public void loadList(int pageNo, int pageSize, int status) {
        new GetRCListTask((Activity) view, listener, true).execute(pageNo, pageSize, status);
    }

    public void loadDetail(String orderDetailId) {
        new GetOrderGoodsRCListTask((Activity) view, listener, true).execute(orderDetailId);
    }
}
