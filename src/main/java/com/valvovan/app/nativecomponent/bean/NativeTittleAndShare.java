/*
 * Carries a native component page's title and its share content as one serializable value.
 */
package com.valvovan.app.nativecomponent.bean;

import java.io.Serializable;

/**
 * 原生组件页的标题和分享内容
 */
public class NativeTittleAndShare implements Serializable {

	private String title;
	/**
	 * Null until set; when NativeComponentTsk builds this object it always sets a ShareContent.
	 */
	private ShareContent shareContent;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public ShareContent getShareContent() {
		return shareContent;
	}

	public void setShareContent(ShareContent shareContent) {
		this.shareContent = shareContent;
	}

	/**
	 * Also Serializable, since default serialization of the outer object writes this field too.
	 */
	public static class ShareContent implements Serializable {
		/**
		 * False unless set.
		 */
		private boolean needShare;
		private String title;
		private String desc;
		private String imgUrl;

		public boolean isNeedShare() {
			return needShare;
		}

		public void setNeedShare(boolean needShare) {
			this.needShare = needShare;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getDesc() {
			return desc;
		}

		public void setDesc(String desc) {
			this.desc = desc;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}
	}
}
