package org.valvovan.info;

import java.util.List;

/**
 * 搜索商品列表: one page of search or category results and the number of pages.
 */
public class SearchGoodsListInfo extends ResponseInfo {
	private static final long serialVersionUID = 1L;
	private List<SearchGoodsInfo> list;
	/** The page count of the results (the parser stores it here). */
	private int endRow;

	public List<SearchGoodsInfo> getList() {
		return list;
	}

	public void setList(List<SearchGoodsInfo> list) {
		this.list = list;
	}

	public int getEndRow() {
		return endRow;
	}

	public void setEndRow(int endRow) {
		this.endRow = endRow;
	}

	/** A new, empty goods entry. */
	public SearchGoodsInfo getSearchGoodsInfo() {
		return new SearchGoodsInfo();
	}

	/** One goods of the results: the guide's goods entry, with soldOut and pType as the parser reads them. */
	public static class SearchGoodsInfo
			extends com.valvovan.app.moduleshoppingguide.shoppingGuide.searchList.bean.SearchGoodsListInfo {
		private static final long serialVersionUID = 1L;
		private boolean soldOut;

		public boolean isSoldOut() {
			return soldOut;
		}

		public void setSoldOut(boolean soldOut) {
			this.soldOut = soldOut;
		}

		public void setpType(int pType) {
			setpType(String.valueOf(pType));
		}
	}
}
