/*
 * Loads a goods item together with address data: goodsSn goes in a parameter map to OkHttpUtil.get
 * for a fixed endpoint, and the reply is packed into an OrderMsgInfo. On a true result it copies
 * serial, name and price, keeps goodsImgUrlList as raw JSON array text, and converts addressVo and
 * promptInfoList with JsonParser. On a false result it copies errorCode and errorMsg. Any
 * exception is printed and swallowed; the finally block then attaches the ResponseInfo and
 * AddressInfo to whatever OrderMsgInfo exists, and the method returns null if the reply never
 * parsed.
 */
package com.valvovan.app.moduleshopping.impl.order.parse;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.valvovan.app.basexiu.bean.AddressInfo;
import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.bean.goodsDetailVo.GoodsPromptInfoVo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshopping.impl.order.bean.OrderMsgInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.JsonParser;

/**
 * 获取订单的基本信息
 *
 */
public class GetOrderMsgFactory {

    /** result */
    private String RESULT = "result";
    /** errorCode */
    private String ERROR_CODE = "errorCode";
    /** errorMsg */
    private String ERROR_MSG = "errorMsg";

    public OrderMsgInfo getOrderMsg(final String goodsSn){
        Map<String, String> map = new HashMap<String, String>();
        map.put("goodsSn", goodsSn);
        String resultString = "";
        OrderMsgInfo info =null;
        // 从服务器获取商品的信息
        String url = "https://mportal.shop.example/goods/loadGoodsAndAddressInfo.shtml";
        ResponseInfo responseInfo = null;
        AddressInfo addressInfo = null;
        try {
            resultString = OkHttpUtil.get(url,map);
            JSONObject json = new JSONObject(resultString);
            // info and responseInfo are created only after the JSON parse succeeds, so a non-JSON
            // reply returns null rather than an empty OrderMsgInfo.
            info = new OrderMsgInfo();
            responseInfo = new ResponseInfo();
            // 返回数值
            if(json.getBoolean(RESULT)){
                responseInfo.setResult(true);

                // optString returns the nested addressVo object as JSON text for JsonParser;
                // without the key, addressInfo stays null and null is attached in finally.
                if(json.has("addressVo")){
                    String addressJsonStr = json.optString("addressVo");
                    addressInfo = JsonParser.parseObject(addressJsonStr, AddressInfo.class);
                }

                // 获取商品的信息和图片
                info.setGoodsSn(json.optString("goodsSn"));
                info.setGoodsName(json.optString("goodsName"));
                info.setGoodsPrice(json.optString("goodsPrice"));
                // getJSONArray throws when goodsImgUrlList is absent, which ends parsing. The
                // catch does not touch responseInfo, so its result stays true with only the goods
                // fields set so far.
                JSONArray jsonArray = json.getJSONArray("goodsImgUrlList");
                info.setGoodsImgUrlList(jsonArray.toString());
                // promptInfoList is required to be an array here; if optJSONArray finds none, the
                // following toString call throws and the catch ends parsing as above.
                jsonArray = json.optJSONArray("promptInfoList");
                String jsonStr = jsonArray.toString();
                if(!TextUtils.isEmpty(jsonStr)) {
                    List<GoodsPromptInfoVo> promptInfoList = JsonParser.parseList(jsonStr, GoodsPromptInfoVo.class);
                    // The prompt list is stored only when Preconditions.isEmpty reports it
                    // non-empty, so an empty list leaves the field at its default.
                    if (!Preconditions.isEmpty(promptInfoList)) {
                        info.setPromptInfoList(promptInfoList);
                    }
                }
            }else{
                responseInfo.setResult(false);
                // getString throws when errorCode is absent, so errorMsg is then not copied.
                responseInfo.setRetCode(json.getString(ERROR_CODE));
                responseInfo.setErrorMsg(json.getString(ERROR_MSG));
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }finally{
            // finally runs on both success and exception, so responseInfo and addressInfo are
            // attached even when parsing stopped partway.
            if(info != null){
                info.setResponseInfo(responseInfo);
                info.setAddressInfo(addressInfo);
            }
        }
        return info;
    }
}
