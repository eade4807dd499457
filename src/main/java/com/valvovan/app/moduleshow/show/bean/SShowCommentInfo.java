/*
 * Holds one comment on a show as plain fields with getters and setters: who wrote it, on which
 * show, whom it answers, when, and its text. Unlike the other beans of this package it has no
 * superclass and no serialVersionUID.
 */
package com.valvovan.app.moduleshow.show.bean;

public class SShowCommentInfo {
	
	private long id;//评论id
	private long userId;//评论者id
	private long showId;//空间id
	private String petName;
	private String headPortrait;
	/**
	 * Kept as a String; nothing in this class parses or checks its form.
	 */
	private String commentDate;
	private long commentedUserId;//评论对象
	private String commentedPetName;//评论对象宠名
	private String content;//评论内容
	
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
	public long getShowId() {
		return showId;
	}
	public void setShowId(long showId) {
		this.showId = showId;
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
	public String getCommentDate() {
		return commentDate;
	}
	public void setCommentDate(String commentDate) {
		this.commentDate = commentDate;
	}
	/**
	 * Returns 0 when the value was never set, because the field is a primitive long.
	 */
	public long getCommentedUserId() {
		return commentedUserId;
	}
	public void setCommentedUserId(long commentedUserId) {
		this.commentedUserId = commentedUserId;
	}
	public String getCommentedPetName() {
		return commentedPetName;
	}
	public void setCommentedPetName(String commentedPetName) {
		this.commentedPetName = commentedPetName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	@Override
	public String toString() {
		// Puts every field on one line in declaration order; a String field that is null prints as
		// "null".
		return "SShowCommentInfo [id=" + id + ", userId=" + userId
				+ ", showId=" + showId + ", petName=" + petName
				+ ", headPortrait=" + headPortrait + ", commentDate="
				+ commentDate + ", commentedUserId=" + commentedUserId
				+ ", commentedPetName=" + commentedPetName + ", content="
				+ content + "]";
	}
	
	
	
}
