/*
 * Calls the endpoint that deletes every sold-out favorite and parses the JSON reply into a
 * ResponseInfo, returning null when the reply is null or empty.
 */
package com.valvovan.app.modulemine.impl.myCollectList.parse;

import android.text.TextUtils;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;

import unnamed.JsonParser;

public class GetDelAllGoodsCollectFactory {
    /**
     * Keeps the last parsed reply; each call overwrites it.
     */
    private ResponseInfo responseInfo;

    /**
     * 删除所有售罄的收藏商品
     *
     * @return 状态码
     */
    public ResponseInfo deleteAllSoldOutGoods() {
        String strResult = OkHttpUtil.requestUrl("https://portal.shop.example/favor/delAllSoldOutFavorGoods");
        if (TextUtils.isEmpty(strResult)) return null;
        responseInfo = JsonParser.fromJson(strResult, ResponseInfo.class);
        return responseInfo;
    }
}
