/*
 * Reads the shopping cart's goods total from the server and stores it on the application object
 * with setShoppingCartNum. doInBackground parses the JSON reply and falls back to 0. onPostExecute
 * saves the count before signalling the callback with true, so listeners read the count from
 * BaseXiuApplication rather than from the callback.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.base.BaseXiuApplication;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResultCallback;

public class GetShoppingNumTask extends RxTask<Void, Integer, Integer> {

    private Context activity;
    private ResultCallback listener;

    public GetShoppingNumTask(Context activity, ResultCallback listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int shoppingCartNum=0;
        try{
            JSONObject jsonObject=new JSONObject(OkHttpUtil.get("https://mportal.shop.example/shoppingCart/getGoodsTotal.shtml"));
            boolean isSuccess=jsonObject.getBoolean("result");
            // Only a true "result" together with a "total" key changes the count. For example,
            // {"result":true,"total":3} yields 3, while {"result":false} yields 0. A missing
            // "result" key throws JSONException, which is caught and also leaves 0.
            if (isSuccess&&jsonObject.has("total")){
                shoppingCartNum=jsonObject.optInt("total",0);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
        return shoppingCartNum;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        BaseXiuApplication.getAppInstance().setShoppingCartNum(result);
        if (listener!=null) {
            listener.onResult(true);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }
}
