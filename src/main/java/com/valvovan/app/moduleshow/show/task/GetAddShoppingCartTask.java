/*
 * Posts an add-to-cart request through OthersHelpFactory and passes the ResponseInfo to a
 * ResultCallback, with a progress dialog around the request. onPreExecute shows the dialog on the
 * activity given to the constructor. doInBackground builds an eight-field query string and fetches
 * the response. onPostExecute delivers the result to the callback and then dismisses the dialog.
 */
package com.valvovan.app.moduleshow.show.task;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.utils.CommUtil;
import modules.shopping.task.OthersHelpFactory;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import unnamed.ResultCallback;

public class GetAddShoppingCartTask extends RxTask<String, Integer, ResponseInfo> {

    private Activity activity;
    private ResultCallback taskListener;
    /**
     * Created anew in each doInBackground call, and no other member reads it.
     */
    private OthersHelpFactory helpFactory;

    public GetAddShoppingCartTask(Activity activity, ResultCallback taskListener) {
        super(activity);
        this.activity = activity;
        this.taskListener=taskListener;
    }

    @Override
    protected ResponseInfo doInBackground(String... params) {
        helpFactory=new OthersHelpFactory();
        // Reads params[0] through params[7], so execute needs at least eight values in the order
        // goodsSn, goodsSku, quantity, checked, goodsSource, referrerPageId, sid, tid; fewer
        // throws ArrayIndexOutOfBoundsException. The false third argument is passed to
        // fetchResponseInfo as is.
        return helpFactory.fetchResponseInfo("https://mportal.shop.example/shoppingCart/addGoods.shtml",buildParams(params[0],params[1],params[2],params[3],params[4],params[5],params[6],params[7]),false);
    }

    @Override
    protected void onPostExecute(ResponseInfo result) {
        // The listener is called without a null check, so the constructor needs a non-null one; it
        // runs before the dialog is dismissed.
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
     * Builds a query string in a fixed key order, with values URL encoded as UTF-8. For example,
     * "goodsSn=A1&goodsSku=B2&quantity=1&...&tid=T". A null value becomes the text "null".
     */
    private String buildParams(String goodsSn,String goodsSku,String quantity,String checked,String goodsSource,String referrerPageId,String sid,String tid) {
        CommUtil util = CommUtil.getInstance();
        StringBuffer buffer = new StringBuffer();
        buffer.append("goodsSn=" + util.encodeUrl(goodsSn));
        buffer.append("&goodsSku=" + util.encodeUrl(goodsSku));
        buffer.append("&quantity=" + util.encodeUrl(quantity));
        buffer.append("&checked=" + util.encodeUrl(checked));
        buffer.append("&goodsSource=" + util.encodeUrl(goodsSource));
        buffer.append("&referrerPageId=" + util.encodeUrl(referrerPageId));
        buffer.append("&sid=" + util.encodeUrl(sid));
        buffer.append("&tid=" + util.encodeUrl(tid));
        return buffer.toString();
    }
}
