/*
 * Adds one product selection to the shopping cart on a background thread and returns the server
 * reply to a callback. The RxTask lifecycle runs in order: onPreExecute shows a progress dialog
 * tied to the activity. doInBackground builds a URL-encoded form body from the task's string
 * arguments and posts it to the add-goods endpoint through OthersHelpFactory. onPostExecute gives
 * the ResponseInfo to the ResultCallback and then dismisses the dialog. Callers must pass the
 * eight values in the order goodsSn, goodsSku, quantity, checked, goodsSource, referrerPageId,
 * sid, tid.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.touchAddCart.task;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.utils.CommUtil;
import modules.shopping.task.OthersHelpFactory;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class GetAddShoppingCartTask extends RxTask<String, Integer, ResponseInfo> {

    private Activity activity;
    private OthersHelpFactory helpFactory;
    private ResultCallback taskListener;

    public GetAddShoppingCartTask(Activity activity, ResultCallback taskListener) {
        super(activity);
        this.activity = activity;
        this.taskListener = taskListener;
    }
    
    @Override
    protected ResponseInfo doInBackground(String... params) {
        // A new helper is created on every run, so no helper state carries over between
        // executions.
        helpFactory = new OthersHelpFactory();
        // Reads params[0] through params[7] by position, so fewer than eight arguments throws
        // ArrayIndexOutOfBoundsException before any request is made.
        return helpFactory.fetchResponseInfo("https://mportal.shop.example/shoppingCart/addGoods.shtml", buildRequestParams(params[0], params[1], params[2], params[3], params[4], params[5], params[6], params[7]), false);
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        // The callback gets the result while the progress dialog is still showing; the dialog is
        // dismissed right after.
        taskListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity);
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    /**
     * 拼接加入购物车的请求参数
     */
    private String buildRequestParams(String goodsSn, String goodsSku, String quantity, String checked, String goodsSource, String referrerPageId, String sid, String tid) {
        // Values are URL encoded as UTF-8. For example goodsSn "A1" and quantity "2" give
        // "goodsSn=A1&goodsSku=...&quantity=2&...".
        CommUtil util = CommUtil.getInstance();
        StringBuffer sb = new StringBuffer();
        sb.append("goodsSn=" + util.encodeUrl(goodsSn))
                .append("&goodsSku=" + util.encodeUrl(goodsSku))
                .append("&quantity=" + util.encodeUrl(quantity))
                .append("&checked=" + util.encodeUrl(checked))
                .append("&goodsSource=" + util.encodeUrl(goodsSource))
                .append("&referrerPageId=" + util.encodeUrl(referrerPageId))
                .append("&sid=" + util.encodeUrl(sid))
                .append("&tid=" + util.encodeUrl(tid));

        return sb.toString();
    }
}
