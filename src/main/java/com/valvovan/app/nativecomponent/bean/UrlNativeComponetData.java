/*
 * Page response bean built on SBean. When appending a page, TangramManager checks its isResult and
 * parses getJsonData as a JSON array of cells.
 */
package com.valvovan.app.nativecomponent.bean;

import com.valvovan.app.basexiu.bean.SBean;

public class UrlNativeComponetData extends SBean {

	private NativeTittleAndShare share ;
	private String jsonData;
	private boolean isNative;
	/**
	 * Page count and coupon type. setData in TangramManager takes values like these, appends a
	 * load-more cell when the count is above 1, and treats "0" specially.
	 */
	private int totalPage;
	private String couponType; //判断是否为新用户，0 为新用户

	

	public NativeTittleAndShare getShare() {
		return share;
	}

	public void setShare(NativeTittleAndShare share) {
		this.share = share;
	}

	public String getJsonData() {
		return jsonData;
	}

	public void setJsonData(String jsonData) {
		this.jsonData = jsonData;
	}

	public boolean isNative() {
		return isNative;
	}

	public void setNative(boolean isNative) {
		this.isNative = isNative;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}
	
	

}
