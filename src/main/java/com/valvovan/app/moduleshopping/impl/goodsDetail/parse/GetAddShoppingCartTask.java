/*
 * Sends an add-to-cart request built from eight string arguments through OthersHelpFactory, with a
 * progress dialog shown while it runs. onPreExecute shows the dialog on the given activity.
 * doInBackground builds the form-style parameter string and fetches a ResponseInfo. onPostExecute
 * passes that result to the callback and then dismisses the dialog.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.parse;

import android.app.Activity;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import modules.shopping.task.OthersHelpFactory;

import unnamed.ResultCallback;

/**
 * 添加购物车,
 */

public class GetAddShoppingCartTask extends RxTask<String,Integer,ResponseInfo> {

    private Activity activity;
    private ResultCallback taskListener;
    private OthersHelpFactory helpFactory;

    public GetAddShoppingCartTask(Activity activity,ResultCallback taskListener) {
        super(activity);
        this.activity = activity;
        this.taskListener = taskListener;
    }
    @Override
    protected ResponseInfo doInBackground(String... params) {
        // A new helper factory is created for each execution. There must be at least eight
        // parameters, in the order goodsSn, goodsSku, quantity, checked, goodsSource,
        // referrerPageId, sid, tid; with fewer, indexing throws ArrayIndexOutOfBoundsException.
        helpFactory = new OthersHelpFactory();
        return helpFactory.fetchResponseInfo("https://mportal.shop.example/shoppingCart/addGoods.shtml", buildCartParams(params[0], params[1],params[2],params[3],params[4],params[5],params[6],params[7]),false);
    }
    @Override
    protected void onPostExecute(ResponseInfo result) {
        // The callback runs while the dialog is still showing; the dialog is dismissed only after
        // it returns.
        taskListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }


    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(activity);
        super.onPreExecute();
    }


    /**
     * 组装加入购物车参数
     */
    private String buildCartParams(String goodsSn, String goodsSku, String quantity,String checked,
                                   String goodsSource, String referrerPageId, String sid, String tid){
        // Joins key=value pairs with ampersands in a fixed order. For example, goodsSn "A1" and
        // quantity "2" give a string that starts "goodsSn=A1&goodsSku=", includes "&quantity=2"
        // third, and ends with the tid pair.
        CommUtil util = CommUtil.getInstance();
        StringBuffer param = new StringBuffer();
        // Values are URL encoded as UTF-8, and a null argument becomes the text "null".
        param.append("goodsSn=" + util.encodeUrl(goodsSn)).append("&goodsSku=" + util.encodeUrl(goodsSku)).append("&quantity=" + util.encodeUrl(quantity))
                .append("&checked=" + util.encodeUrl(checked)).append("&goodsSource=" + util.encodeUrl(goodsSource)).append("&referrerPageId=" + util.encodeUrl(referrerPageId))
                .append("&sid=" + util.encodeUrl(sid)).append("&tid=" + util.encodeUrl(tid));
        return param.toString();
    }


}
