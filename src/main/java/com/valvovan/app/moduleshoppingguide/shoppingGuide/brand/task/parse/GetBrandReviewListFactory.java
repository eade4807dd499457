/*
 * Fetches one page of brand reviews over HTTP and turns the JSON reply into a BrandReviewListInfo.
 * When "result" is true it fills the goods comments from "comBO", the per-dimension averages from
 * "dimSumBOList", and the brand, product, like and paging fields from the top level. When "result"
 * is false only the error message and code go into the ResponseInfo. Any exception prints its
 * stack trace and makes the method return null. The finally block attaches the ResponseInfo on
 * both paths, but on the exception path that object is discarded.
 */
package com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.task.parse;

import com.valvovan.app.basexiu.bean.ResponseInfo;
import com.valvovan.app.basexiu.net.OkHttpUtil;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandReviewListInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandReviewListInfo.BrandCommentInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandReviewListInfo.BrandGoodsCommentInfo;
import com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandReviewListInfo.CommentAttInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetBrandReviewListFactory {
	/**
	 * Keys read only on the failure branch, to copy the server's error text and code.
	 */
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	/**
	 * The caller's params string is appended unchanged after '?', so it must already be a complete
	 * query string.
	 */
	public BrandReviewListInfo parseBrandReviewList(String params){
		String jsonStr;
		BrandReviewListInfo brandReviewListInfo = new BrandReviewListInfo();
		ResponseInfo  responseInfo = null;
		try{
			jsonStr = OkHttpUtil.get("https://reviews.shop.example/mobile/list?"+params);
			JSONObject jObject = new JSONObject(jsonStr);
			boolean isResult;
			responseInfo = new ResponseInfo();
			// getBoolean throws when "result" is missing or not a boolean, so such a reply makes
			// the whole method return null instead of a failed ResponseInfo.
			isResult = jObject.getBoolean(RESULT);
			if (isResult) {
				responseInfo.setResult(true);
				
				// 品牌商品评论列表
				JSONArray comBOArray = jObject.optJSONArray("comBO");
				List<BrandGoodsCommentInfo> brandGoodsCommentList =  new ArrayList<BrandReviewListInfo.BrandGoodsCommentInfo>();
				// An absent "comBO" gives an empty list. Each item's "comment", "commentProd" and
				// "commentUser" are required. If any is absent, the dereference throws and the
				// whole parse returns null.
				for (int i=0;comBOArray != null && i<comBOArray.length();i++) {
					JSONObject comBOObject = comBOArray.optJSONObject(i);
					BrandGoodsCommentInfo brandGoodsCommentInfo = brandReviewListInfo.createBrandGoodsCommentInfo();
					// comment
					JSONObject commentObject = comBOObject.optJSONObject("comment");
					// Defaults of "" turn missing text fields into empty strings rather than null.
					brandGoodsCommentInfo.setAveNumber(commentObject.optString("aveNumber",""));
					brandGoodsCommentInfo.setCommentContent(commentObject.optString("commentContent",""));
					brandGoodsCommentInfo.setCommentDate(commentObject.optString("commentDate",""));
					brandGoodsCommentInfo.setLastReplyContent(commentObject.optString("lastReplyContent",""));
					brandGoodsCommentInfo.setProdId(commentObject.optString("prodId",""));
					// commentProd
					JSONObject commentProdObject = comBOObject.optJSONObject("commentProd");
					brandGoodsCommentInfo.setProdName(commentProdObject.optString("prodName",""));
					brandGoodsCommentInfo.setProdImgUrl(commentProdObject.optString("prodImgUrl",""));
					brandGoodsCommentInfo.setProdColor(commentProdObject.optString("prodColor",""));
					brandGoodsCommentInfo.setProdSize(commentProdObject.optString("prodSize",""));
					// commentUser
					JSONObject commenUserObject = comBOObject.optJSONObject("commentUser");
					brandGoodsCommentInfo.setUserNick(commenUserObject.optString("userNick",""));
					// commentProdAttr
					JSONArray commentProdAttrArray = comBOObject.optJSONArray("commentProdAttr");
					// When "commentProdAttr" is absent, setAttList is never called for this
					// comment.
					if (commentProdAttrArray != null) {
						List<CommentAttInfo> commentAttInfoList = new ArrayList<BrandReviewListInfo.CommentAttInfo>();
						for (int x=0;x<commentProdAttrArray.length();x++) {
							JSONObject tempCommenProdAttrObject = commentProdAttrArray.optJSONObject(x);
							CommentAttInfo commentAttInfo = brandGoodsCommentInfo.createCommentAttInfo();
							// optInt yields 0 when "attrType" is missing or not numeric.
							commentAttInfo.setAttrType(tempCommenProdAttrObject.optInt("attrType"));
							commentAttInfo.setAttrDesc(tempCommenProdAttrObject.optString("attrDesc",""));
							commentAttInfo.setAttrName(tempCommenProdAttrObject.optString("attrName",""));
							commentAttInfo.setAttrValue(tempCommenProdAttrObject.optString("attrValue",""));
							commentAttInfoList.add(commentAttInfo);
						}
						brandGoodsCommentInfo.setAttList(commentAttInfoList);
					}
					brandGoodsCommentList.add(brandGoodsCommentInfo);
				}
				
				// 品牌评论列表
				JSONArray dimSumBOListArray = jObject.optJSONArray("dimSumBOList");
				// Unlike the goods list, this stays null when "dimSumBOList" is absent, so callers
				// can get a null comment list but never a null goods list.
				List<BrandCommentInfo> brandCommentInfoList = null;
				if (dimSumBOListArray != null) {
					 brandCommentInfoList = new ArrayList<BrandReviewListInfo.BrandCommentInfo>();
					for (int i=0;i<dimSumBOListArray.length();i++) {
						JSONObject dimSumBOListObject = dimSumBOListArray.optJSONObject(i);
						BrandCommentInfo brandCommentInfo = brandReviewListInfo.createBrandCommentInfo();
						// Each entry must carry a "dimensionSum" object; a missing one throws and
						// the parse returns null.
						JSONObject dimSumBOListJuArchObject = dimSumBOListObject.optJSONObject("dimensionSum");
						brandCommentInfo.setDimensionId(dimSumBOListJuArchObject.optInt("dimensionId"));
						brandCommentInfo.setAveNumber(dimSumBOListJuArchObject.optString("aveNumber"));
						brandCommentInfoList.add(brandCommentInfo);
					}
				}
				// Missing top-level counts become 0 through optInt, and missing ids become empty
				// strings.
				brandReviewListInfo.setBrandCode(jObject.optString("brandId"));
				brandReviewListInfo.setGoodsId(jObject.optString("prodId"));
				brandReviewListInfo.setLikeNum(jObject.optInt("likeNum"));
				brandReviewListInfo.setUnLike(jObject.optInt("unLike"));
				brandReviewListInfo.setNormalLike(jObject.optInt("normalLike"));
				brandReviewListInfo.setPageSize(jObject.optInt("pageSize"));
				brandReviewListInfo.setTotal(jObject.optInt("total"));
				brandReviewListInfo.setTotalPage(jObject.optInt("totalPage"));
				brandReviewListInfo.setBrandCommentList(brandCommentInfoList);
				brandReviewListInfo.setBrandGoodsCommentInfo(brandGoodsCommentList);
				
			} else {
				// On failure the lists, ids and counts are left unset; only responseInfo describes
				// the outcome.
				responseInfo.setResult(false);
				responseInfo.setErrorMsg(jObject.optString(ERROR_MSG,""));
				responseInfo.setRetCode(jObject.optString(ERROR_CODE,""));
			}
		}catch(Exception e){
			e.printStackTrace();
			return null;
		}finally{
			// This runs before either return, so the success result always carries responseInfo
			// with result set to true.
			brandReviewListInfo.setResponseInfo(responseInfo);
		}
		
		return brandReviewListInfo;
	}
	
}
