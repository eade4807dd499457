/*
 * Fetches one brand's summary and maps the nested brandInfo object into an SGoodBrandInfo. That
 * object is wrapped in an SGoodBrandInfoBean along with the result flag, or, when the flag is
 * false, along with the error message and code.
 */
package org.brirovio.modle.controller;

import org.json.JSONObject;
import org.brirovio.bean.SGoodBrandInfo;
import org.brirovio.bean.SGoodBrandInfoBean;
import org.valvovan.net.HttpRequestClient;

/**
 * 好货获取品牌信息解析
 * 
 */
public class SGetGoodBrandInfoFactory {
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	/**
	 * brandId is passed unchanged as the request's parameter string.
	 */
	public SGoodBrandInfoBean getGoodBrandInfoParse(String brandId) {
		SGoodBrandInfoBean mSGoodBrandInfoBean = null;
		String result = "";
		String urlString = "http://show.shop.example/brandShow/getBrandInfo";
		try {
			result = HttpRequestClient.executeRequestByGet(urlString, brandId, false);
			JSONObject jsonObject1 = new JSONObject(result);
			mSGoodBrandInfoBean = new SGoodBrandInfoBean();
			if (jsonObject1.getBoolean(resultKey)) {
				mSGoodBrandInfoBean.setResult(true);
				SGoodBrandInfo mSGoodBrandInfo = new SGoodBrandInfo();
				// getJSONObject throws when brandInfo is absent. A success reply without it
				// therefore returns the bean with result true and no brand info.
				JSONObject brandInfo = jsonObject1.getJSONObject("brandInfo");
				// brandId is kept as a string. Counts default to 0 and text fields to an empty
				// string.
				mSGoodBrandInfo.setBrandId(brandInfo.optString("brandId"));
				mSGoodBrandInfo.setBrandName(brandInfo.optString("brandName"));
				mSGoodBrandInfo.setCommentNum(brandInfo.optInt("commentNum"));
				mSGoodBrandInfo.setGoodsNum(brandInfo.optInt("goodsNum"));
				mSGoodBrandInfo.setLogo(brandInfo.optString("logo"));
				mSGoodBrandInfo.setShowNum(brandInfo.optInt("showNum"));
				mSGoodBrandInfoBean.setBrandInfo(mSGoodBrandInfo);
			} else {
				mSGoodBrandInfoBean.setResult(false);
				mSGoodBrandInfoBean.setErrorMsg(jsonObject1.optString(errorMsgKey, ""));
				mSGoodBrandInfoBean.setErrorCode(jsonObject1.optString(errorCodeKey, ""));
			}

		} catch (Exception e) {
			// Exceptions are only printed. null comes back only when the failure happens before
			// the bean is created.
			e.printStackTrace();
		}
		return mSGoodBrandInfoBean;
	}
}
