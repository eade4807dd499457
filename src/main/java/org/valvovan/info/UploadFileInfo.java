/*
 * Carries an upload result, a response plus an image URL, through plain getters and setters;
 * unlike the cart beans it is not Serializable.
 */
package org.valvovan.info;

//上传结果
public class UploadFileInfo {
	private ResponseInfo responseInfo;
	private String imageUrl;
	
	public String getImageUrl() {
		return imageUrl;
	}
	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}
	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}
}
