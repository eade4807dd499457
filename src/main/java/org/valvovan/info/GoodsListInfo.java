/*
 * Holds one page of goods with the reply's own result flag, error code and message, so a caller
 * checks isResult before reading goodsList or pageTotal.
 */
package org.valvovan.info;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表: one page of goods (browsing history) and the number of pages.
 */
public class GoodsListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * False both on a failed reply and on an unset instance, since a boolean field defaults to
	 * false.
	 */
	private boolean result;
	private String errorCode;
	private String msg;
	private int pageTotal;
	/**
	 * Null until set, so an unfilled object differs from an empty page.
	 */
	private List<GoodsInfo> goodsList;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getPageTotal() {
		return pageTotal;
	}

	public void setPageTotal(int pageTotal) {
		this.pageTotal = pageTotal;
	}

	public List<GoodsInfo> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<GoodsInfo> goodsList) {
		this.goodsList = goodsList;
	}
}
