/*
 * Loads one order's detail through GetOrderDetailFactory. When the reply is an OrderInfo, the task
 * sets its comment flag from GetOrderIsCommentFactory before returning it to the listener. A
 * progress dialog is shown unless more_bool is set, and is dismissed after the listener runs.
 */
package com.valvovan.app.moduleshopping.impl.order.task;

import android.app.Activity;

import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderInfo;
import com.valvovan.app.moduleshopping.impl.order.parse.GetOrderDetailFactory;
import com.valvovan.app.moduleshopping.impl.order.parse.GetOrderIsCommentFactory;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ResultCallback;

public class GetOrderDetailTask extends RxTask<String, Integer, Object> {
    private GetOrderDetailFactory getOrderDetailFactory;
    private Activity activity;
    private ResultCallback userLoginListener;
    /**
     * True suppresses the progress dialog in onPreExecute.
     */
    private boolean more_bool;

    /**
     * 构造函数
     */
    public GetOrderDetailTask(Activity activity, ResultCallback userLoginListener,boolean more_bool) {
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool=more_bool;
    }

    @Override
    protected Object doInBackground(String... strings) {
        getOrderDetailFactory = new GetOrderDetailFactory();
        Object object = getOrderDetailFactory.fetchOrderDetail(buildQuery(strings[0],strings[1]));
        // Replies that are not an OrderInfo, null included, skip the comment lookup and are
        // returned unchanged.
        if(object instanceof OrderInfo)
        {
            OrderInfo orderinfo = (OrderInfo) object;

            // The comment factory takes a list, so the single order is wrapped in a one-element
            // list.
            List<OrderInfo> orders = new ArrayList<OrderInfo>();
            orders.add(orderinfo);

            Map<String, String> result = new GetOrderIsCommentFactory().fetchOrderCommentCounts(orders,false);

            // The flag is true only when the map holds exactly "0" for this order id; a null map,
            // a missing id or any other value gives false. For example, {"1001": "0"} for order
            // 1001 sets true, while {"1001": "2"} sets false.
            if (result != null && "0".equals(result.get(orderinfo.getOrderId()))) {
                orderinfo.setComment(true);
            } else {
                orderinfo.setComment(false);
            }
            return orderinfo;

        }

        return object;
    }

    @Override
    protected void onPostExecute(Object orderDetailInfo) {
        userLoginListener.onResult(orderDetailInfo);
        ProgressDialogManager.dismiss();
        super.onPostExecute(orderDetailInfo);
    }

    @Override
    protected void onPreExecute() {
        if (!more_bool)
        {
        ProgressDialogManager.show(activity);
        }
       super.onPreExecute();
    }


    @Override
    protected void cancel() {
        super.cancel();
    }

    /**
     * The first argument fills lpStatus and the second fills orderId. For example, ("1", "1001")
     * gives "lpStatus=1&orderId=1001".
     */
    private String buildQuery(String userId, String orderId) {
        StringBuffer query = new StringBuffer();
        query.append("lpStatus=" + userId);
        query.append("&orderId=" + orderId);
        return query.toString();
    }
}
