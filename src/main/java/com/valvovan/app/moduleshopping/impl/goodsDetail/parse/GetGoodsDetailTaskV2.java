/*
 * Loads full goods detail by id or serial number over an HTTP GET and turns the reply into a
 * GoodsDetailInfo for the callback. A progress dialog is shown in onPreExecute and dismissed on
 * both paths of onPostExecute. doInBackground returns null for missing input, an empty reply or
 * unparsable JSON, so the callback must accept null. The nested goodsDetailInfo object is parsed
 * separately, and the top-level result flag and error fields are then copied onto it.
 */
package com.valvovan.app.moduleshopping.impl.goodsDetail.parse;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.SimpleGoodsVO;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsDetailInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonParser;
import unnamed.ResultCallback;
import unnamed.ToastUtil;

/**
 * Description:商品详情内容GoodsDetailInfo;
 */
public class GetGoodsDetailTaskV2 extends RxTask<SimpleGoodsVO, Integer, GoodsDetailInfo> {
    private Context context;
    private ResultCallback callbackListener;


    public GetGoodsDetailTaskV2(Context context, ResultCallback callbackListener) {
        super(context);
        this.context=context;
        this.callbackListener = callbackListener;
    }
    @Override
    protected GoodsDetailInfo doInBackground(SimpleGoodsVO... params) {

        Map<String, String> map = new HashMap<>();
        map.put("deviceType", "3");

        SimpleGoodsVO intentgoodsvo = params[0];
        if (intentgoodsvo==null)
            return null;
        // goodsId takes priority; goodsSn is sent only when the id is empty, so the request never
        // carries both.
        if (!TextUtils.isEmpty(intentgoodsvo.getGoodsId()))
            map.put("goodsId", intentgoodsvo.getGoodsId());
        else if (!TextUtils.isEmpty(intentgoodsvo.getGoodsSn()))
            map.put("goodsSn", intentgoodsvo.getGoodsSn());
        else {
            ToastUtil.show(context,"数据出错,请稍后再试");
            return null;
        }

        String jsonString = OkHttpUtil.get("https://mportal.shop.example/goods/getGoodsDetailV7", map);
        if (TextUtils.isEmpty(jsonString))
            return null;
        JSONObject json = null;
        try {
            json  = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        String responseInfoj = json.optString("goodsDetailInfo");
        GoodsDetailInfo responseInfo;
        if (TextUtils.isEmpty(responseInfoj)){
            // With no nested object, an empty GoodsDetailInfo still carries the top-level status.
            // A reply of {"result":false,"errorCode":"E1"} yields result false, errorCode "E1" and
            // errorMsg "".
            responseInfo =new GoodsDetailInfo();

        }else{
            responseInfo = JsonParser.fromJson(responseInfoj, GoodsDetailInfo.class);
        }
        // If JsonParser returns null, the callback gets a null result as well.
        if (responseInfo==null)
            return null;
        responseInfo.setResult(json.optBoolean("result", false));
        responseInfo.setErrorCode(json.optString("errorCode", ""));
        responseInfo.setErrorMsg(json.optString("errorMsg", ""));

        return responseInfo;
    }
    @Override
    protected void onPostExecute(GoodsDetailInfo result) {
        // context must be an Activity. Nothing is delivered to a finishing activity, but the
        // dialog is still dismissed.
        if (((Activity) context).isFinishing()) {
            ProgressDialogManager.dismiss();
            return;
        }
        callbackListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        ProgressDialogManager.show(context,false);
        super.onPreExecute();
    }

}
