/*
 * Fetches a comment list by GET and builds an SCommentBean from it. On success the bean holds a
 * list of comments, each optionally carrying user, product, content and attribute objects, along
 * with dimension summaries and several counters. A false result returns a bean whose only set
 * field is the false flag. Any exception returns null.
 */
package org.brirovio.modle.controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.brirovio.bean.SCommentAttInfo;
import org.brirovio.bean.SCommentBean;
import org.brirovio.bean.SCommentContentInfo;
import org.brirovio.bean.SCommentDimensionInfo;
import org.brirovio.bean.SCommentGoodsInfo;
import org.brirovio.bean.SCommentInfo;
import org.brirovio.bean.SCommentUserInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 获取品牌馆详情页评论
 * 
 */
public class SGetBrandCommentListFactory {
	private String resultKey = "result";

	public SCommentBean getBrandCommentListParse(String requestParams) {
		// Created before the request so the false-result branch can return it; the catch replaces
		// it with null.
		SCommentBean scBean = new SCommentBean();
		JSONObject jsonObject;
		List<SCommentDimensionInfo> scDimens = null;
		List<SCommentInfo> sCommentList;
		try {
			String jsonResult = HttpRequestClient.executeRequestByGet(
					"http://comm.market.example/mobile/commentList", requestParams, false);
			jsonObject = new JSONObject(jsonResult);
			if (jsonObject.getBoolean(resultKey)) {
				scBean.setResult(true);
				// optJSONArray returns null when comBO is missing, and len on null then throws.
				// That exception is caught, so a successful reply must carry comBO, though an
				// empty array is allowed.
				JSONArray jsonArray = jsonObject.optJSONArray("comBO");
				sCommentList = new ArrayList<SCommentInfo>();
				SCommentInfo sCommentInfo;
				int len = jsonArray.length();
				for (int i = 0; i < len; i++) {
					sCommentInfo = new SCommentInfo();
					// optJSONObject returns null for an element that is not an object; the next
					// optInt then throws, and the whole method returns null.
					JSONObject comObject = jsonArray.optJSONObject(i);
					// Missing numeric keys read as 0 and missing string keys as empty strings
					// throughout, so absent fields never throw.
					sCommentInfo.setAcqCoupon(comObject.optInt("acqCoupon"));
					sCommentInfo.setPercent(comObject.optInt("percent"));
					JSONObject commentUser = comObject.optJSONObject("commentUser");
					SCommentUserInfo commentUserInfo;
					// Each nested block is optional: when it is absent its setter is skipped, and
					// that part of SCommentInfo keeps whatever default it has.
					if (commentUser != null) {
						commentUserInfo = new SCommentUserInfo();
						commentUserInfo
								.setBlackWhite(commentUser.optInt("blackWhite"));
						commentUserInfo
								.setCommentId(commentUser.optInt("commentId"));
						commentUserInfo.setEmail(commentUser.optString("email"));
						commentUserInfo
								.setHasBought(commentUser.optInt("hasBought"));
						commentUserInfo.setMobile(commentUser.optString("mobile"));
						commentUserInfo.setSex(commentUser.optString("sex"));
						commentUserInfo.setUserId(commentUser.optInt("userId"));
						commentUserInfo.setUserName(commentUser
								.optString("userName"));
						commentUserInfo.setUserNick(commentUser
								.optString("userNick"));
						sCommentInfo.setsCommentUserInfo(commentUserInfo);
					}

					JSONObject commentProd = comObject.optJSONObject("commentProd");
					SCommentGoodsInfo commentGoodsInfo;
					if (commentProd != null) {
						commentGoodsInfo = new SCommentGoodsInfo();
						commentGoodsInfo
								.setBrandCode(commentProd.optString("brandCode"));
						commentGoodsInfo
								.setBrandId(commentProd.optString("brandId"));
						commentGoodsInfo
								.setCatCode(commentProd.optString("catCode"));
						commentGoodsInfo.setCommentId(commentProd
								.optString("commentId"));
						commentGoodsInfo.setFirstCatCode(commentProd
								.optString("firstCatCode"));
						commentGoodsInfo.setId(commentProd.optString("id"));
						commentGoodsInfo
								.setOrderId(commentProd.optString("orderId"));
						commentGoodsInfo
								.setProdCode(commentProd.optString("prodCode"));
						commentGoodsInfo.setProdColor(commentProd
								.optString("prodColor"));
						commentGoodsInfo
								.setProdId(commentProd.optString("prodId"));
						commentGoodsInfo.setProdImgUrl(commentProd
								.optString("prodImgUrl"));
						commentGoodsInfo.setProdName(commentProd
								.optString("prodName"));
						commentGoodsInfo.setProdSellType(commentProd
								.optString("prodSellType"));
						commentGoodsInfo
								.setProdSize(commentProd.optString("prodSize"));
						commentGoodsInfo
								.setProdSku(commentProd.optString("prodSku"));
						commentGoodsInfo.setSupportAddr(commentProd
								.optString("supportAddr"));
						sCommentInfo.setsCommentGoodsInfo(commentGoodsInfo);
					}

					JSONObject commentBean = comObject.optJSONObject("comment");
					SCommentContentInfo commentContentInfo;
					if (commentBean != null) {
						commentContentInfo = new SCommentContentInfo();
						commentContentInfo.setAveNumber(commentBean
								.optInt("aveNumber"));
						commentContentInfo.setCommentContent(commentBean
								.optString("commentContent"));
						commentContentInfo.setCommentDate(commentBean
								.optLong("commentDate"));
						commentContentInfo.setCommentId(commentBean
								.optString("commentId"));
						commentContentInfo.setCommentScore(commentBean
								.optInt("commentScore"));
						commentContentInfo.setProdId(commentBean.optString("prodId"));
						commentContentInfo.setProdSku(commentBean.optString("prodSku"));
						commentContentInfo.setUserId(commentBean.optString("userId"));
						
						
						commentContentInfo.setLastReplyUpdater(commentBean.optString("lastReplyUpdater"));
						// The explicit empty default gives the same result as the one-argument
						// optString used elsewhere.
						commentContentInfo.setLastReplyContent(commentBean.optString("lastReplyContent", ""));
						commentContentInfo.setLastReplyDate(commentBean.optLong("lastReplyDate"));
						commentContentInfo.setLastReplyId(commentBean.optInt("lastReplyId"));
						
						
						
						sCommentInfo.setsCommentContentInfo(commentContentInfo);
					}

					JSONArray commentProdAttr = comObject
							.optJSONArray("commentProdAttr");
					// When the attribute array is present, every element must be an object,
					// otherwise attObj.optInt throws and the method returns null.
					if (commentProdAttr != null) {
						List<SCommentAttInfo> sAttList = new ArrayList<SCommentAttInfo>();
						JSONObject attObj;
						SCommentAttInfo sAttInfo;
						int attLen = commentProdAttr.length();
						for (int j = 0; j < attLen; j++) {
							attObj = commentProdAttr.optJSONObject(j);
							sAttInfo = new SCommentAttInfo();
							sAttInfo.setAttrType(attObj.optInt("attrType"));
							sAttInfo.setAttrDesc(attObj.optString("attrDesc", ""));
							sAttInfo.setAttrName(attObj.optString("attrName", ""));
							sAttInfo.setAttrValue(attObj.optString("attrValue", ""));
							sAttList.add(sAttInfo);
						}
						sCommentInfo.setsCommentAttList(sAttList);
					}
					sCommentList.add(sCommentInfo);
					scBean.setsCommentList(sCommentList);
				}
				JSONArray dimSumBOList = jsonObject
						.optJSONArray("dimSumBOList");
				if (dimSumBOList != null) {
					scDimens = new ArrayList<SCommentDimensionInfo>();
					SCommentDimensionInfo scDimenInfo;
					int len2 = dimSumBOList.length();
					for (int i = 0; i < len2; i++) {
						JSONObject sumObject = dimSumBOList.optJSONObject(i);
						scDimenInfo = new SCommentDimensionInfo();
						scDimenInfo.setDimensionName(sumObject.optString("dimensionName"));
						scDimenInfo.setPercent(sumObject.optInt("percent"));
						
						// Each summary must contain a dimensionSum object; if it is missing,
						// optJSONObject returns null, optDouble throws, and the method returns
						// null. The object is looked up again for each of the four fields.
						scDimenInfo.setAveNumber(sumObject.optJSONObject("dimensionSum").optDouble("aveNumber"));
						scDimenInfo.setDimensionId(sumObject.optJSONObject("dimensionSum").optInt("dimensionId"));
						scDimenInfo.setTotalNumber(sumObject.optJSONObject("dimensionSum").optInt("totalNumber"));
						scDimenInfo.setTotalRecord(sumObject.optJSONObject("dimensionSum").optInt("totalRecord"));
						scDimens.add(scDimenInfo);
					}
					scBean.setsCommentDimensionInfo(scDimens);
				}
				// Counters missing from the reply become 0. Example:
				// {"result":true,"comBO":[],"totalCount":5} yields result true, an empty comment
				// list, a null dimension list, totalCount 5 and all other counters 0.
				scBean.setLikeNum(jsonObject.optInt("likeNum"));
				scBean.setUnLike(jsonObject.optInt("unLike"));
				scBean.setNormalLike(jsonObject.optInt("normalLike"));
				scBean.setTotalCount(jsonObject.optInt("totalCount"));
				scBean.setTotal(jsonObject.optInt("total"));
				scBean.setTotalPage(jsonObject.optInt("totalPage"));
				scBean.setsCommentDimensionInfo(scDimens);
				scBean.setsCommentList(sCommentList);
				// Returns here on success; the false branch falls through to the final return with
				// only the flag set.
				return scBean;
			} else {
				scBean.setResult(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
			scBean = null;
		}
		return scBean;
	}
}
