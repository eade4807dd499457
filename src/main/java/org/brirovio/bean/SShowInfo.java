/*
 * Models one published show: author identity and avatar, follow and praise flags, publish time and
 * text, counters, and the nested pictures, praising users and comments. Fields are private with
 * plain accessors that store values as given. toString dumps every field, the nested lists and the
 * error fields inherited from SBean.
 */
package org.brirovio.bean;

import java.util.List;

import com.valvovan.app.basexiu.bean.SBean;

public class SShowInfo  extends SBean{
	/**
	 * Values for followFlag; since an int field starts at 0, a new instance reports
	 * FOLLOWFLAG_FALSE until setFollowFlag is called.
	 */
	public static final int FOLLOWFLAG_FALSE=0;
	public static final int FOLLOWFLAG_TRUE=1;
	public static final int FOLLOWFLAG_LOCK=-1;
	private long id;
	private long userId;
	/**
	 * Unlike SUserBaseInfo, these strings have no initializer and are null until set.
	 */
	private String petName;
	private String headPortrait;
	private int followFlag;
	private String publishDate;
	private String content;
	private int terminal;
	private int picNum;
	private int praisedNum;
	/**
	 * No constants are defined for praiseFlag; it is a plain int that starts at 0.
	 */
	private int praiseFlag;
	private int commentNum;
	/**
	 * commentPage is stored apart from commentNum and commentList; no code here derives one from
	 * the others.
	 */
	private int commentPage;
	private int shareNum;
	/**
	 * browseNum is a long, while the other counters are ints.
	 */
	private long browseNum;
	private int fromBrandFlag;
	/**
	 * Nothing here keeps picNum equal to pictureList.size(); both are set separately.
	 */
	private List<SShowPictureInfo> pictureList;
	private List<SUserBaseInfo> praiseList;
	private List<SShowCommentInfo> commentList;
	
	
	
	public int getCommentPage() {
		return commentPage;
	}
	public void setCommentPage(int commentPage) {
		this.commentPage = commentPage;
	}
	public int getPraiseFlag() {
		return praiseFlag;
	}
	public void setPraiseFlag(int praiseFlag) {
		this.praiseFlag = praiseFlag;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public String getPetName() {
		return petName;
	}
	public void setPetName(String petName) {
		this.petName = petName;
	}
	public String getHeadPortrait() {
		return headPortrait;
	}
	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}
	public int getFollowFlag() {
		return followFlag;
	}
	public void setFollowFlag(int followFlag) {
		this.followFlag = followFlag;
	}
	public String getPublishDate() {
		return publishDate;
	}
	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public int getTerminal() {
		return terminal;
	}
	public void setTerminal(int terminal) {
		this.terminal = terminal;
	}
	public int getPicNum() {
		return picNum;
	}
	public void setPicNum(int picNum) {
		this.picNum = picNum;
	}
	public int getPraisedNum() {
		return praisedNum;
	}
	public void setPraisedNum(int praisedNum) {
		this.praisedNum = praisedNum;
	}
	public int getCommentNum() {
		return commentNum;
	}
	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}
	public int getShareNum() {
		return shareNum;
	}
	public void setShareNum(int shareNum) {
		this.shareNum = shareNum;
	}
	public long getBrowseNum() {
		return browseNum;
	}
	public void setBrowseNum(long browseNum) {
		this.browseNum = browseNum;
	}
	public List<SShowPictureInfo> getPictureList() {
		return pictureList;
	}
	public void setPictureList(List<SShowPictureInfo> pictureList) {
		this.pictureList = pictureList;
	}
	public List<SUserBaseInfo> getPraiseList() {
		return praiseList;
	}
	public void setPraiseList(List<SUserBaseInfo> praiseList) {
		this.praiseList = praiseList;
	}
	public List<SShowCommentInfo> getCommentList() {
		return commentList;
	}
	public void setCommentList(List<SShowCommentInfo> commentList) {
		this.commentList = commentList;
	}
	
	public int getFromBrandFlag() {
		return fromBrandFlag;
	}
	public void setFromBrandFlag(int fromBrandFlag) {
		this.fromBrandFlag = fromBrandFlag;
	}
	/**
	 * Nested lists print through their elements' toString, so one show with several pictures
	 * expands into every picture and its tags, and a null list prints as "null". errorCode,
	 * errorMsg and result come from SBean.
	 */
	@Override
	public String toString() {
		return "SShowInfo [id=" + id + ", userId=" + userId + ", petName="
				+ petName + ", headPortrait=" + headPortrait + ", followFlag="
				+ followFlag + ", publishDate=" + publishDate + ", content="
				+ content + ", terminal=" + terminal + ", picNum=" + picNum
				+ ", praisedNum=" + praisedNum + ", praiseFlag=" + praiseFlag
				+ ", commentNum=" + commentNum + ", commentPage=" + commentPage
				+ ", shareNum=" + shareNum + ", browseNum=" + browseNum
				+ ", fromBrandFlag=" + fromBrandFlag + ", pictureList="
				+ pictureList + ", praiseList=" + praiseList + ", commentList="
				+ commentList + ", errorCode="+errorCode+", errorMsg="+errorMsg+", result="+result	+"]";
	}
	
	
	
	
}
