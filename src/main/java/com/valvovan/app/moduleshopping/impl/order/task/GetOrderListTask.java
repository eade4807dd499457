/*
 * Loads either the user's order counts or an order list, chosen by exeTag, and delivers the result
 * to an optional listener. doInBackground checks that the network is available and returns null
 * when it is not or when the tag is unknown. Tag 0 fetches an OrderAmountInfo; tags 1 and 2 fetch
 * an OrderListInfo, and tag 1 also attaches comment data for each order. In onPostExecute, an
 * OrderAmountInfo is also stored in the injected shopping module before the listener sees it, and
 * the progress dialog is dismissed in every case.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;
import android.content.Context;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderListInfo;
import com.valvovan.app.moduleshopping.impl.order.parse.GetOrderAmountFactory;
import com.valvovan.app.moduleshopping.impl.order.parse.GetOrderIsCommentFactory;
import com.valvovan.app.moduleshopping.impl.order.parse.GetOrderListFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import framework.loader.ModuleOperator;

import modules.shopping.bean.OrderAmountInfo;

import unnamed.ResultCallback;
import unnamed.NetworkUtils;
import unnamed.ModuleInject;
import unnamed.ShoppingModule;

public class GetOrderListTask extends RxTask<Integer, Integer, Object> {
    private GetOrderListFactory getOrderListFactory;
    private Activity activity;
    private ResultCallback userLoginListener;
    private boolean more_bool;
    private int exeTag;//0：查询订单数；1：订单列表（带评价状态）；2：订单列表
    /**
     * Filled by ModuleOperator.inject in both constructors; onPostExecute checks it for null
     * before using it.
     */
    @ModuleInject(name = "Shopping")
    ShoppingModule shoppingModule;

    /**
     * 构造函数
     */
    public GetOrderListTask(Activity activity, ResultCallback userLoginListener, int exeTag, boolean
            more_bool) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
        this.exeTag = exeTag;
        ModuleOperator.inject(this);
    }

    /**
     * With this constructor, activity stays null and more_bool stays false. No dialog is shown,
     * and the order counts go to the shopping module with the application context.
     */
    public GetOrderListTask(Context applicationContext, ResultCallback userLoginListener, int exeTag) {
        super(applicationContext);//no activity, so no progress dialog is shown
        this.userLoginListener = userLoginListener;
        this.exeTag = exeTag;
        ModuleOperator.inject(this);
    }

    @Override
    protected Object doInBackground(Integer... integers) {
        // Tags 1 and 2 share the list request; only tag 1 goes on to the comment lookup.
        if (NetworkUtils.isNetworkAvailable(BaseXiuApplication.getAppInstance().getApplication()) && (exeTag == 1 || exeTag == 2)) {
            getOrderListFactory = new GetOrderListFactory();
            OrderListInfo orderlistinfo = getOrderListFactory.getOrderList(buildQuery(integers[0]));

            // 只有订单列表（exeTag==1）需要给评价状态赋值
            if (exeTag == 1 && orderlistinfo != null && orderlistinfo.getOrderList() != null) {
                Map<String, String> comments = new GetOrderIsCommentFactory().fetchOrderCommentCounts(orderlistinfo
                        .getOrderList(), false);
                // Stores the comment map on the list info. The cast requires the factory to return
                // a HashMap, otherwise it throws ClassCastException.
                orderlistinfo.setData((HashMap<String, String>) comments);
            }
            return orderlistinfo;
        } else if (NetworkUtils.isNetworkAvailable(BaseXiuApplication.getAppInstance().getApplication()) && exeTag == 0) {
            OrderAmountInfo orderAmountInfo = new GetOrderAmountFactory().fetchOrderAmount(buildQuery(integers[0]));
            return orderAmountInfo;
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object orderAmountInfo) {
        // Only count results are pushed to the shopping module, using the inherited mContext; list
        // results and null go only to the listener.
        if (orderAmountInfo != null && orderAmountInfo instanceof OrderAmountInfo && shoppingModule != null) {
            shoppingModule.setOrderAmountInfo(mContext, (OrderAmountInfo) orderAmountInfo);
        }
        if (userLoginListener != null) {
            userLoginListener.onResult(orderAmountInfo);
        }
        ProgressDialogManager.dismiss();
        super.onPostExecute(orderAmountInfo);
    }

    @Override
    protected void onPreExecute() {
        // For callers that pass an activity, setting more_bool to true also skips the dialog.
        if (!more_bool && activity != null) {
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }


    @Override
    protected void cancel() {
        super.cancel();
    }

    /**
     * The integer passed to the task becomes the only query field; for example, 3 gives
     * "queryType=3". A null argument fails when it is unboxed to int.
     */
    private String buildQuery(int type) {
        StringBuffer query = new StringBuffer();

        query.append("queryType=" + type);

        return query.toString();
    }
}
