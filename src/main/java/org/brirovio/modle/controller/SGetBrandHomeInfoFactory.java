/*
 * Fetches a brand's home page data by GET and maps it into an SBrandInfo. The brandInfo object
 * supplies the brand fields, a follower list and a list of shows, and each show carries its own
 * picture list. A false result fills only the error fields, and any exception, including a missing
 * required array or object, yields null.
 */
package org.brirovio.modle.controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.brirovio.bean.SBrandInfo;
import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowPictureInfo;
import org.brirovio.bean.SUserBaseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取品牌馆详情页
 * 
 */
public class SGetBrandHomeInfoFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	public SBrandInfo getBrandInfoParse(String requestParams) {
		JSONObject jsonObject;
		SBrandInfo brandInfo = null;
		try {
			String jsonResult = HttpRequestClient.executeRequestByGet(
					"http://show.market.example/brandShow/getBrandHomeShow", requestParams, false);
			jsonObject = new JSONObject(jsonResult);
			brandInfo = new SBrandInfo();
			// getBoolean throws when result is missing or not boolean; the catch then returns null
			// instead of a failed bean.
			if (jsonObject.getBoolean(resultKey)) {
				brandInfo.setResult(true);
				// brandInfo must be present on success; if it is absent, the next read throws and
				// the method returns null.
				JSONObject jsonBandInfo = jsonObject.optJSONObject("brandInfo");
				brandInfo.setBanner(jsonBandInfo.optString("banner"));
				brandInfo.setBrandId(jsonBandInfo.optLong("brandId"));
				brandInfo.setBrandName(jsonBandInfo.optString("brandName"));
				brandInfo.setFollowFlag(jsonBandInfo.optInt("followFlag"));
				brandInfo.setFollowNum(jsonBandInfo.optInt("followNum"));
				brandInfo.setLogo(jsonBandInfo.optString("logo"));
				brandInfo.setShowNum(jsonBandInfo.optLong("showNum"));
				brandInfo.setStory(jsonBandInfo.optString("story"));
				// followList and showList inside brandInfo are both required, because length() is
				// called on them without a null check. Empty arrays are accepted.
				JSONArray followListArray = jsonBandInfo
						.optJSONArray("followList");
				List<SUserBaseInfo> followList = new ArrayList<SUserBaseInfo>();
				SUserBaseInfo sUserBaseInfo;
				JSONObject followList_object;
				int localLength = followListArray.length();
				for (int i = 0; i < localLength; i++) {
					followList_object = followListArray.optJSONObject(i);
					sUserBaseInfo = new SUserBaseInfo();
					sUserBaseInfo.setUserId(followList_object
							.optString("userId"));
					sUserBaseInfo.setPetName(followList_object
							.optString("petName"));
					sUserBaseInfo.setFollowFlag(followList_object
							.optInt("followFlag"));
					sUserBaseInfo.setHeadPortrait(followList_object
							.optString("headPortrait"));
					followList.add(sUserBaseInfo);
				}
				brandInfo.setFollowList(followList);

				JSONArray showListArray = jsonBandInfo
						.optJSONArray("showList");
				List<SShowInfo> sShowList = new ArrayList<SShowInfo>();
				SShowInfo sShow;
				SShowPictureInfo sShowPicture;
				JSONObject object;
				JSONObject sPicture_object;
				JSONArray pictureListArray;
				List<SShowPictureInfo> picList;
				int sLen = showListArray.length();
				int pLen;
				for (int i = 0; i < sLen; i++) {
					object = showListArray.optJSONObject(i);
					sShow = new SShowInfo();
					sShow.setId(object.optLong("id"));
					// picNum is copied from the reply and not derived from the picture list, so
					// the two counts can differ.
					sShow.setPicNum(object.optInt("picNum"));
					// Every show needs a pictureList array, otherwise pLen's length() call throws.
					// Example: a show {"id":7,"picNum":2,"pictureList":[{...},{...}]} becomes one
					// SShowInfo with id 7 and two SShowPictureInfo entries.
					pictureListArray = object.optJSONArray("pictureList");
					// A fresh list for each show keeps the pictures of different shows apart.
					picList = new ArrayList<SShowPictureInfo>();
					pLen = pictureListArray.length();
					for (int j = 0; j < pLen; j++) {
						sPicture_object = pictureListArray.optJSONObject(j);
						sShowPicture = new SShowPictureInfo();
						sShowPicture.setId(sPicture_object.optLong("id"));
						sShowPicture.setOrderSeq(sPicture_object
								.optInt("orderSeq"));
						sShowPicture.setShowId(sPicture_object
								.optLong("showId"));
						sShowPicture.setOriginalThumbnailUrl(sPicture_object
								.optString("originalThumbnailUrl"));
						picList.add(sShowPicture);
					}
					sShow.setPictureList(picList);
					sShowList.add(sShow);
				}
				brandInfo.setShowList(sShowList);
				// The success path returns here; the false branch sets the message and code,
				// defaulting to empty strings, and falls through to the final return.
				return brandInfo;
			} else {
				brandInfo.setResult(false);
				brandInfo.setErrorMsg(jsonObject.optString(errorMsgKey, ""));
				brandInfo.setErrorCode(jsonObject.optString(errorCodeKey, ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
			brandInfo = null;
		}
		return brandInfo;
	}
}
