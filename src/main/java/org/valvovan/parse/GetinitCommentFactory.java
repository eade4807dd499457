/*
 * Loads the products of one order that can be reviewed and builds a CommentReviewListInfo. Each
 * prodList entry becomes a GoodsCommentInfo holding its sell type, image, name, price, SKU data
 * and any category attribute items. On a false "result" the error fields are filled and the goods
 * list is left null. Any exception returns null.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.info.CommentReviewListInfo;
import org.valvovan.info.CommentReviewListInfo.CatProdAttrInfo;
import org.valvovan.info.CommentReviewListInfo.GoodsCommentInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.XiuLog;

public class GetinitCommentFactory {
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";

	/**
	 * orderId is passed as-is as the parameter string of the GET request.
	 */
	public CommentReviewListInfo getCommentReviewListparse(String orderId) {
		CommentReviewListInfo commentReviewListInfo = new CommentReviewListInfo();
		ResponseInfo response = null;
		JSONObject jsonObject;
		boolean result;
		JSONArray prodListArray;
		JSONArray catProdAttrArray;
		JSONObject prodList_obj;
		JSONObject catProdAttr_obj;
		JSONObject product_obj;
		JSONObject itemBean_obj;
		JSONObject commentProd_obj;
		// Stays null until a successful reply is being parsed, so error replies carry a null goods
		// list.
		List<CommentReviewListInfo.GoodsCommentInfo> goodsCommentInfos = null;

		try {
			String data=HttpRequestClient.executeRequestByGet("http://comm.shop.example/mobile/initComment", orderId, false);
			jsonObject = new JSONObject(data);
			response = new ResponseInfo();
			// getBoolean throws when "result" is absent, which goes to the catch and returns null.
			result = jsonObject.getBoolean(RESULT);
			if (result) {
				response.setResult(true);
				prodListArray = jsonObject.optJSONArray("prodList");
				goodsCommentInfos = new ArrayList<CommentReviewListInfo.GoodsCommentInfo>();
				// prodList must exist on success. Without it, optJSONArray gives null, the
				// length() call throws, and the method returns null.
				for (int i = 0; i < prodListArray.length(); i++) {
					prodList_obj = prodListArray.optJSONObject(i);
					catProdAttrArray = prodList_obj.optJSONArray("catProdAttrList");
					// Each product gets a fresh GoodsCommentInfo from the list object's factory
					// method, and each attribute below comes from that product's factory method.
					GoodsCommentInfo goodsCommentInfo = commentReviewListInfo.getGoodsCommentInfo();
					// catProdAttrList is optional. Without it the product keeps whatever attribute
					// list GoodsCommentInfo gives it by default.
					if (catProdAttrArray != null) {
						List<CatProdAttrInfo> catProdAttrInfosLits = new ArrayList<CatProdAttrInfo>();
						for (int j = 0; j < catProdAttrArray.length(); j++) {
							catProdAttr_obj = catProdAttrArray.optJSONObject(j);
							CatProdAttrInfo catProdAttrInfo = goodsCommentInfo.getCatProdAttrInfo();
							catProdAttrInfo.setAttrType(catProdAttr_obj.optInt("attrType"));
							// attrItemList is stored as its raw JSON text, not as a parsed array.
							catProdAttrInfo.setAttrItemList(catProdAttr_obj.optString("attrItemList"));
							 XiuLog.v("AttrItemList="+catProdAttrInfo.getAttrItemList());
							catProdAttrInfo.setAttrName(catProdAttr_obj.optString("attrName", ""));
							catProdAttrInfo.setAttrQty(catProdAttr_obj.optString("attrQty", ""));
							catProdAttrInfosLits.add(catProdAttrInfo);
						}
						goodsCommentInfo.setCatProdAttrInfo(catProdAttrInfosLits);
					}
					// 获取prodSellType的值
					commentProd_obj = prodList_obj.optJSONObject("commentProd");
					goodsCommentInfo.setSellType(commentProd_obj.optString("prodSellType"));

					product_obj = prodList_obj.optJSONObject("product");
					itemBean_obj = prodList_obj.optJSONObject("itemBean");
					goodsCommentInfo.setImgUrl(product_obj.optString("imgUrl", ""));
					XiuLog.i("image="+goodsCommentInfo.getImgUrl());
					goodsCommentInfo.setPrdName(product_obj.optString("prdName", ""));
					goodsCommentInfo.setPrice(product_obj.optString("prdOfferPrice", ""));
					// Missing item fields fall back to empty strings, so the caller's text views
					// receive no nulls from these keys.
					goodsCommentInfo.setProductCatentryID(itemBean_obj.optString("productCatentryID", ""));
					goodsCommentInfo.setSkuCode(itemBean_obj.optString("skuCode", ""));
					goodsCommentInfo.setColor(itemBean_obj.optString("color", ""));
					goodsCommentInfo.setSize(itemBean_obj.optString("size", ""));
					goodsCommentInfos.add(goodsCommentInfo);

				}
				commentReviewListInfo.setGoodsCommentListInfo(goodsCommentInfos);
				commentReviewListInfo.setResponseInfo(response);
				return commentReviewListInfo;
			} else {
				response.setResult(false);
				// Unlike the strict parsing of "result", the error fields are optional here and
				// default to empty strings.
				response.setErrorMsg(jsonObject.optString(ERROR_MSG, ""));
				response.setRetCode(jsonObject.optString(ERROR_CODE, ""));
				commentReviewListInfo.setGoodsCommentListInfo(goodsCommentInfos);
				commentReviewListInfo.setResponseInfo(response);
				return commentReviewListInfo;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}
		// 解析出错时返回null
		commentReviewListInfo.setGoodsCommentListInfo(goodsCommentInfos);
		commentReviewListInfo.setResponseInfo(response);
		return null;

	}
}
