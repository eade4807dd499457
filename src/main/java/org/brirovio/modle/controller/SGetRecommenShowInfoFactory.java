/*
 * Fetches the recommended-shows feed with a GET request and turns its JSON into an SShowListBean.
 * getRecommenInfoParse builds two independent lists. The first holds brands, each with its own
 * shows and their pictures. The second is a top-level show list whose entries carry comments,
 * pictures with positioned tags, and the users who praised them. A missing nested array yields an
 * empty list rather than null, and both lists are attached only after all parsing finishes.
 */
package org.brirovio.modle.controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.brirovio.bean.SBrandInfo;
import org.brirovio.bean.SShowCommentInfo;
import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowListBean;
import org.brirovio.bean.SShowPictureInfo;
import modules.show.bean.STagInfo;
import org.brirovio.bean.SUserBaseInfo;
import org.valvovan.net.HttpRequestClient;

public class SGetRecommenShowInfoFactory {

	/**
	 * Keys of the response envelope: the success flag is always read, the message and code only in
	 * the failure branch.
	 */
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	/**
	 * params is passed straight to the GET call as the query; the method returns null when the
	 * request or the JSON parse throws, since the bean is created only after a parsable response.
	 */
	public SShowListBean getRecommenInfoParse(String params) {
		SShowListBean sShowListBean = null;
		String response;
		try {
			response = HttpRequestClient.executeRequestByGet(
					"https://show.app.example/show/getRecommendInfo", params ,false);
			JSONObject json = new JSONObject(response);
			sShowListBean = new SShowListBean();
			// getBoolean throws if result is missing or not a boolean; the bean already exists
			// then, so the caller gets a bean with default fields rather than null.
			if (json.getBoolean(resultKey)) {
				sShowListBean.setResult(true);
				// A missing totalPage gives 0 through optInt.
				sShowListBean.setTotalPage(json.optInt("totalPage"));
				JSONArray jBrandList = null;
				List<SBrandInfo> list = new ArrayList<SBrandInfo>();
				jBrandList = json.optJSONArray("brandList");
				if (jBrandList != null) {
					for (int i = 0; i < jBrandList.length(); i++) {
						SBrandInfo sBrandInfo = new SBrandInfo();
						// getJSONObject throws on a non-object element, which ends parsing at the
						// catch with both lists left off the bean while result and totalPage stay
						// set.
						JSONObject temp = jBrandList.getJSONObject(i);
						sBrandInfo.setBrandId(temp.optLong("brandId"));
						sBrandInfo.setBrandName(temp.optString("brandName", ""));
						sBrandInfo.setFollowNum(temp.optInt("followNum"));
						sBrandInfo.setLogo(temp.optString("logo", ""));
						JSONArray jShowList = temp.optJSONArray("showList");
						List<SShowInfo> sShowList = new ArrayList<SShowInfo>();
						if (jShowList != null) {
							int jlen = jShowList.length();
							for (int k = 0; k < jlen; k++) {
								JSONObject jItem = jShowList.getJSONObject(k);
								SShowInfo sShowInfo = new SShowInfo();
								sShowInfo.setId(jItem.optLong("id"));
								sShowInfo.setPicNum(jItem.optInt("picNum"));
								// 图片列表
								JSONArray jPicList = jItem
										.optJSONArray("pictureList");
								List<SShowPictureInfo> sPictureList = new ArrayList<SShowPictureInfo>();
								// The null test sits in the loop condition, so a show without
								// pictureList gets an empty picture list; pictures under a brand
								// carry no tag list, unlike the top-level ones below.
								for (int j = 0; jPicList != null && j < jPicList.length(); j++) {
									JSONObject jpicItem = jPicList
											.getJSONObject(j);
									SShowPictureInfo sShowPictureInfo = new SShowPictureInfo();
									sShowPictureInfo.setId(jpicItem
											.optLong("id"));
									sShowPictureInfo.setNewPicUrl(jpicItem.optString("newPicUrl", ""));
									sShowPictureInfo.setNewThumbnailUrl(jpicItem.optString("newThumbnailUrl", ""));
									sShowPictureInfo.setOrderSeq(jpicItem.optInt("orderSeq"));
									sShowPictureInfo.setOriginalPicUrl(jpicItem.optString("originalPicUrl", ""));
									sShowPictureInfo.setOriginalThumbnailUrl(jpicItem.optString("originalThumbnailUrl", ""));
									sShowPictureInfo.setOriEqualratioThumbnailUrl(jpicItem.optString("oriEqualratioThumbnailUrl", ""));
									sShowPictureInfo.setNewEqualratioThumbnailUrl(jpicItem.optString("newEqualratioThumbnailUrl", ""));
									
									sShowPictureInfo.setShowId(jpicItem.optLong("showId"));
									sShowPictureInfo.setRatioType(jpicItem.optInt("ratioType"));
									sPictureList.add(sShowPictureInfo);
								}
								sShowInfo.setPictureList(sPictureList);
								sShowList.add(sShowInfo);
							}
						}
						// A brand with no showList still gets an empty list and is still added, so
						// the brand count matches the JSON array length.
						sBrandInfo.setShowList(sShowList);
						list.add(sBrandInfo);
					}
				}
				// The top-level showList is read independently of brandList; either may be absent
				// without affecting the other.
				JSONArray array = json.optJSONArray("showList");
				List<SShowInfo> sList = new ArrayList<SShowInfo>();
				if (array != null) {
					for (int i = 0; i < array.length(); i++) {
						SShowInfo item = new SShowInfo();
						// optJSONObject returns null for a non-object element, and the next call
						// on it then throws, which the catch absorbs like any other parse failure.
						JSONObject jsonObject = array.optJSONObject(i);
						item.setCommentNum(jsonObject.optInt("commentNum", 0));
						item.setContent(jsonObject.optString("content"));
						item.setFollowFlag(jsonObject.optInt("followFlag"));
						item.setHeadPortrait(jsonObject
								.optString("headPortrait"));
						item.setId(jsonObject.optLong("id"));
						item.setPetName(jsonObject.optString("petName"));
						item.setPicNum(jsonObject.optInt("picNum"));
						item.setPraisedNum(jsonObject.optInt("praisedNum"));
						item.setPublishDate(jsonObject
								.optString("publishDate"));
						item.setShareNum(jsonObject.optInt("shareNum"));
						item.setUserId(jsonObject.optLong("userId"));
						item.setPraiseFlag(jsonObject.optInt("praiseFlag"));
						JSONArray comment = jsonObject
								.optJSONArray("commentList");
						// Comments keep the server order; commentNum comes from its own field, not
						// from the size of this list.
						List<SShowCommentInfo> commentList = new ArrayList<SShowCommentInfo>();
						if (comment != null) {
							for (int j = 0; j < comment.length(); j++) {
								SShowCommentInfo showcomment = new SShowCommentInfo();
								JSONObject cm = comment.optJSONObject(j);
								showcomment.setCommentDate(cm
										.optString("commentDate"));
								showcomment.setContent(cm.optString("content"));
								showcomment.setHeadPortrait(cm
										.optString("headPortrait"));
								showcomment.setId(cm.optInt("id"));
								showcomment.setPetName(cm
										.optString("petName"));
								showcomment.setCommentedPetName(cm
										.optString("commentedPetName"));
								showcomment.setShowId(cm.optInt("showId"));
								showcomment.setUserId(jsonObject.optInt("userId"));
								
								
								showcomment.setUserId(cm.optInt("userId"));
								commentList.add(showcomment);
							}
						}
						item.setCommentList(commentList);
						
						
						
						// 图片列表
						JSONArray jPicList = jsonObject
								.optJSONArray("pictureList");
						List<SShowPictureInfo> sPictureList = new ArrayList<SShowPictureInfo>();
						if (jPicList != null) {
							int j1 = jPicList.length();
							for (int j = 0; j < j1; j++) {
								JSONObject jpicItem = jPicList
										.optJSONObject(j);
								SShowPictureInfo sShowPictureInfo = new SShowPictureInfo();
								sShowPictureInfo.setId(jpicItem
										.optLong("id"));
								sShowPictureInfo.setOrderSeq(jpicItem
										.optInt("orderSeq"));
								sShowPictureInfo.setOriginalPicUrl(jpicItem
										.optString("originalPicUrl"));
								sShowPictureInfo.setOriginalThumbnailUrl(jpicItem
										.optString("originalThumbnailUrl"));
								sShowPictureInfo.setNewThumbnailUrl(jpicItem
										.optString("newThumbnailUrl"));
								sShowPictureInfo.setRatioType(jpicItem.optInt("ratioType"));
								sShowPictureInfo.setShowId(jpicItem.optLong("showId"));
								JSONArray jtagList = jpicItem.optJSONArray("tagList");
								
								List<STagInfo> stagList = new ArrayList<STagInfo>();
								// Tags belong to one picture and carry picId, objectId and a
								// position; optDouble sets xPosition or yPosition to NaN when
								// absent.
								for (int k = 0; jtagList != null && k < jtagList.length(); k++) {
									JSONObject jtagItem = jtagList.optJSONObject(k);
									STagInfo stagInfo = new STagInfo();
									stagInfo.setDirection(jtagItem.optInt("direction"));
									stagInfo.setId(jtagItem.optLong("id"));
									stagInfo.setName(jtagItem.optString("name"));
									stagInfo.setObjectId(jtagItem.optLong("objectId"));
									stagInfo.setPicId(jtagItem.optLong("picId"));
									stagInfo.setType(jtagItem.optInt("type"));
									stagInfo.setxPosition(jtagItem.optDouble("xPosition"));
									stagInfo.setyPosition(jtagItem.optDouble("yPosition"));
									
									stagList.add(stagInfo);
								}
								sShowPictureInfo.setTagList(stagList);
								sPictureList.add(sShowPictureInfo);
							}
							
						}
						item.setPictureList(sPictureList);
						JSONArray jpraiseList = jsonObject
								.optJSONArray("praiseList");
						List<SUserBaseInfo> list2 = new ArrayList<SUserBaseInfo>();
						if (jpraiseList != null) {
							for (int j2 = 0; j2 < jpraiseList.length(); j2++) {
								JSONObject jpraiseItem = jpraiseList
										.optJSONObject(j2);
								SUserBaseInfo users = new SUserBaseInfo();
								users.setFollowFlag(jpraiseItem.optInt("followFlag"));
								users.setHeadPortrait(jpraiseItem.optString("headPortrait"));
								users.setPetName(jpraiseItem.optString("petName"));
								// userId is read as a string here, while show and comment user ids
								// are read as numbers.
								users.setUserId(jpraiseItem.optString("userId"));
								
								list2.add(users);
							}
						}
						item.setPraiseList(list2);
						sList.add(item);
					}
				}
				// The lists are attached only here, after every loop has finished, so a failure
				// anywhere above leaves both unset.
				sShowListBean.setsShowInfoList(sList);
				sShowListBean.setBrandList(list);
			} else {
				sShowListBean.setResult(false);
				sShowListBean.setErrorMsg(json.optString(errorMsgKey, ""));
				sShowListBean.setErrorCode(json.optString(errorCodeKey, ""));
			}

		} catch (Exception e) {
			// Any exception, including a network failure, is only printed; the return is null or a
			// partly filled bean depending on where it was thrown.
			e.printStackTrace();
		}
		return sShowListBean;
	}

}
