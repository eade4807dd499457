/*
 * Holds one page of brand sales with the reply's result flag and message; unlike GoodsListInfo it
 * carries no error code.
 */
package org.valvovan.info;

import java.io.Serializable;
import java.util.List;

/**
 * 品牌卖场列表: one page of a brand's sales and the number of pages.
 */
public class SelectBrandStoreListInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * False for a failed reply and for an unset instance alike.
	 */
	private boolean result;
	private String msg;
	/**
	 * Page count; 0 when unset, the same as a reply that gave none.
	 */
	private int pageTotal;
	private List<SelectBrandStoreInfo> selectBrandStoreList;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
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

	public List<SelectBrandStoreInfo> getSelectBrandStoreList() {
		return selectBrandStoreList;
	}

	public void setSelectBrandStoreList(List<SelectBrandStoreInfo> selectBrandStoreList) {
		this.selectBrandStoreList = selectBrandStoreList;
	}
}
