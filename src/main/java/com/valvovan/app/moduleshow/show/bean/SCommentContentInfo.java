package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * Holds one product comment: its text, score values, date, the ids of the comment, product, SKU
 * and user, and fields for the latest reply to it. Dates are long values and the ids mix String
 * and int types, each set and read as is.
 */
public class SCommentContentInfo extends JsonBean {
	/**
	 * An int here, while SCommentDimensionInfo keeps its average as a double.
	 */
	private int aveNumber;// 评分
	private String commentContent;
	private long commentDate;// 评论时间
	/**
	 * commentId is a String, unlike lastReplyId, which is an int.
	 */
	private String commentId;
	private int commentScore;// 满意度（点赞）
	private String prodId;
	private String prodSku;
	private String userId;
	/**
	 * The four lastReply fields describe only one reply, the latest, with no list of earlier ones.
	 */
	private String lastReplyContent;// 回复内容
	private String lastReplyUpdater;// 回复最后更新人
	/**
	 * Kept as a long, like commentDate.
	 */
	private long lastReplyDate;// 最后回复时间
	private int lastReplyId;// 最后回复id

	public int getAveNumber() {
		return aveNumber;
	}

	public void setAveNumber(int aveNumber) {
		this.aveNumber = aveNumber;
	}

	public String getCommentContent() {
		return commentContent;
	}

	public void setCommentContent(String commentContent) {
		this.commentContent = commentContent;
	}

	public long getCommentDate() {
		return commentDate;
	}

	public void setCommentDate(long commentDate) {
		this.commentDate = commentDate;
	}

	public String getCommentId() {
		return commentId;
	}

	public void setCommentId(String commentId) {
		this.commentId = commentId;
	}

	public int getCommentScore() {
		return commentScore;
	}

	public void setCommentScore(int commentScore) {
		this.commentScore = commentScore;
	}

	public String getProdId() {
		return prodId;
	}

	public void setProdId(String prodId) {
		this.prodId = prodId;
	}

	public String getProdSku() {
		return prodSku;
	}

	public void setProdSku(String prodSku) {
		this.prodSku = prodSku;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLastReplyContent() {
		return lastReplyContent;
	}

	public void setLastReplyContent(String lastReplyContent) {
		this.lastReplyContent = lastReplyContent;
	}

	public String getLastReplyUpdater() {
		return lastReplyUpdater;
	}

	public void setLastReplyUpdater(String lastReplyUpdater) {
		this.lastReplyUpdater = lastReplyUpdater;
	}

	public long getLastReplyDate() {
		return lastReplyDate;
	}

	public void setLastReplyDate(long lastReplyDate) {
		this.lastReplyDate = lastReplyDate;
	}

	public int getLastReplyId() {
		return lastReplyId;
	}

	public void setLastReplyId(int lastReplyId) {
		this.lastReplyId = lastReplyId;
	}
}
