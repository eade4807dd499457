/*
 * Sends an order-creation form request and maps the JSON reply into a ShoppingCreatOrderInfo. On
 * success it holds the order id and pay status; on failure its ResponseInfo holds the error
 * message and code.
 */
package org.valvovan.parse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ResponseInfo;
import org.valvovan.info.ShoppingCreatOrderInfo;
import org.valvovan.net.HttpRequestClient;

public class GetShoppingCreatOrderFactory {

    private String ERROR_MSG = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT = "result";
    
    public ShoppingCreatOrderInfo executeParse(String path, ArrayList<NameValuePair> params,
            boolean isPrivate){

        ResponseInfo commentListInfo = null;
        JSONObject jsResult = null;
        ShoppingCreatOrderInfo shoppingCreatOrderInfo = null;
        try {
            String result = HttpRequestClient.executeRequestByForm(path, params, isPrivate);
                jsResult = new JSONObject(result);
                commentListInfo = new ResponseInfo();
                shoppingCreatOrderInfo = new ShoppingCreatOrderInfo();
                if(jsResult.getBoolean(RESULT)){
                   commentListInfo.setResult(true);
                   shoppingCreatOrderInfo.setOrderId(jsResult.optString("orderId",""));
                   // A missing orderId or paySuccessStatus becomes an empty string rather than
                   // failing.
                   shoppingCreatOrderInfo.setPaySuccessStatus(jsResult.optString("paySuccessStatus", ""));
                 }else{
                     commentListInfo.setResult(false);
                     commentListInfo.setErrorMsg(jsResult.getString(ERROR_MSG));
                     commentListInfo.setRetCode(jsResult.getString(ERROR_CODE));
                 }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Null only when the reply failed to parse, in which case the order info is null too.
            // Otherwise the response info is attached even after a later JSONException, such as a
            // missing error key.
            if(commentListInfo == null){
                return shoppingCreatOrderInfo;
            }
            shoppingCreatOrderInfo.setResponseInfo(commentListInfo);
            return shoppingCreatOrderInfo;
    }
}
