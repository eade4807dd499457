/*
 * Reads and changes a single show through HttpRequestClient. getShowDetail maps the reply's nested
 * showVO into an SShowInfo with its comments, pictures, per-picture tags and praising users; the
 * other methods delete a show, page through praising users and load a page of comments. The
 * hand-mapped methods share one shape: build a query string, send it, parse the reply, create the
 * bean, then fill either the data or errorMsg and errorCode according to the boolean result key.
 * Errors are printed and the bean or null is returned; only the comment list is mapped by fastjson
 * instead of by hand.
 */
package com.valvovan.app.moduleshow.show.task.factory;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.valvovan.app.moduleshow.show.bean.SShowCommentInfo;
import com.valvovan.app.moduleshow.show.bean.SShowCommentListInfo;
import com.valvovan.app.moduleshow.show.bean.SShowInfo;
import com.valvovan.app.moduleshow.show.bean.SShowPictureInfo;
import modules.show.bean.STagInfo;
import com.valvovan.app.moduleshow.show.bean.SUserBaseInfo;
import com.valvovan.app.moduleshow.show.bean.SUserListInfo;
import com.valvovan.app.basexiu.bean.SBean;
import org.valvovan.net.HttpRequestClient;

public class SShowDetailFactory {

	/**
	 * Keys for the envelope that every hand-mapped reply shares; the data fields below are read
	 * with literal key names instead.
	 */
	private String errorMsgKey = "errorMsg";
	private String errorCodeKey = "errorCode";
	private String resultKey = "result";
	
