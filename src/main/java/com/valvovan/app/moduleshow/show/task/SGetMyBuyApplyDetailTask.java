/*
 * Loads the detail of one buy-apply order. When the network is available, doInBackground sends the
 * order id from the first argument to the ask-buy order detail endpoint and parses the JSON reply
 * with parseBuyApplyInfo. The resulting SMyBuyApplyInfo goes to the callback in onPostExecute,
 * after which the progress dialog is dismissed; onPreExecute shows that dialog only when more_bool
 * is false. The callback can receive null, a bean with result true and the order fields filled, or
 * a bean with result false carrying the server's error message and code.
 */
package com.valvovan.app.moduleshow.show.task;

import android.content.Context;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.task.RxTask;
import com.valvovan.app.basexiu.utils.CommUtil;
import com.valvovan.app.moduleshow.show.bean.SMyBuyApplyGoodsInfo;
import com.valvovan.app.moduleshow.show.bean.SMyBuyApplyInfo;
import com.valvovan.commLib.widget.progressDialog.ProgressDialogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ResultCallback;

public class SGetMyBuyApplyDetailTask extends RxTask<String, String, SMyBuyApplyInfo> {
    private Context activity;
    private ResultCallback userLoginListener;
    private boolean more_bool;
    public SGetMyBuyApplyDetailTask(Context activity, ResultCallback userLoginListener,boolean more_bool){
        super(activity);
        this.activity = activity;
        this.userLoginListener = userLoginListener;
        this.more_bool = more_bool;
    }
    @Override
    public SMyBuyApplyInfo doInBackground(String... params) {
        if(CommUtil.isNetworkAvailable(activity)){
            String resultInfo = OkHttpUtil.request("https://mportal.shop.example/askBuy/getAskBuyOrderDetail", buildOrderParams(params));
            // A null or an empty reply skips parsing, so the callback gets null, just as when
            // offline.
            if (resultInfo != null && resultInfo.length() > 0) {
                return parseBuyApplyInfo(resultInfo);
            }
        }
        return null;
    }

    @Override
    public void onPostExecute(SMyBuyApplyInfo result) {
        userLoginListener.onResult(result);
        ProgressDialogManager.dismiss();
        super.onPostExecute(result);
    }

    @Override
    public void onPreExecute() {
        //如果是加载更多，则不需要进度条
        if(!more_bool){
            ProgressDialogManager.show(activity);
        }
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


    private Map<String, String> buildOrderParams(String[] params) {
        Map<String, String> map = new HashMap<>();
        map.put("orderId", params[0]);
        return map;
    }

    /**
     * Returns null when the text is not valid JSON or lacks a boolean result field. In that case
     * getBoolean throws JSONException and the catch falls through to the final return.
     */
    private SMyBuyApplyInfo parseBuyApplyInfo(String resultInfo) {

        try {
            JSONObject jsonObject = new JSONObject(resultInfo);
            SMyBuyApplyInfo buyApplyInfo = new SMyBuyApplyInfo();
            if (jsonObject.getBoolean("result")) {
                buyApplyInfo.setResult(true);

                // Order fields come from the nested orderDetail object, not the top level, and
                // missing string fields become empty strings.
                JSONObject orderDetailObj = jsonObject.optJSONObject("orderDetail");

                buyApplyInfo.setBrandName(orderDetailObj.optString("brandName"));
                buyApplyInfo.setCreateDate(orderDetailObj.optString("createDate"));
                buyApplyInfo.setMobile(orderDetailObj.optString("mobile"));
                buyApplyInfo.setOrderId(orderDetailObj.optString("orderId"));
                buyApplyInfo.setOrderStatus(orderDetailObj.optString("orderStatus"));
                buyApplyInfo.setProductDesc(orderDetailObj.optString("productDesc"));
                buyApplyInfo.setProductNumber(orderDetailObj.optString("productNumber"));
                buyApplyInfo.setProductType(orderDetailObj.optString("productType"));
                buyApplyInfo.setReferenceUrl(orderDetailObj.optString("referenceUrl"));
                buyApplyInfo.setSex(orderDetailObj.optString("sex"));

                buyApplyInfo.setReason(orderDetailObj.optString("reason", ""));

                // Each picList entry is cast to String and kept in server order; a missing array
                // gives an empty list.
                JSONArray picListArry = orderDetailObj.optJSONArray("picList");
                ArrayList<String> picListStrs = new ArrayList<String>();
                for (int i = 0; picListArry != null && i < picListArry.length(); i++) {
                    picListStrs.add((String) picListArry.get(i));
                }
                buyApplyInfo.setPicList(picListStrs);

                JSONObject goodsInfoObj = orderDetailObj.optJSONObject("goodsInfo");
                // goodsInfo is optional; when it is absent, setGoodsInfo is never called and the
                // bean keeps its default.
                if (goodsInfoObj != null) {
                    SMyBuyApplyGoodsInfo goodsInfo = new SMyBuyApplyGoodsInfo();
                    goodsInfo.setDiscount(goodsInfoObj.optString("discount"));
                    goodsInfo.setGoodsId(goodsInfoObj.optString("goodsId"));
                    // The server key is goodsImgUrl, while the setter is setGoodsImg.
                    goodsInfo.setGoodsImg(goodsInfoObj.optString("goodsImgUrl"));
                    goodsInfo.setGoodsName(goodsInfoObj.optString("goodsName"));
                    goodsInfo.setGoodsSn(goodsInfoObj.optString("goodsSn"));
                    // isActivityGoods and stateOnsale are read as ints and become 0 when missing.
                    goodsInfo.setIsActivityGoods(goodsInfoObj.optInt("isActivityGoods"));
                    goodsInfo.setPrice(goodsInfoObj.optString("price"));
                    goodsInfo.setStateOnsale(goodsInfoObj.optInt("stateOnsale"));
                    goodsInfo.setZsPrice(goodsInfoObj.optString("zsPrice"));
                    buyApplyInfo.setGoodsInfo(goodsInfo);
                }
                return buyApplyInfo;
            } else {
                // On a false result, a missing errorMsg or errorCode becomes an empty string, and
                // no order fields are set.
                buyApplyInfo.setResult(false);
                buyApplyInfo.setErrorMsg(jsonObject.optString("errorMsg", ""));
                buyApplyInfo.setErrorCode(jsonObject.optString("errorCode", ""));
                return buyApplyInfo;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
