/*
 * Loads one product's details by goods serial number and fills the caller's GoodsInfo from the
 * JSON reply. Comparison data comes from priceCompareVo, and details, activities, delivery and
 * price components come from goodsDetailVo; on failure the server's error code and message are
 * stored instead. Here nearly every field is written unconditionally with an explicit default.
 * Array-valued fields such as colors, sizes, image lists and the style matrix are stored as JSON
 * text through optArrayString. The activity list is kept in an instance field and attached in
 * finally on every path.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.valvovan.info.ActivityItemInfo;
import org.valvovan.info.ComparePriceInfo;
import org.valvovan.info.GoodsInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取商品详情数据解析
 */
public class GetGoodsDetailFactory {

	private String RESULT = "result";
	private ActivityItemInfo activityInfo = null;
	/**
	 * Each call appends to this list and nothing here clears it, so reusing one instance carries
	 * earlier activities into later results.
	 */
	private List<ActivityItemInfo> activityItemList = new ArrayList<ActivityItemInfo>();

	public GoodsInfo getGoodsDetailParse(GoodsInfo goodsInfo) {
		GoodsInfo info = goodsInfo;
		JSONObject jsonObj = null;
		try {

			String urlStr = "http://mportal.example/goods/loadGoodsDetail.shtml";

			// The request key is built from the serial number. For example, goodsSn AB12 gives
			// "goodsSn=AB12".
			String key = "goodsSn=" + goodsInfo.getGoodsSn();

			String result = HttpRequestClient.executeRequest(urlStr, key,false);

			// A reply that is not a JSON object throws JSONException, and the method then returns
			// null.
			jsonObj = new JSONObject(result);

			// 过滤错误数据
			if (jsonObj.optBoolean(RESULT)) {

				// Every detail field below comes from this nested object, while priceCompareVo
				// sits at the top level of the reply.
				JSONObject jsonObject = jsonObj.optJSONObject("goodsDetailVo");
				info.setResult(true);
				
				// 跨境电商商品比价数据封装
				ComparePriceInfo comparePriceInfo = new ComparePriceInfo();
				JSONObject comPriceObj = jsonObj.optJSONObject("priceCompareVo");
				// Missing comparison numbers become -1 and missing strings become empty. Without
				// the block, the caller's comparison info is left as it was.
				if(comPriceObj!=null){
					comparePriceInfo.setShowStatus(comPriceObj.optBoolean("showStatus", false));
					comparePriceInfo.setCustsomsTax(comPriceObj.optDouble("customsTax", -1));
					comparePriceInfo.setGoodsChannel(comPriceObj.optString("goodsChannel", ""));
					comparePriceInfo.setGoodsPrice(comPriceObj.optString("goodsPrice", ""));
					comparePriceInfo.setGoodsRMBPrice(comPriceObj.optDouble("goodsRMBPrice", -1));
					comparePriceInfo.setGoodsUrl(comPriceObj.optString("goodsUrl", ""));
					comparePriceInfo.setRate(comPriceObj.optString("rate", ""));
					comparePriceInfo.setTransportCost(comPriceObj.optDouble("transportCost", -1));
					info.setComparePriceInfo(comparePriceInfo);
				}
				
				// These reads have no has() guard, so a reply missing a field replaces any value
				// the caller set with the default, such as an empty goodsSn or a commentNum of 0.
				info.setGoodsSn(jsonObject.optString("goodsSn", ""));
				info.setCatalogId(jsonObject.optString("catalogId", ""));
				info.setGoodsName(jsonObject.optString("goodsName", ""));
				info.setCommentNum(jsonObject.optInt("commentNum", 0));

				// 活动信息
				JSONArray jsonArray = jsonObject.optJSONArray("activityItemList");
				if (jsonArray != null) {
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject_t = jsonArray.optJSONObject(i);
						activityInfo = new ActivityItemInfo();
						// Missing activity id, name or type is stored as an empty string.
						activityInfo.setActivityId(jsonObject_t.optString("activityId", ""));
						activityInfo.setActivityName(jsonObject_t.optString("activityName", ""));
						activityInfo.setActivityType(jsonObject_t.optString("activityType", ""));
						activityItemList.add(activityInfo);
					}
				}

				// 商品配送信息
				JSONObject deliverInfo_t = jsonObject.optJSONObject("deliverInfo");
				if (deliverInfo_t != null) {
					info.setCity(deliverInfo_t.optString("city", ""));
					info.setDeliveryTime(deliverInfo_t.optString("deliveryTime", ""));
					info.setFlowImgURL(deliverInfo_t.optString("flowImgURL", ""));
				}

				// 税和运费组合信息
				JSONObject priceComponentVo_t = jsonObject.optJSONObject("priceComponentVo");
				// Missing price parts default to the string "0", and other text fields default to
				// an empty string.
				if (priceComponentVo_t != null) {
					info.setIsCustoms(priceComponentVo_t.optString("isCustoms", ""));
					info.setPriceComponentName(priceComponentVo_t.optString("priceComponentName", ""));
					info.setTotalPriceComponent(priceComponentVo_t.optString("totalPriceComponent", "0"));
					info.setBasePrice(priceComponentVo_t.optString("basePrice", "0"));
					info.setRealCustomsTax(priceComponentVo_t.optString("realCustomsTax", "0"));
					info.setEvalCustomsTax(priceComponentVo_t.optString("evalCustomsTax", "0"));
					info.setTransportCost(priceComponentVo_t.optString("transportCost", "0"));
				}

				info.setPrice(jsonObject.optString("price", ""));
				info.setZsPrice(jsonObject.optString("zsPrice", ""));
				info.setDiscount(jsonObject.optString("discount", ""));

				info.setZsPrice(jsonObject.optString("zsPrice", ""));
				info.setDiscount(jsonObject.optString("discount", ""));
				// Arrays are stored as JSON text. For example, colors ["red","blue"] becomes the
				// string ["red","blue"], and a missing array becomes "[]".
				info.setColors(optArrayString(jsonObject, "colors"));
				info.setSizes(optArrayString(jsonObject, "sizes"));
				info.setDescription(jsonObject.optString("description", ""));
				info.setGoodsImgUrl(jsonObject.optString("goodsImgUrl", ""));
				info.setImgList(optArrayString(jsonObject, "imgList"));
				info.setBigImgList(optArrayString(jsonObject, "imgListMax"));
				info.setPrimColor(jsonObject.optInt("primColor", 0));
				info.setPrimSize(jsonObject.optInt("primSize", 0));
				info.setGoodsProperties(jsonObject.optString("goodsProperties", ""));
				info.setLeaveTime(jsonObject.optString("leaveTime", ""));
				info.setSizeUrl(jsonObject.optString("sizeUrl", ""));
				info.setStyleSku(jsonObject.optString("styleSku", ""));
				info.setTranport(jsonObject.optString("tranport", ""));
				info.setCurTime(jsonObject.optString("curTime", ""));
				info.setTranport(jsonObject.optString("tranport", ""));
				info.setGoodsDetail(jsonObject.optString("goodsDetail", ""));
				// goodsInnerId is read only by this serial-number loader.
				info.setGoodsInnerId(jsonObject.optString("goodsInnerId", ""));
				info.setStyleMatrix(optArrayString(jsonObject, "styleMatrix"));
				// optInt returns 0 for a missing stateOnsale or brandId. optString without a
				// default gives an empty string for the brand, supplier and return-support fields.
				info.setStateOnsale(jsonObject.optInt("stateOnsale"));

				info.setBrandId(jsonObject.optInt("brandId"));
				info.setBrandName(jsonObject.optString("brandName"));
				info.setSupplierName(jsonObject.optString("supplierName"));
				info.setSupportRejected(jsonObject.optString("supportRejected"));
			} else {
				// 失败
				info.setResult(false);
				// optString gives empty strings for missing error keys, so the failure branch does
				// not throw.
				info.setErrorCode(jsonObj.optString("errorCode"));
				info.setErrorMsg(jsonObj.optString("errorMsg"));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// finally runs before this return, so the caller's object still gets the activity list
			// although null is returned.
			return null;
		} finally {
			if (activityItemList != null) {
				info.setActivityItemList(activityItemList);
			}
		}

		return info;
	}

	/**
	 * Returns the named array's JSON text, or "[]" when the key is missing or does not hold an
	 * array. Callers thus get array text instead of null for an absent field.
	 */
	private String optArrayString(JSONObject obj, String name) {
		JSONArray array = obj.optJSONArray(name);
		return array != null ? array.toString() : "[]";
	}

}
