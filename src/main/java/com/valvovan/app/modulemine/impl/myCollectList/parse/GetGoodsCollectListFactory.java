/*
 * Fetches the goods favorites list for a session id and maps the JSON reply into a
 * CollectListInfo. On success it reads totalPage and builds one CollectInfo per favorGoodsList
 * entry, each with an optional list of activity entries; on failure it copies the server's error
 * message and code. The caller gets a CollectListInfo back whenever a JSONException is the only
 * failure, because the finally block attaches whatever response and list were built, even when
 * parsing stopped partway.
 */
package com.valvovan.app.modulemine.impl.myCollectList.parse;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.modulemine.impl.myCollectList.info.ActivityCollectInfo;
import com.valvovan.app.modulemine.impl.myCollectList.info.CollectListInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetGoodsCollectListFactory {

    /**
     * JSON key names for the reply's status and error fields, kept as instance fields.
     */
    private String ERROR_MSG  = "errorMsg";
    private String ERROR_CODE = "errorCode";
    private String RESULT     = "result";

    /**
     * 获取商品/活动收藏列表
     */
    public CollectListInfo getGoodsCollectList(String sid) {

        CollectListInfo info = new CollectListInfo();
        List<CollectListInfo.CollectInfo> list = new ArrayList<CollectListInfo.CollectInfo>();
        ResponseInfo result = null, responseInfo = null;
        try {
            String strResult = OkHttpUtil.requestWithQuery("https://portal.shop.example/favor/getFavorGoodsList.shtml", sid);

            //将请求下来的数据包装成JSONObject实例
            JSONObject JObject = new JSONObject(strResult);
            // Created only after the reply parses as a JSON object, so unparseable text leaves it
            // null and the returned info carries a null response.
            responseInfo = new ResponseInfo();
            // getBoolean throws when result is missing or not a boolean; the catch then leaves the
            // response created but with its result never set.
            if (JObject.getBoolean(RESULT)) {
                responseInfo.setResult(true);
                JSONArray jArrawObj = JObject.getJSONArray("favorGoodsList");
                info.setTotalPage(JObject.getInt("totalPage"));
                JSONObject jObj;
                for (int i = 0; i < jArrawObj.length(); i++) {
                    CollectListInfo.CollectInfo collectInfo = info.newCollectInfo();
                    jObj = jArrawObj.getJSONObject(i);
                    //活动集合
                    JSONArray jarry = jObj.optJSONArray("activityItemList");
                    // The activity list is attached only when the array exists and is non-empty;
                    // otherwise the item's activity list is never set.
                    if (jarry != null && jarry.length() > 0) {
                        ActivityCollectInfo activityCollectInfo = null;
                        ArrayList<ActivityCollectInfo> activityCollectInfos = new ArrayList<ActivityCollectInfo>();
                        JSONObject jActivityObj;
                        for (int m = 0; m < jarry.length(); m++) {
                            jActivityObj = jarry.getJSONObject(m);
                            activityCollectInfo = new ActivityCollectInfo();
                            activityCollectInfo.setActivityId(jActivityObj.optString("activityId"));
                            activityCollectInfo.setActivityName(jActivityObj.optString("activityName"));
                            activityCollectInfo.setActivityType(jActivityObj.optInt("activityType"));
                            activityCollectInfo.setLargessFlag(jActivityObj.optInt("largessFlag"));
                            activityCollectInfo.setLargessMoney(jActivityObj.optInt("largessMoney"));
                            activityCollectInfo.setLargessNumber(jActivityObj.optInt("largessNumber"));
                            activityCollectInfos.add(activityCollectInfo);
                        }
                        collectInfo.setActivityItemList(activityCollectInfos);
                    }
                    // Every item parsed here is marked type 1.
                    collectInfo.setType(1);
                    collectInfo.setGoodsSn(jObj.optString("goodsSn"));
                    collectInfo.setGoodsId(jObj.optInt("goodsId"));
                    collectInfo.setGoodsName(jObj.optString("goodsName"));
                    collectInfo.setGoodsImgUrl(jObj.optString("goodsImgUrl"));
                    collectInfo.setGoodsPrice(jObj.optString("goodsPrice"));
                    collectInfo.setPrice(jObj.optString("price"));
                    // A missing stock value defaults to 1 rather than the usual optInt default of
                    // 0; the optString calls give an empty string for missing keys.
                    collectInfo.setStock(jObj.optInt("stock", 1));
                    collectInfo.setCutPricesMsg(jObj.optString("cutPricesMsg"));
                    collectInfo.setBrandName(jObj.optString("brandName"));
                    collectInfo.setSid(jObj.optString("sid"));
                    collectInfo.setTid(jObj.optString("tid"));
                    list.add(collectInfo);
                }
            } else {
                responseInfo.setResult(false);
                //如果错误,返回为错误的原因
                responseInfo.setErrorMsg(JObject.getString(ERROR_MSG));
                responseInfo.setRetCode(JObject.getString(ERROR_CODE));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            if (responseInfo != null) {
                result = responseInfo;
            }
            info.setResponseInfo(result);
            info.setCollectList(list);
        }
        return info;
    }
}
