/*
 * Loads one order's detail on a worker thread and marks whether it can be commented on before
 * returning it to the listener. doInBackground builds a query from a status and an order id and
 * parses it with GetOrderDetailFactory. When an OrderInfo comes back, it asks
 * GetOrderIsCommentFactory about that single order and sets the flag. A progress dialog is shown
 * unless the more flag is set.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.OrderInfo;
import org.valvovan.parse.GetOrderDetailFactory;
import org.valvovan.parse.GetOrderIsCommentFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class GetOrderDetailTask extends AsyncTask<String, Integer, Object> {
    private Activity activity;
    private ITaskCallbackListener userLoginListener;
    private CustomProgressDialog dialog;
    private GetOrderDetailFactory getOrderDetailFactory;

    private boolean more_bool;

    public GetOrderDetailTask(Activity context, ITaskCallbackListener taskLCL, boolean more) {
        this.activity = context;
        this.userLoginListener = taskLCL;
        this.more_bool = more;
    }

    @Override
    protected Object doInBackground(String... arg0) {
        getOrderDetailFactory = new GetOrderDetailFactory();
        Object object = getOrderDetailFactory.getOrderDetailParse(getParam(arg0[0], arg0[1]));
        // Any result that is not an OrderInfo, such as null or another object type, skips the
        // comment lookup and is returned untouched.
        if (object instanceof OrderInfo) {
            // 查询此订单中的商品是否有已经参与过评价
            OrderInfo info = (OrderInfo) object;
            List<OrderInfo> list = new ArrayList<OrderInfo>();
            list.add(info);
            GetOrderIsCommentFactory factory = new GetOrderIsCommentFactory();
            Map<String, String> commentOrderMap = factory.executeParse(list, false);
            // The order is flagged true only when the map holds "0" under its order id. A null
            // map, a missing id or any other value sets it false. For example, map {"A":"0"} with
            // id "A" gives true, while {"A":"1"} gives false.
            if (commentOrderMap != null && "0".equals(commentOrderMap.get(info.getOrderId()))) {
                info.setComment(true);
            } else {
                info.setComment(false);
            }
        }
        return object;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The listener gets the same object the factory produced, with its comment flag already
        // set when it is an OrderInfo.
        userLoginListener.doTaskComplete(result);
        if (dialog != null)
            dialog.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        if (!more_bool) {// 不是加载更多的操作
            dialog = new CustomProgressDialog(activity, 2130968611);
            if (dialog != null) {
                dialog.show();
            }
        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * The first argument becomes lpStatus and the second becomes orderId. For "1" and "88" the
     * result is "lpStatus=1&orderId=88".
     */
    private String getParam(String p, String o) {
        StringBuffer param = new StringBuffer();
        param.append("lpStatus=" + p);
        param.append("&orderId=" + o);

        return param.toString();
    }

}