	/**
	 * 获取晒单详细信息
	 * @param showId
	 * @param deviceId
	 * @return SShowInfo
	 */
	public SShowInfo getShowDetail(String showId,String deviceId){
		// Both values are joined into the query without encoding.
		String params="showId="+showId+"&deviceId="+deviceId;
		String response;
		// Stays null if parsing the reply throws, so callers get null rather than an empty bean in
		// that case.
		SShowInfo sShowInfo = null;
		try {
			response = HttpRequestClient.executeRequest("https://show.app.example/show/showDetail",
					params ,false);
			JSONObject json = new JSONObject(response);
			sShowInfo = new SShowInfo();
			if (json.getBoolean(resultKey)) {
				sShowInfo.setResult(true);
				// The show itself sits under "showVO". The top level holds only result and the
				// error fields.
				JSONObject jsonObject=json.optJSONObject("showVO");
				// A success reply must include showVO, since it is dereferenced here without a
				// check, and the NullPointerException a missing one raises is not caught by the
				// JSONException handler below.
				sShowInfo.setBrowseNum(jsonObject.optLong("browseNum"));
				List<SShowCommentInfo> commentList=new ArrayList<SShowCommentInfo>();
				JSONArray objects=jsonObject.optJSONArray("commentList");
				// commentList, like pictureList, each picture's tagList and praiseList further
				// down, is looped over without a null check, so a success reply has to carry every
				// one of them, if only as an empty array.
				for (int i = 0; i < objects.length(); i++) {
					JSONObject neTemp=objects.getJSONObject(i);
					SShowCommentInfo commentInfo= new SShowCommentInfo();
					commentInfo.setCommentDate(neTemp.optString("commentDate"));
					commentInfo.setContent(neTemp.optString("content", ""));
					commentInfo.setHeadPortrait(neTemp.optString("headPortrait", ""));
					commentInfo.setId(neTemp.optInt("id"));
					commentInfo.setPetName(neTemp.optString("petName"));
					commentInfo.setShowId(neTemp.optInt("showId"));
					commentInfo.setCommentedPetName(neTemp.optString("commentedPetName"));
					
					// commentedUserId is read as a long, while the comment's own id, showId and
					// userId are read as ints.
					commentInfo.setCommentedUserId(neTemp.optLong("commentedUserId"));
					commentInfo.setUserId(neTemp.optInt("userId"));
					commentList.add(commentInfo);
				}
				sShowInfo.setCommentList(commentList);
				// commentPage and commentNum are copied as sent, not counted from commentList.
				sShowInfo.setCommentPage(jsonObject.optInt("commentPage"));
				sShowInfo.setCommentNum(jsonObject.optInt("commentNum"));
				sShowInfo.setContent(jsonObject.optString("content"));
				sShowInfo.setFollowFlag(jsonObject.optInt("followFlag"));
				sShowInfo.setHeadPortrait(jsonObject.optString("headPortrait"));
				// The show's id and userId are read as longs, whereas the praise users' userId is
				// kept as a string.
				sShowInfo.setId(jsonObject.optLong("id"));
				sShowInfo.setPetName(jsonObject.optString("petName"));
				sShowInfo.setPicNum(jsonObject.optInt("picNum"));
				List<SShowPictureInfo> pictureList= new ArrayList<SShowPictureInfo>();
				JSONArray pics= jsonObject.optJSONArray("pictureList");
				// Pictures keep the array's order; orderSeq is stored but not used to sort them.
				for (int i = 0; i < pics.length(); i++) {
					JSONObject jpate=pics.getJSONObject(i);
					SShowPictureInfo sShowPictureInfo= new SShowPictureInfo();
					sShowPictureInfo.setId(jpate.optLong("id"));
					sShowPictureInfo.setOrderSeq(jpate.optInt("orderSeq"));
					sShowPictureInfo.setOriginalPicUrl(jpate.optString("originalPicUrl"));
					sShowPictureInfo.setOriginalThumbnailUrl(jpate.optString("originalThumbnailUrl"));
					sShowPictureInfo.setNewPicUrl(jpate.optString("newPicUrl"));
					sShowPictureInfo.setNewThumbnailUrl(jpate.optString("newThumbnailUrl"));
					sShowPictureInfo.setRatioType(jpate.optInt("ratioType"));
					sShowPictureInfo.setShowId(jpate.optLong("showId"));
					// Only the equal-ratio thumbnails get an explicit "" default in this mapping.
					sShowPictureInfo.setOriEqualratioThumbnailUrl(jpate.optString("oriEqualratioThumbnailUrl", ""));
					sShowPictureInfo.setNewEqualratioThumbnailUrl(jpate.optString("newEqualratioThumbnailUrl", ""));
					List<STagInfo> tagList = new ArrayList<STagInfo>();
					JSONArray tags=jpate.optJSONArray("tagList");
					// Each picture gets its own tag list, filled by this inner loop over that
					// picture's tagList.
					for (int j=0;j<tags.length();j++) {
						JSONObject job =tags.optJSONObject(j);
						STagInfo stagInfo =new STagInfo();
						stagInfo.setDirection(job.optInt("direction"));
						stagInfo.setId(job.optInt("id"));
						stagInfo.setName(job.optString("name"));
						stagInfo.setPicId(job.optLong("picId"));
						stagInfo.setType(job.optInt("type"));
						// Missing tag positions become NaN through optDouble.
						stagInfo.setxPosition(job.optDouble("xPosition"));
						stagInfo.setyPosition(job.optDouble("yPosition"));
						stagInfo.setObjectId(job.optLong("objectId"));
					
						tagList.add(stagInfo);
					}
					sShowPictureInfo.setTagList(tagList);
					pictureList.add(sShowPictureInfo);
				}
				sShowInfo.setPictureList(pictureList);
				sShowInfo.setPraiseFlag(jsonObject.optInt("praiseFlag"));
				// Praising users become SUserBaseInfo beans, the same type getPraisedUserList
				// fills, with the same four fields.
				List<SUserBaseInfo> praiseList=new ArrayList<SUserBaseInfo>();
				JSONArray array =jsonObject.optJSONArray("praiseList");
				for (int i = 0; i < array.length(); i++) {
					SUserBaseInfo  sub =new SUserBaseInfo();
					JSONObject jo=array.getJSONObject(i);
					sub.setFollowFlag(jo.optInt("followFlag"));
					sub.setHeadPortrait(jo.optString("headPortrait"));
					sub.setPetName(jo.optString("petName"));
					sub.setUserId(jo.optString("userId"));
					praiseList.add(sub);
				}
				sShowInfo.setPraiseList(praiseList);
				sShowInfo.setPraisedNum(jsonObject.optInt("praisedNum"));
				sShowInfo.setPublishDate(jsonObject.optString("publishDate"));
				sShowInfo.setShareNum(jsonObject.optInt("shareNum"));
				sShowInfo.setUserId(jsonObject.optLong("userId"));
			} else {
				sShowInfo.setResult(false);
				// These getString calls throw when a failure reply lacks errorMsg or errorCode,
				// and the catch below then turns the whole result into null.
				sShowInfo.setErrorMsg(json.getString(errorMsgKey));
				sShowInfo.setErrorCode(json.getString(errorCodeKey));
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// On a JSON error this method returns null even if the bean was partly filled. The
			// other methods in this class return the partly filled bean instead.
			sShowInfo = null;
		}
		return sShowInfo;
	}
	
	/**
	 * 删除晒单
	 */
	public SBean deleteShow(int showId) {
		// For showId 42 the query is showId=42.
		String params = "showId=" + showId;
		String response;
		// Null comes back when the parse throws; if getBoolean throws on a missing or non-boolean
		// result, the new bean is returned without setResult having been called.
		SBean sBean = null;
		try {
			response = HttpRequestClient.executeRequest("https://show.app.example/show/deleteShow", params, false);
			JSONObject json = new JSONObject(response);
			sBean = new SBean();
			if (json.getBoolean(resultKey)) {
				sBean.setResult(true);

			} else {
				// Here a missing errorMsg or errorCode leaves result false and the bean is still
				// returned, not null.
				sBean.setResult(false);
				sBean.setErrorMsg(json.getString(errorMsgKey));
				sBean.setErrorCode(json.getString(errorCodeKey));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return sBean;
	}
	
	/**
	 * 获取晒单点赞用户列表
	 * @param showId
	 * @param pageNum
	 * @return
	 */
	public SUserListInfo getPraisedUserList(int showId,int pageNum,String deviceId){
		String url ="https://show.app.example/show/getShowPraiseUser";
		// For showId 12 and pageNum 3 this yields showId=12&pageNum=3; pages are requested by
		// number, with totalPage in the reply telling how many exist.
		String p="showId="+showId+"&pageNum="+pageNum;
		String response;
		SUserListInfo sUserListInfo = null;
		try {
			response = HttpRequestClient.executeRequest(url,
					p ,false);
			JSONObject json = new JSONObject(response);
			sUserListInfo = new SUserListInfo();
			if (json.getBoolean(resultKey)) {
				sUserListInfo.setResult(true);
				// totalPage is read from the top level of the reply, beside result, not from a
				// nested object.
				sUserListInfo.setTotalPage(json.optInt("totalPage"));
				List<SUserBaseInfo> userList=new ArrayList<SUserBaseInfo>();
				JSONArray jsonArray =json.optJSONArray("userList");
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jItem=jsonArray.optJSONObject(i);
					SUserBaseInfo sUserBaseInfo =new SUserBaseInfo();
					// userId is taken as a string, matching the praise list in getShowDetail.
					sUserBaseInfo.setUserId(jItem.optString("userId"));
					sUserBaseInfo.setHeadPortrait(jItem.optString("headPortrait"));
					sUserBaseInfo.setFollowFlag(jItem.optInt("followFlag"));
					sUserBaseInfo.setPetName(jItem.optString("petName"));
					
					userList.add(sUserBaseInfo);
				}
				
				sUserListInfo.setUserList(userList);

			} else {
				sUserListInfo.setResult(false);
				sUserListInfo.setErrorMsg(json.getString(errorMsgKey));
				sUserListInfo.setErrorCode(json.getString(errorCodeKey));
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		
		return sUserListInfo;
		
	}
	/**
	 * 获取评论列表
	 * @param showId
	 * @param pageNum
	 * @return
	 */
	public SShowCommentListInfo getShowCommentList(String showId,
			String pageNum, String deviceId) {
		// Unlike the other methods, pageNum comes first and both values are strings, so for
		// pageNum "2" and showId "7" the query is pageNum=2&showId=7.
		String params = "pageNum=" + pageNum + "&showId=" + showId;
		String response;
		SShowCommentListInfo sShowCommentListInfo = null;
		try {
			response = HttpRequestClient.executeRequest(
					"https://show.app.example/showCommnet/getCommentList.html", params,false);
			// fastjson maps the whole response onto SShowCommentListInfo by property name. Any
			// field with no matching property is dropped, and any exception leaves the result
			// null.
			sShowCommentListInfo = JSON.parseObject(response,
					SShowCommentListInfo.class);
		} catch (Exception e) {
			// Catching Exception here covers fastjson's parse errors as well, so every failure
			// ends in a null return.
			e.printStackTrace();
		}
		return sShowCommentListInfo;
	}
}
