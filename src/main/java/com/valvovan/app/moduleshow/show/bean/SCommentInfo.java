/*
 * Holds one comment as a JsonBean: flat fields for the comment and its author, nested user, goods
 * and content objects, a coupon state, a completion percentage and a list of attachments. It only
 * stores and returns values; no method checks, copies or converts them, so a null list or object
 * stays null and each getter hands back the same reference that was set.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

public class SCommentInfo extends JsonBean {

	private int id;
	private String content;
	/**
	 * Kept as text; nothing here parses or formats the date.
	 */
	private String commentDate;
	private int userId;
	private int showId;
	private String headPortrait;
	private String petName;
	private SCommentUserInfo sCommentUserInfo;//评论人信息
	private SCommentGoodsInfo sCommentGoodsInfo;//评论商品信息
	private SCommentContentInfo sCommentContentInfo;//评论内容
	private int acqCoupon;// 标签优惠券领取状态（如果有优惠券，在查询评论时，返回该信息给前台） 0未领取 1已领取
	/**
	 * Plain int with no range check; whatever the caller sets is returned unchanged.
	 */
	private int percent;  //商品评论完成度
	private List<SCommentAttInfo> sCommentAttList;//评论附件列表

	public void setId(int id) {
		this.id = id;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}
	public void setUserId(int userId) {
		this.userId = userId;
	}
	public void setShowId(int showId) {
		this.showId = showId;
	}
	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}
	public void setPetName(String petName) {
		this.petName = petName;
	}
	public int getId() {
		return id;
	}
	public String getContent() {
		return content;
	}
	public String getCommentDate() {
		return commentDate;
	}
	public int getUserId() {
		return userId;
	}
	public int getShowId() {
		return showId;
	}
	public String getHeadPortrait() {
		return headPortrait;
	}
	public String getPetName() {
		return petName;
	}
	/**
	 * The getsX/setsX spelling makes java.beans introspection derive the property name
	 * sCommentUserInfo, which matches the field; renaming to getSCommentUserInfo would yield
	 * SCommentUserInfo instead. The same holds for the other s-prefixed accessors below.
	 */
	public SCommentUserInfo getsCommentUserInfo() {
		return sCommentUserInfo;
	}
	public void setsCommentUserInfo(SCommentUserInfo sCommentUserInfo) {
		this.sCommentUserInfo = sCommentUserInfo;
	}
	public SCommentGoodsInfo getsCommentGoodsInfo() {
		return sCommentGoodsInfo;
	}
	public void setsCommentGoodsInfo(SCommentGoodsInfo sCommentGoodsInfo) {
		this.sCommentGoodsInfo = sCommentGoodsInfo;
	}
	public SCommentContentInfo getsCommentContentInfo() {
		return sCommentContentInfo;
	}
	public void setsCommentContentInfo(SCommentContentInfo sCommentContentInfo) {
		this.sCommentContentInfo = sCommentContentInfo;
	}

	public int getAcqCoupon() {
		return acqCoupon;
	}

	public void setAcqCoupon(int acqCoupon) {
		this.acqCoupon = acqCoupon;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	public List<SCommentAttInfo> getsCommentAttList() {
		return sCommentAttList;
	}

	public void setsCommentAttList(List<SCommentAttInfo> sCommentAttList) {
		this.sCommentAttList = sCommentAttList;
	}
}
