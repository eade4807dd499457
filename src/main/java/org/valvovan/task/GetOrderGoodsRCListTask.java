/*
 * Fetches the return and exchange records of one order item on a worker thread and delivers the
 * RCListInfo to the listener. GetRCListFactory receives a fixed refund-list endpoint plus a query
 * of the form orderDetailId=<first argument>. A progress dialog is shown only when the more flag
 * is false.
 */
package org.valvovan.task;

import android.app.Activity;
import android.os.AsyncTask;

import org.valvovan.i.ITaskCallbackListener;
import com.valvovan.app.moduleshopping.impl.returnChange.bean.RCListInfo;
import org.valvovan.parse.GetRCListFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;

public class GetOrderGoodsRCListTask extends AsyncTask<String, Integer, RCListInfo> {

    private Activity activity;
    private ITaskCallbackListener listener;
    private CustomProgressDialog dialog;
    private GetRCListFactory factory;
    private boolean more_bool;

    public GetOrderGoodsRCListTask(Activity context, ITaskCallbackListener taskLCL, boolean more) {
        this.activity = context;
        this.listener = taskLCL;
        this.more_bool = more;
    }

    @Override
    protected RCListInfo doInBackground(String... params) {
        factory = new GetRCListFactory();
        // Only params[0] is read, and it is appended without escaping, so an id of "77" sends
        // "orderDetailId=77".
        RCListInfo info = factory.getRCListParse("https://mportal.store.example/goodsRefund/getOrderRefundList.shtml",
                "orderDetailId=" + params[0]);
        return info;
    }

    @Override
    protected void onPostExecute(RCListInfo result) {
        // The listener runs before the dialog is dismissed. When more was true the dialog stays
        // null and dismiss is skipped.
        listener.doTaskComplete(result);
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

}
