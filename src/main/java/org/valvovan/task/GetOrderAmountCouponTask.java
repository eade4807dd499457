package org.valvovan.task;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.valvovan.i.ITaskCallbackListener;
import org.valvovan.info.CountAmountInfo;
import org.valvovan.parse.GetCountAmountFactory;
import com.valvovan.commLib.widget.progressDialog.CustomProgressDialog;
import org.valvovan.util.Utils;

/**
 * 获取订单信息api(优惠券)
 * 
 * 
 */
public class GetOrderAmountCouponTask extends AsyncTask<String, Integer, CountAmountInfo> {
    private Activity activity;
    private ITaskCallbackListener userLoginListener;
    private CustomProgressDialog dialog;
    private GetCountAmountFactory getCountAmountFactory;
    private Utils util;

    public GetOrderAmountCouponTask(Activity context, ITaskCallbackListener taskLCL) {
        this.activity = context;
        this.userLoginListener = taskLCL;
        util = Utils.getInstance();
    }

    /**
     * Expects at least five strings in this order: goodsSn, goodsSku, quantity, couponCode,
     * isVirtualPay. With fewer, indexing throws on the worker thread.
     */
    @Override
    protected CountAmountInfo doInBackground(String... arg0) {
        getCountAmountFactory = new GetCountAmountFactory();
        CountAmountInfo accountInfo = getCountAmountFactory.getOrderAmountParse(getParam(arg0[0],
                arg0[1], arg0[2], arg0[3], arg0[4]));
        return accountInfo;
    }

    @Override
    protected void onPostExecute(CountAmountInfo result) {
        // Runs on the UI thread. The result goes to the listener unchecked and before the dialog
        // is dismissed.
        userLoginListener.doTaskComplete(result);
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onPostExecute(result);
    }

    /**
     * The dialog is shown before the background work starts. A cancel through the dialog calls
     * cancel(true), and after that AsyncTask calls onCancelled instead of onPostExecute, so the
     * listener is never told.
     */
    @Override
    protected void onPreExecute() {
        dialog = new CustomProgressDialog(activity, 2130968611);
        if (dialog != null) {
            dialog.show();
            // Outside touches are ignored, so only an explicit dialog cancel stops the request.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Skips a second cancel(true) when the task is already cancelled.
                    if (!isCancelled()) {
                        cancel(true);
                    }
                }
            });
        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * Values are added in argument order and as given, including null.
     */
    private ArrayList<NameValuePair> getParam(String goodsSn, String goodsSku, String quantity, String couponCode,
                                              String isVirtualPay) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("goodsSn", goodsSn));
        params.add(new BasicNameValuePair("goodsSku", goodsSku));
        params.add(new BasicNameValuePair("quantity", quantity));
        params.add(new BasicNameValuePair("couponCode", couponCode));
        params.add(new BasicNameValuePair("isVirtualPay", isVirtualPay));
        return params;
    }
}
