/*
 * Requests brand reviews by GET and maps the JSON into a BrandReviewListInfo. Each "comBO" entry
 * is built from its comment, product and user objects plus an optional attribute array. The result
 * also gets dimension summaries from "dimSumBOList" and page and like counters from the top level.
 * Any exception thrown during the request or the parse is caught and makes the method return null,
 * while a false "result" returns the object with only ResponseInfo error fields filled.
 */
package org.valvovan.parse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.valvovan.info.BrandReviewListInfo;
import org.valvovan.info.ResponseInfo;
import org.valvovan.net.HttpRequestClient;

public class GetBrandReviewListFactory{
    
	private String ERROR_MSG = "errorMsg";
	private String ERROR_CODE = "errorCode";
	private String RESULT = "result";
	
	public BrandReviewListInfo getBrandReviewListParse(String postString) {
		BrandReviewListInfo brandReviewListInfo = new BrandReviewListInfo();;
        ResponseInfo responseInfo = null;
		try {
			JSONObject jsonObject = null;
			String jsonString = HttpRequestClient.executeRequestByGet("http://comm.shop.example/mobile/list", postString, false);
			jsonObject = new JSONObject(jsonString);
			responseInfo =new ResponseInfo(); 
			// A missing "result" makes getBoolean throw, which sends the method down the
			// null-return path.
			if(jsonObject.getBoolean(RESULT)) {
				responseInfo.setResult(true);
				JSONArray jsonArray = jsonObject.optJSONArray("comBO");
				List<BrandReviewListInfo.BrandGoodsCommentInfo> goodsCommentList = new ArrayList<BrandReviewListInfo.BrandGoodsCommentInfo>();
				// The null check sits in the loop condition, so a response without "comBO" yields
				// an empty goodsCommentList rather than skipping the list.
				for(int i=0;jsonArray != null && i<jsonArray.length();i++) {
					JSONObject json = jsonArray.optJSONObject(i);
					BrandReviewListInfo.BrandGoodsCommentInfo goodsCommentInfo = brandReviewListInfo.getBrandGoodsCommentInfo();
					JSONObject comment = json.optJSONObject("comment");//评论
					goodsCommentInfo.setAveNumber(comment.optString("aveNumber",""));
					goodsCommentInfo.setCommentContent(comment.optString("commentContent",""));
					goodsCommentInfo.setCommentDate(comment.optString("commentDate",""));
					goodsCommentInfo.setLastReplyContent(comment.optString("lastReplyContent",""));
					goodsCommentInfo.setProdId(comment.optString("prodId",""));
					JSONObject commentProd = json.optJSONObject("commentProd");//商品信息
					goodsCommentInfo.setProdName(commentProd.optString("prodName",""));
					goodsCommentInfo.setProdImgUrl(commentProd.optString("prodImgUrl",""));
					goodsCommentInfo.setProdColor(commentProd.optString("prodColor",""));
					goodsCommentInfo.setProdSize(commentProd.optString("prodSize",""));
					JSONObject commentUser = json.optJSONObject("commentUser");//用户
					goodsCommentInfo.setUserNick(commentUser.optString("userNick",""));
					JSONArray commentProdAttr = json.optJSONArray("commentProdAttr");//评论的商品属性数组
					// When "commentProdAttr" is absent, setAttList is not called for that comment.
					if(commentProdAttr != null) {
						List<BrandReviewListInfo.CommentAttInfo> commentAttInfoList = new ArrayList<BrandReviewListInfo.CommentAttInfo>();
						for(int j=0;j<commentProdAttr.length();j++) {
							JSONObject commentProdAttrObj = commentProdAttr.optJSONObject(j);
							BrandReviewListInfo.CommentAttInfo commentAttInfo = goodsCommentInfo.getCommentAttInfo();
							// optInt gives 0 for a missing attrType; the string fields default to
							// "".
							commentAttInfo.setAttrType(commentProdAttrObj.optInt("attrType"));
							commentAttInfo.setAttrDesc(commentProdAttrObj.optString("attrDesc",""));
							commentAttInfo.setAttrName(commentProdAttrObj.optString("attrName",""));
							commentAttInfo.setAttrValue(commentProdAttrObj.optString("attrValue",""));
							commentAttInfoList.add(commentAttInfo);
						}
						goodsCommentInfo.setAttList(commentAttInfoList);
					}
					goodsCommentList.add(goodsCommentInfo);
				}
					
				JSONArray dimSumBOListArray = jsonObject.optJSONArray("dimSumBOList");//描述数组
				// Unlike goodsCommentList, this stays null when "dimSumBOList" is absent, so
				// setBrandCommentList can receive null rather than an empty list.
				List<BrandReviewListInfo.BrandCommentInfo> dimSumBOList = null;
				if(dimSumBOListArray != null) {
					dimSumBOList = new ArrayList<BrandReviewListInfo.BrandCommentInfo>();
					for(int i=0;i<dimSumBOListArray.length();i++) {
						JSONObject dimSumBOListObject = dimSumBOListArray.optJSONObject(i);
						BrandReviewListInfo.BrandCommentInfo dimSumBOInfo = brandReviewListInfo.getBrandCommentInfo();
						JSONObject dimensionSumObject = dimSumBOListObject.optJSONObject("dimensionSum");
						dimSumBOInfo.setDimensionId(dimensionSumObject.optInt("dimensionId"));
						// optString without a default returns an empty string for a missing key.
						dimSumBOInfo.setAveNumber(dimensionSumObject.optString("aveNumber"));
						dimSumBOList.add(dimSumBOInfo);
					}
				}
				// The brand code is read from the "brandId" key and the goods id from "prodId";
				// the counters use optInt, so missing ones become 0.
				brandReviewListInfo.setBrandCode(jsonObject.optString("brandId"));
				brandReviewListInfo.setGoodsId(jsonObject.optString("prodId"));
				brandReviewListInfo.setLikeNum(jsonObject.optInt("likeNum"));
				brandReviewListInfo.setUnLike(jsonObject.optInt("unLike"));
				brandReviewListInfo.setNormalLike(jsonObject.optInt("normalLike"));
				brandReviewListInfo.setPageSize(jsonObject.optInt("pageSize"));
				brandReviewListInfo.setTotal(jsonObject.optInt("total"));
				brandReviewListInfo.setTotalPage(jsonObject.optInt("totalPage"));
				brandReviewListInfo.setBrandCommentList(dimSumBOList);
				brandReviewListInfo.setBrandGoodsCommentInfo(goodsCommentList);
			} else {//失败做处理
				responseInfo.setResult(false);
				// The failure branch uses optString with defaults, so missing error fields give
				// empty strings instead of throwing.
				responseInfo.setErrorMsg(jsonObject.optString(ERROR_MSG,""));
				responseInfo.setRetCode(jsonObject.optString(ERROR_CODE,""));
			}	
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still runs after this return and sets responseInfo on an object
			// the caller does not receive.
			return null;
		} finally{
			brandReviewListInfo.setResponseInfo(responseInfo);
		}
		return brandReviewListInfo;
	}
}
