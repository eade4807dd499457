/*
 * Holds the fields of a bound account plus a ResponseInfo for the server's reply to a bind call.
 * userId and thirdPortraitURL have setters only, so these values are written but never read back
 * through this class.
 */
package org.valvovan.info;

/**
 * 绑定信息: one third-party account (QQ, WeChat, Alipay, Weibo) bound to the user, or the answer
 * of a bind request.
 */
public class BindStatusInfo {
	private String partnerId;
	private String userId;
	private String userSource;
	private String thirdName;
	private String thirdPortraitURL;
	private String wechatOpenId;
	/**
	 * ResponseInfo is not imported, so it resolves to the type in this class's own package, not to
	 * the one of the basexiu bean package.
	 */
	private ResponseInfo responeseInfo;

	public String getPartnerId() {
		return partnerId;
	}

	public void setPartnerId(String partnerId) {
		this.partnerId = partnerId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getUserSource() {
		return userSource;
	}

	public void setUserSource(String userSource) {
		this.userSource = userSource;
	}

	public String getThirdName() {
		return thirdName;
	}

	public void setThirdName(String thirdName) {
		this.thirdName = thirdName;
	}

	public void setThirdPortraitURL(String thirdPortraitURL) {
		this.thirdPortraitURL = thirdPortraitURL;
	}

	public String getWechatOpenId() {
		return wechatOpenId;
	}

	public void setWechatOpenId(String wechatOpenId) {
		this.wechatOpenId = wechatOpenId;
	}

	public ResponseInfo getResponeseInfo() {
		return responeseInfo;
	}

	public void setResponeseInfo(ResponseInfo responeseInfo) {
		this.responeseInfo = responeseInfo;
	}
}
