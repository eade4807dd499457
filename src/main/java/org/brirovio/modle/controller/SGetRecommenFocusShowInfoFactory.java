/*
 * Fetches one page of the show feed and parses it into an SUserListInfo holding totalPage, a count
 * of new shows, a user list and a show list. Each show is built with comments, pictures with tags,
 * and praise entries, and each child list is empty when its array is absent. A true result flag
 * also stamps the current time through XiuApplication.setGetNewShowTime, the same setter
 * SGetNewShowStatusFactory calls after its own check. A false flag yields the error fields.
 * Exceptions are printed, and whatever bean exists is returned.
 */
package org.brirovio.modle.controller;

import com.valvovan.app.XiuApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.brirovio.bean.SShowCommentInfo;
import org.brirovio.bean.SShowInfo;
import org.brirovio.bean.SShowPictureInfo;
import modules.show.bean.STagInfo;
import org.brirovio.bean.SUserBaseInfo;
import org.brirovio.bean.SUserListInfo;
import org.valvovan.net.HttpRequestClient;
import org.valvovan.util.Utils;

/**
 * 获得用户推荐关注信息
 */
public class SGetRecommenFocusShowInfoFactory {

	/**
	 * Envelope keys shared by the success and failure branches.
	 */
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";


	/**
	 * pageParmaString is passed unchanged as the request's parameter string.
	 */
	public SUserListInfo getRecommenFocusInfoParse(String pageParmaString) {
		XiuApplication instance = XiuApplication.getAppInstance();
		JSONArray shwoArray = null;
		SUserListInfo sUserListInfo = null;
		String result = "";
		String urlString = "http://show.shop.example/show/getShowList";

		try {
			result = HttpRequestClient.executeRequestByGet(urlString, pageParmaString, false);
			JSONObject resultJsonObject = new JSONObject(result);
			sUserListInfo = new SUserListInfo();
			// getBoolean throws when result is absent, ending in the catch block with the bean
			// created but unfilled.
			if (resultJsonObject.getBoolean(resultKey)) {
				sUserListInfo.setResult(true);
				int totalPage = resultJsonObject.optInt("totalPage");
				// newShowNum defaults to 0 when the reply omits it, as totalPage does.
				int newShowNum = resultJsonObject.optInt("newShowNum");
				sUserListInfo.setTotalPage(totalPage);
				sUserListInfo.setNewShowNum(newShowNum);
				// The time is recorded before any list is parsed, so it is updated even if a later
				// step throws.
				instance.setGetNewShowTime(Utils.getInstance().formatDateTime1()); // 记录请求的时间
				List<SUserBaseInfo> mSUserBaseInfoList = new ArrayList<SUserBaseInfo>();
				JSONArray userListArray = resultJsonObject.optJSONArray("userList");
				// userList is optional; without it the bean still gets an empty user list.
				if(userListArray != null){
					for(int i = 0; i < userListArray.length(); i++){
						JSONObject userListObject = userListArray.optJSONObject(i);
					SUserBaseInfo mSUserBaseInfo = new SUserBaseInfo();
					mSUserBaseInfo.setFollowFlag(userListObject.optInt("followFlag"));
					mSUserBaseInfo.setShowPraisedNum(userListObject.optInt("showPraisedNum"));
					mSUserBaseInfo.setHeadPortrait(userListObject.optString("headPortrait"));
					mSUserBaseInfo.setPetName(userListObject.optString("petName"));
					mSUserBaseInfo.setUserId(userListObject.optString("userId"));
					mSUserBaseInfoList.add(mSUserBaseInfo);
					}
				}
				
				shwoArray = resultJsonObject.optJSONArray("showList");
				List<SShowInfo> sShowInfoList = new ArrayList<SShowInfo>();
				// showList is optional as well. When it is absent, the show list stays empty and
				// is not attached (see below).
				if (shwoArray != null) {
					for (int i = 0; i < shwoArray.length(); i++) {
						JSONObject shwoResultJsonObject = shwoArray.optJSONObject(i);
						SShowInfo sShowInfo = new SShowInfo();
						// Counts and flags fall back to 0 and text fields to an empty string.
						sShowInfo.setCommentNum(shwoResultJsonObject.optInt("commentNum", 0));
						sShowInfo.setContent(shwoResultJsonObject.optString("content"));
						sShowInfo.setFollowFlag(shwoResultJsonObject.optInt("followFlag"));
						sShowInfo.setHeadPortrait(shwoResultJsonObject.optString("headPortrait"));
						sShowInfo.setId(shwoResultJsonObject.optLong("id"));
						sShowInfo.setPetName(shwoResultJsonObject.optString("petName"));
						sShowInfo.setPicNum(shwoResultJsonObject.optInt("picNum"));
						sShowInfo.setPraisedNum(shwoResultJsonObject.optInt("praisedNum"));
						sShowInfo.setPublishDate(shwoResultJsonObject.optString("publishDate"));
						sShowInfo.setPraiseFlag(shwoResultJsonObject.optInt("praiseFlag"));
						sShowInfo.setShareNum(shwoResultJsonObject.optInt("shareNum"));
						sShowInfo.setUserId(shwoResultJsonObject.optLong("userId"));
						// fromBrandFlag is set by this parser and not by the brand show parser; it
						// defaults to 0.
						sShowInfo.setFromBrandFlag(shwoResultJsonObject.optInt("fromBrandFlag"));

						JSONArray commentList = shwoResultJsonObject.optJSONArray("commentList");
						List<SShowCommentInfo> sCommentInfoList = new ArrayList<SShowCommentInfo>();
						// Comments keep the server's order, with an empty list when commentList is
						// absent.
						if (commentList != null) {
							for (int j = 0; j < commentList.length(); j++) {
								JSONObject commentParam = commentList.optJSONObject(j);
								SShowCommentInfo sShowCommentInfo = new SShowCommentInfo();
								sShowCommentInfo.setCommentDate(commentParam.optString("commentDate"));
								sShowCommentInfo.setContent(commentParam.optString("content"));
								sShowCommentInfo.setHeadPortrait(commentParam.optString("headPortrait"));
								sShowCommentInfo.setId(commentParam.optInt("id"));
								sShowCommentInfo.setPetName(commentParam.optString("petName"));
								sShowCommentInfo.setCommentedPetName(commentParam.optString("commentedPetName"));
								sShowCommentInfo.setShowId(shwoResultJsonObject.optInt("showId"));
								sShowCommentInfo.setUserId(commentParam.optInt("userId"));
								sCommentInfoList.add(sShowCommentInfo);
							}
						}
						sShowInfo.setCommentList(sCommentInfoList);

						JSONArray pictureArray = shwoResultJsonObject.optJSONArray("pictureList");
						List<SShowPictureInfo> mSShowPictureInfoList = new ArrayList<SShowPictureInfo>();
						if (pictureArray != null) {
							// The picture count is cached in h. The two equal-ratio thumbnail URLs
							// that the brand show parser reads are not set here.
							for (int k = 0, h = pictureArray.length(); k < h; k++) {
								JSONObject pictureParam = pictureArray.optJSONObject(k);
								SShowPictureInfo sShowPictureInfo = new SShowPictureInfo();
								sShowPictureInfo.setId(pictureParam.optLong("id"));
								sShowPictureInfo.setOrderSeq(pictureParam.optInt("orderSeq"));
								sShowPictureInfo.setOriginalPicUrl(pictureParam.optString("originalPicUrl"));
								sShowPictureInfo.setOriginalThumbnailUrl(pictureParam.optString("originalThumbnailUrl"));
								sShowPictureInfo.setNewThumbnailUrl(pictureParam.optString("newThumbnailUrl"));
								sShowPictureInfo.setRatioType(pictureParam.optInt("ratioType"));
								sShowPictureInfo.setShowId(pictureParam.optLong("showId"));

								JSONArray tagListArray = pictureParam.optJSONArray("tagList");
								List<STagInfo> mSTagInfoList = new ArrayList<STagInfo>();
								// The null check in the loop condition turns an absent tagList
								// into an empty tag list.
								for (int l = 0; tagListArray != null && l < tagListArray.length(); l++) {
									JSONObject tagListParam = tagListArray.optJSONObject(l);
									STagInfo sTagInfo = new STagInfo();
									sTagInfo.setDirection(tagListParam.optInt("direction"));
									sTagInfo.setId(tagListParam.optLong("id"));
									sTagInfo.setName(tagListParam.optString("name"));
									sTagInfo.setObjectId(tagListParam.optLong("objectId"));
									sTagInfo.setPicId(tagListParam.optLong("picId"));
									sTagInfo.setType(tagListParam.optInt("type"));
									// optDouble yields NaN when a position is missing, so tag
									// coordinates can be NaN.
									sTagInfo.setxPosition(tagListParam.optDouble("xPosition"));
									sTagInfo.setyPosition(tagListParam.optDouble("yPosition"));
									mSTagInfoList.add(sTagInfo);
								}
								sShowPictureInfo.setTagList(mSTagInfoList);
								mSShowPictureInfoList.add(sShowPictureInfo);
							}
						}
						sShowInfo.setPictureList(mSShowPictureInfoList);

						JSONArray praiseArray = shwoResultJsonObject.optJSONArray("praiseList");
						List<SUserBaseInfo> sUserBaseInfoList = new ArrayList<SUserBaseInfo>();
						// praiseList entries become SUserBaseInfo beans, with userId stored as a
						// string.
						if (praiseArray != null) {
							for (int k = 0; k < praiseArray.length(); k++) {
								JSONObject praiseArrayParam = praiseArray.optJSONObject(k);
								SUserBaseInfo sUserBaseInfo = new SUserBaseInfo();
								sUserBaseInfo.setFollowFlag(praiseArrayParam.optInt("followFlag"));
								sUserBaseInfo.setHeadPortrait(praiseArrayParam.optString("headPortrait"));
								sUserBaseInfo.setPetName(praiseArrayParam.optString("petName"));
								sUserBaseInfo.setUserId(praiseArrayParam.optString("userId"));
								sUserBaseInfoList.add(sUserBaseInfo);
							}
						}
						sShowInfo.setPraiseList(sUserBaseInfoList);
						sShowInfoList.add(sShowInfo);
					}
				}
				// The show list is attached only when at least one show was parsed. With no shows,
				// setsShowInfoList is never called and the field keeps its initial value.
				if (sShowInfoList.size() > 0 && sShowInfoList != null) {
					sUserListInfo.setsShowInfoList(sShowInfoList);
				}
				// The user list, by contrast, is attached on every successful parse, even when
				// empty.
				sUserListInfo.setUserList(mSUserBaseInfoList);
			} else {
				// Failure branch: the error fields default to an empty string when omitted.
				sUserListInfo.setResult(false);
				sUserListInfo.setErrorMsg(resultJsonObject.optString(errorMsgKey, ""));
				sUserListInfo.setErrorCode(resultJsonObject.optString(errorCodeKey, ""));
			}
		} catch (Exception e) {
			// Exceptions are only printed. null comes back only if the failure precedes creating
			// the bean; otherwise a partly filled bean is returned.
			e.printStackTrace();
		}
		return sUserListInfo;
	}
}
