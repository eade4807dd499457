package com.valvovan.app.moduleshopping.impl.goodsDetail.parse;

import android.app.Activity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.valvovan.app.basexiu.bean.ResponseInfo;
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
        helpFactory = new OthersHelpFactory();
        // params needs at least eight values in this order: goodsSn, goodsSku, quantity, checked,
        // goodsSource, referrerPageId, sid, tid. Fewer values throw
        // ArrayIndexOutOfBoundsException.
        return helpFactory.fetchResponseInfo("https://mportal.shop.example/shoppingCart/addGoods.shtml", buildCartParams(params[0], params[1],params[2],params[3],params[4],params[5],params[6],params[7]),false);
    }
    @Override
    protected void onPostExecute(ResponseInfo result) {
        // The callback runs before the progress dialog opened in onPreExecute is dismissed.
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
        StringBuffer param = new StringBuffer();
        // Values are URL encoded as UTF-8, and a null argument becomes the text "null".
        param.append("goodsSn=" + encode(goodsSn)).append("&goodsSku=" + encode(goodsSku)).append("&quantity=" + encode(quantity))
                .append("&checked=" + encode(checked)).append("&goodsSource=" + encode(goodsSource)).append("&referrerPageId=" + encode(referrerPageId))
                .append("&sid=" + encode(sid)).append("&tid=" + encode(tid));
        return param.toString();
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(String.valueOf(value), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return String.valueOf(value);
        }
    }


}
