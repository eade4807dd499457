/*
 * Holds one community message as plain fields with getters and setters and no logic. The kind and
 * the read state are ints, so a message whose fields were never set reads as serviceType 0 and
 * readFlag 0. That matches neither the read value nor any listed kind.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * One community message: who sent it, when, whether it was read (readFlag 1), its kind
 * (serviceType: 1, 204, 301 system, 102 new fan, 202 praise, 203 comment) and what it links to
 * (linkObject: a show, topic or page; objectId: a user).
 */
public class SMessageInfo extends JsonBean {

	private String id;
	private String senderId;
	private String petName;
	private String headPortrait;
	private String sendTime;
	/**
	 * Defaults to 0 when unset, which is not the read value 1.
	 */
	private int readFlag;
	private String showPicUrl;
	/**
	 * Compared as an int against codes such as 202 or 203. Three codes (1, 204 and 301) share the
	 * system kind, so a test for system messages has to check all three.
	 */
	private int serviceType;
	private String title;
	private String content;
	/**
	 * Separate from objectId: this one names a show, topic or page, while objectId names a user,
	 * so one message can carry both targets.
	 */
	private String linkObject;
	private String objectId;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSenderId() {
		return senderId;
	}

	public void setSenderId(String senderId) {
		this.senderId = senderId;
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

	public String getSendTime() {
		return sendTime;
	}

	public void setSendTime(String sendTime) {
		this.sendTime = sendTime;
	}

	public int getReadFlag() {
		return readFlag;
	}

	public void setReadFlag(int readFlag) {
		this.readFlag = readFlag;
	}

	public String getShowPicUrl() {
		return showPicUrl;
	}

	public void setShowPicUrl(String showPicUrl) {
		this.showPicUrl = showPicUrl;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLinkObject() {
		return linkObject;
	}

	public void setLinkObject(String linkObject) {
		this.linkObject = linkObject;
	}

	public String getObjectId() {
		return objectId;
	}

	public void setObjectId(String objectId) {
		this.objectId = objectId;
	}
}
