/*
 * Fetches one page of shows for a brand and parses the JSON reply into an SShowListBean. When the
 * result flag is true it reads totalPage and the brand name. For each entry of showList it then
 * builds an SShowInfo with three child lists: comments, pictures (each with its own tags) and
 * praise entries. A false flag yields a bean holding the server's error message and code. Unlike
 * the other parsers here that return a bean after an exception, this one clears it, so any
 * exception makes the method return null.
 */
package org.brirovio.modle.controller;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.brirovio.bean.SShowCommentInfo;
import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowListBean;
import org.brirovio.bean.SShowPictureInfo;
import modules.show.bean.STagInfo;
import org.brirovio.bean.SUserBaseInfo;
import org.valvovan.net.HttpRequestClient;

/**
 * 品牌晒单列表解析
 * 
 */
public class SGetBrandShowListFactory {
	/**
	 * Envelope keys shared by the success and failure branches.
	 */
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";

	/**
	 * The argument is handed unchanged to HttpRequestClient as the parameter string; nothing here
	 * encodes or checks it.
	 */
	public SShowListBean getBrandShowListParse(String brandId) {
		JSONArray jsonArray = null;
		SShowListBean mSShowListBean = null;
		String result = "";
		String urlString = "http://show.shop.example/brandShow/getBrandShowList";
		try {
			result = HttpRequestClient.executeRequestByGet(urlString, brandId, false);

			JSONObject jsonObject1 = new JSONObject(result);
			mSShowListBean = new SShowListBean();
			// getBoolean throws when result is missing or not a boolean. That lands in the catch
			// block and turns the return value into null.
			if (jsonObject1.getBoolean(resultKey)) {
				mSShowListBean.setResult(true);
				// totalPage falls back to 0 and brandName to an empty string when absent.
				mSShowListBean.setTotalPage(jsonObject1.optInt("totalPage"));
				mSShowListBean.setBrandName(jsonObject1.optString("brandName"));
				jsonArray = jsonObject1.optJSONArray("showList");
				List<SShowInfo> sShowInfoList = new ArrayList<SShowInfo>();
				// The array length is read once into j. Shows keep the server's order.
				for (int i = 0, j = jsonArray.length(); i < j; i++) {
					JSONObject showObject = jsonArray.optJSONObject(i);
					SShowInfo mSShowInfo = new SShowInfo();
					// The explicit default of 0 matches what optInt uses anyway. The other counts
					// and flags also fall back to 0, and text fields fall back to an empty string.
					mSShowInfo.setCommentNum(showObject.optInt("commentNum", 0));
					mSShowInfo.setContent(showObject.optString("content"));
					mSShowInfo.setFollowFlag(showObject.optInt("followFlag"));
					mSShowInfo.setHeadPortrait(showObject.optString("headPortrait"));
					mSShowInfo.setId(showObject.optLong("id"));
					mSShowInfo.setPetName(showObject.optString("petName"));
					mSShowInfo.setPicNum(showObject.optInt("picNum"));
					mSShowInfo.setPraisedNum(showObject.optInt("praisedNum"));
					mSShowInfo.setPublishDate(showObject.optString("publishDate"));
					mSShowInfo.setShareNum(showObject.optInt("shareNum"));
					mSShowInfo.setUserId(showObject.optLong("userId"));
					mSShowInfo.setPraiseFlag(showObject.optInt("praiseFlag"));
					JSONArray commentJsonArray = showObject.optJSONArray("commentList");
					List<SShowCommentInfo> mSShowCommentInfoList = new ArrayList<SShowCommentInfo>();

					// Each child array is optional. When commentList is absent the show still gets
					// an empty, non-null comment list.
					if (commentJsonArray != null) {
						for (int k = 0; k < commentJsonArray.length(); k++) {
							JSONObject commentObject = commentJsonArray.optJSONObject(k);
							SShowCommentInfo commentInfo = new SShowCommentInfo();
							commentInfo.setCommentDate(commentObject.optString("commentDate"));
							commentInfo.setContent(commentObject.optString("content"));
							commentInfo.setHeadPortrait(commentObject.optString("headPortrait"));
							commentInfo.setId(commentObject.optInt("id"));
							commentInfo.setPetName(commentObject.optString("petName"));
							commentInfo.setCommentedPetName(commentObject.optString("commentedPetName"));
							commentInfo.setShowId(commentObject.optInt("showId"));
							commentInfo.setUserId(commentObject.optInt("userId"));
							mSShowCommentInfoList.add(commentInfo);
						}
					}
					mSShowInfo.setCommentList(mSShowCommentInfoList);
					JSONArray pictureListJsonArray = showObject.optJSONArray("pictureList");
					List<SShowPictureInfo> mSShowPictureInfoList = new ArrayList<SShowPictureInfo>();
					if (pictureListJsonArray != null) {
						// The picture count is cached in h. Pictures keep the server's order, and
						// each one gets its tag list before it is added.
						for (int k = 0, h = pictureListJsonArray.length(); k < h; k++) {
							JSONObject picObject = pictureListJsonArray.optJSONObject(k);
							SShowPictureInfo mSShowPictureInfo = new SShowPictureInfo();
							mSShowPictureInfo.setId(picObject.optLong("id"));
							mSShowPictureInfo.setOrderSeq(picObject.optInt("orderSeq"));
							mSShowPictureInfo.setOriginalPicUrl(picObject.optString("originalPicUrl"));
							mSShowPictureInfo.setOriginalThumbnailUrl(picObject.optString("originalThumbnailUrl"));
							mSShowPictureInfo.setNewThumbnailUrl(picObject.optString("newThumbnailUrl"));
							mSShowPictureInfo.setOriEqualratioThumbnailUrl(picObject
									.optString("oriEqualratioThumbnailUrl"));
							mSShowPictureInfo.setNewEqualratioThumbnailUrl(picObject
									.optString("newEqualratioThumbnailUrl"));
							mSShowPictureInfo.setRatioType(picObject.optInt("ratioType"));
							mSShowPictureInfo.setShowId(picObject.optLong("showId"));
							JSONArray tagListJsonArray = picObject.optJSONArray("tagList");
							List<STagInfo> mSTagInfoList = new ArrayList<STagInfo>();
							// The null check sits in the loop condition, so an absent tagList
							// simply gives an empty tag list instead of skipping the picture.
							for (int l = 0; tagListJsonArray != null && l < tagListJsonArray.length(); l++) {
								JSONObject tagsObject = tagListJsonArray.optJSONObject(l);
								STagInfo mSTagInfo = new STagInfo();
								mSTagInfo.setDirection(tagsObject.optInt("direction"));
								mSTagInfo.setId(tagsObject.optLong("id"));
								mSTagInfo.setName(tagsObject.optString("name"));
								mSTagInfo.setObjectId(tagsObject.optLong("objectId"));
								mSTagInfo.setPicId(tagsObject.optLong("picId"));
								mSTagInfo.setType(tagsObject.optInt("type"));
								// optDouble yields NaN when xPosition or yPosition is missing, so
								// a tag position can be NaN rather than 0.
								mSTagInfo.setxPosition(tagsObject.optDouble("xPosition"));
								mSTagInfo.setyPosition(tagsObject.optDouble("yPosition"));
								mSTagInfoList.add(mSTagInfo);
							}
							mSShowPictureInfo.setTagList(mSTagInfoList);
							mSShowPictureInfoList.add(mSShowPictureInfo);
						}
					}
					mSShowInfo.setPictureList(mSShowPictureInfoList);
					// praiseList entries become SUserBaseInfo beans, with the same empty-list
					// fallback as comments and pictures.
					JSONArray praiseJsonArray = showObject.optJSONArray("praiseList");
					List<SUserBaseInfo> mSUserBaseInfoList = new ArrayList<SUserBaseInfo>();
					if (praiseJsonArray != null) {
						for (int k = 0; k < praiseJsonArray.length(); k++) {
							JSONObject praiseObject = praiseJsonArray.optJSONObject(k);
							SUserBaseInfo mSUserBaseInfo = new SUserBaseInfo();
							mSUserBaseInfo.setFollowFlag(praiseObject.optInt("followFlag"));
							mSUserBaseInfo.setHeadPortrait(praiseObject.optString("headPortrait"));
							mSUserBaseInfo.setPetName(praiseObject.optString("petName"));
							// userId is stored as a string here, while the show's own userId is
							// read as a long.
							mSUserBaseInfo.setUserId(praiseObject.optString("userId"));
							mSUserBaseInfoList.add(mSUserBaseInfo);
						}
					}
					mSShowInfo.setPraiseList(mSUserBaseInfoList);
					sShowInfoList.add(mSShowInfo);
				}
				// The list is set even when empty, so a successful parse always leaves a non-null
				// show list on the bean.
				mSShowListBean.setsShowInfoList(sShowInfoList);
			} else {
				// Failure branch: the error fields default to an empty string when the reply omits
				// them.
				mSShowListBean.setResult(false);
				mSShowListBean.setErrorMsg(jsonObject1.optString(errorMsgKey, ""));
				mSShowListBean.setErrorCode(jsonObject1.optString(errorCodeKey, ""));
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Clearing the bean means network, JSON and missing-flag failures all reach the caller
			// as null, never as a half-filled bean.
			mSShowListBean = null;
		}
		return mSShowListBean;
	}
}
