/*
 * Fetches the recommended brands together with their shows and turns the JSON reply into an
 * SBrandListInfo tree of brands, shows and pictures. The single method sends one request and
 * parses the body. When the "result" flag is true it walks brandList, then each brand's showList,
 * then each show's pictureList, building beans from the bottom up and attaching each list to its
 * parent. When the flag is false it copies the error message and code instead. Any exception is
 * only printed, and the method returns whatever bean exists at that point.
 */
package org.brirovio.modle.controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.brirovio.bean.SBrandInfo;
import org.brirovio.bean.SBrandListInfo;
import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowPictureInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获得热门品牌可推荐晒单品牌信息解析
 * 
 */
public class SGetBrandRecommenShowInfoFactory {
	/**
	 * Keys of the reply envelope, read by both the success and failure branches.
	 */
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	/**
	 * Returns null if the request or the JSON parse throws before the bean is created. It returns
	 * a bean with result false and the server's error fields when the flag is false, and otherwise
	 * a bean whose brand list follows brandList in order.
	 */
	public SBrandListInfo getRecommenInfoParse() {
		JSONArray jsonArray = null;
		SBrandListInfo brandListInfo = null;
		String result = "";
		String urlString = "http://show.shop.example/brandShow/getBrandRecommendShowList";
		try {
			// No query parameters are sent. The body is parsed as a JSON object on the next line,
			// so a non-JSON body throws and ends in the catch block.
			result = HttpRequestClient.executeRequestByGet(urlString, "", false);

			JSONObject jsonObject1 = new JSONObject(result);
			brandListInfo = new SBrandListInfo();
			// getBoolean throws when result is absent or not a boolean, so such a reply reaches
			// the catch block with brandListInfo already created but never filled.
			if (jsonObject1.getBoolean(resultKey)) {
				brandListInfo.setResult(true);
				List<SBrandInfo> sBrandInfos = new ArrayList<SBrandInfo>();
				jsonArray = jsonObject1.optJSONArray("brandList");
				// Brands keep the server's order. Missing numeric fields fall back to 0 and
				// missing text fields to an empty string.
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					SBrandInfo brandInfo = new SBrandInfo();
					brandInfo.setBrandId(jsonObject.optLong("brandId"));
					brandInfo.setBrandName(jsonObject.optString("brandName", ""));
					brandInfo.setFollowNum(jsonObject.optInt("followNum"));
					brandInfo.setLogo(jsonObject.optString("logo", ""));
					JSONArray showJsonArray = jsonObject.optJSONArray("showList");
					List<SShowInfo> showInfos = new ArrayList<SShowInfo>();
					// showList is optional: when it is absent the brand still gets an empty,
					// non-null show list.
					if (showJsonArray != null) {
						for (int j = 0; j < showJsonArray.length(); j++) {
							JSONObject showJsonObject = showJsonArray.getJSONObject(j);
							SShowInfo showInfo = new SShowInfo();
							showInfo.setId(showJsonObject.optLong("id"));
							showInfo.setPicNum(showJsonObject.optInt("picNum"));
							JSONArray pictureListJSonArray = showJsonObject.optJSONArray("pictureList");
							List<SShowPictureInfo> pictureInfos = new ArrayList<SShowPictureInfo>();

							for (int k = 0; k < pictureListJSonArray.length(); k++) {
								JSONObject pictureListJSonObject = pictureListJSonArray.getJSONObject(k);
								SShowPictureInfo pictureInfo = new SShowPictureInfo();
								pictureInfo.setId(pictureListJSonObject.optLong("id"));

								// Each picture carries several URL variants, copied as they are.
								// Each one defaults to an empty string when missing.
								pictureInfo.setNewPicUrl(pictureListJSonObject.optString("newPicUrl", ""));
								pictureInfo.setNewThumbnailUrl(pictureListJSonObject.optString("newThumbnailUrl", ""));
								pictureInfo.setOrderSeq(pictureListJSonObject.optInt("orderSeq"));
								pictureInfo
										.setOriginalPicUrl(pictureListJSonObject.optString("originalPicUrl", ""));
								pictureInfo.setOriginalThumbnailUrl(pictureListJSonObject.optString(
										"originalThumbnailUrl", ""));
								pictureInfo.setOriEqualratioThumbnailUrl(pictureListJSonObject.optString(
										"oriEqualratioThumbnailUrl", ""));
								pictureInfo
										.setNewEqualratioThumbnailUrl(pictureListJSonObject.optString(
												"newEqualratioThumbnailUrl", ""));
								pictureInfo.setShowId(pictureListJSonObject.optLong("showId"));
								pictureInfo.setRatioType(pictureListJSonObject.optInt("ratioType"));
								pictureInfos.add(pictureInfo);
							}
							// Pictures are attached before the show is added, so each show is
							// complete when it enters the list.
							showInfo.setPictureList(pictureInfos);
							showInfos.add(showInfo);

						}
					}
					brandInfo.setShowList(showInfos);
					sBrandInfos.add(brandInfo);
				}
				brandListInfo.setBrandList(sBrandInfos);
			} else {
				// Failure branch: errorMsg and errorCode are read with an empty-string default, so
				// a reply that lacks them still yields string values.
				brandListInfo.setResult(false);
				brandListInfo.setErrorMsg(jsonObject1.optString(errorMsgKey, ""));
				brandListInfo.setErrorCode(jsonObject1.optString(errorCodeKey, ""));
			}
		} catch (Exception e) {
			// Exceptions are only printed. The caller sees either null or a partly filled bean.
			e.printStackTrace();
		}
		return brandListInfo;
	}
}
