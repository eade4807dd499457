/*
 * Fetches a goods list with an HTTP GET, parses the JSON reply into GoodsListInfo, and attaches a
 * GoodsListHolderInfo built from its header fields. Any exception is printed and the method
 * returns whatever was assigned before the failure, so the result is null when the request or
 * parsing fails.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.task.parse;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.basexiu.utils.Preconditions;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.GoodsListHolderInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.goodsList.info.GoodsListInfo;

import unnamed.JsonParser;

public class GetGoodsListFactory {

	private String RESULT = "result";
	private String ERROR_MSG = "msg";

    public GoodsListInfo fetchGoodsList(String param){
        GoodsListInfo goodsListInfo = null;
        try{
            // Only spaces are escaped as %20 and other characters pass through unchanged; a null
            // param throws here and the method yields null.
            String urlStr = "https://mportal.retailer.example/topicsExt/getTopicGoodsList.shtml?" + param.replaceAll(" ", "%20");
            String jsonStr = OkHttpUtil.doGet(urlStr);
            goodsListInfo = JsonParser.fromJson(jsonStr, GoodsListInfo.class);
            if (goodsListInfo !=null) {
                GoodsListHolderInfo holder =new GoodsListHolderInfo();
                holder.setActivityName(goodsListInfo.getActivityName());
                // The share image is taken from the mobile picture field, not from the banner.
                holder.setShareImgUrl(goodsListInfo.getMobile_pic());
                holder.setBannerPic(goodsListInfo.getBannerPic());
                holder.setEndTime(goodsListInfo.getEndTime());
                holder.setIsShowCountDown(goodsListInfo.getIsShowCountDown());
                // The coupon list is copied only when it is non-empty, so an empty or missing list
                // leaves the holder's field at its default.
                if (!Preconditions.isEmpty(goodsListInfo.getCouponList())) {
                    holder.setCouponList(goodsListInfo.getCouponList());
                }
                goodsListInfo.setHolder(holder);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return goodsListInfo;
    }
}
