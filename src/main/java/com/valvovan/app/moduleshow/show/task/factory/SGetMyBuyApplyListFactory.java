/*
 * Fetches one page of the user's buy requests and maps it into SMyBuyApplyListBean with the
 * add-button flag, the total page count and a list of SMyBuyApplyInfo.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshow.show.bean.SMyBuyApplyInfo;
import com.valvovan.app.moduleshow.show.bean.SMyBuyApplyListBean;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SGetMyBuyApplyListFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * Returns null for a null body or any exception, a failure bean with error fields when result
	 * is false, and a filled bean otherwise.
	 */
	public SMyBuyApplyListBean getMyBuyApplyList(String pageNum) {
		try {

			String url = "https://mportal.valvovan.com/askBuy/getAskBuyOrderList";
			// pageNum comes as the query fragment "&pageNum=N" (SGetMyBuyApplyListTask).
			String jsonString = OkHttpUtil.getWithQuery(url, pageNum);

			if (jsonString == null) {
				return null;
			}

			JSONObject jsonObject = new JSONObject(jsonString);

			SMyBuyApplyListBean map = new SMyBuyApplyListBean();

			if (jsonObject.getBoolean(RESULT)) {
				map.setResult(true);
				// optBoolean and optInt give false and 0 when these keys are missing.
				map.setIsShowAddButton(jsonObject.optBoolean("isShowAddButton"));
				map.setTotalPage(jsonObject.optInt("totalPage"));

				// orderList must exist on success: a null array throws on length() and the method
				// returns null.
				JSONArray array = jsonObject.optJSONArray("orderList");
				ArrayList<SMyBuyApplyInfo> infoList = new ArrayList<SMyBuyApplyInfo>();
				for (int i = 0; i < array.length(); i++) {
					JSONObject arrobj = array.optJSONObject(i);

					SMyBuyApplyInfo info = new SMyBuyApplyInfo();
					// Every order field is read as a string that defaults to empty, dates and
					// numbers included.
					info.setBrandName(arrobj.optString("brandName"));
					info.setCreateDate(arrobj.optString("createDate"));
					info.setMobile(arrobj.optString("mobile"));
					info.setOrderId(arrobj.optString("orderId"));
					info.setOrderStatus(arrobj.optString("orderStatus"));
					info.setProductDesc(arrobj.optString("productDesc"));
					info.setProductNumber(arrobj.optString("productNumber"));
					info.setProductType(arrobj.optString("productType"));
					info.setReferenceUrl(arrobj.optString("referenceUrl"));
					info.setSex(arrobj.optString("sex"));

					infoList.add(info);
				}
				map.setApplyInfos(infoList);
				// Success returns here; the shared return below is reached only from the failure
				// branch.
				return map;

			} else {
				map.setResult(false);
				map.setErrorMsg(jsonObject.optString(ERROR_MSG, ""));
				map.setErrorCode(jsonObject.optString(ERROR_CODE, ""));
			}
			return map;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}
}
