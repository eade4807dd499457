package org.valvovan.info;

import java.io.Serializable;

/**
 * 用户信息: the signed-in user's profile as /user/getUserInfo.shtml gives it, with the reply's
 * result.
 */
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	private ResponseInfo responseInfo;
	private boolean firstChangeName;
	/** Whether a partner account's login found it linked to a user. */
	private boolean bindStatus;
	private String id;
	private String userName;
	private String nickName;
	private String sex;
	/** True for a user who signs in without a password (by code or a partner account). */
	private boolean emptyPassword;
	private String birthday;
	private String headImg;
	private String address;

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

	public void setBindStatus(boolean bindStatus) {
		this.bindStatus = bindStatus;
	}

	public boolean isFirstChangeName() {
		return firstChangeName;
	}

	public void setFirstChangeName(boolean firstChangeName) {
		this.firstChangeName = firstChangeName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public boolean isEmptyPassword() {
		return emptyPassword;
	}

	public void setEmptyPassword(boolean emptyPassword) {
		this.emptyPassword = emptyPassword;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getHeadImg() {
		return headImg;
	}

	public void setHeadImg(String headImg) {
		this.headImg = headImg;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
