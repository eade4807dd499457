package org.valvovan.info;

import java.io.Serializable;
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

	/** One goods of the results. */
	public static class SearchGoodsInfo implements Serializable {
		private static final long serialVersionUID = 1L;
		private String id;
		private String name;
		private String imgUrl;
		private boolean soldOut;
		private String xiuPrice;
		private String mktPrice;
		private String showPrice;
		private String disCount;
		private int pType;

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public boolean isSoldOut() {
			return soldOut;
		}

		public void setSoldOut(boolean soldOut) {
			this.soldOut = soldOut;
		}

		public String getXiuPrice() {
			return xiuPrice;
		}

		public void setXiuPrice(String xiuPrice) {
			this.xiuPrice = xiuPrice;
		}

		public String getMktPrice() {
			return mktPrice;
		}

		public void setMktPrice(String mktPrice) {
			this.mktPrice = mktPrice;
		}

		public String getShowPrice() {
			return showPrice;
		}

		public void setShowPrice(String showPrice) {
			this.showPrice = showPrice;
		}

		public String getDisCount() {
			return disCount;
		}

		public void setDisCount(String disCount) {
			this.disCount = disCount;
		}

		public int getpType() {
			return pType;
		}

		public void setpType(int pType) {
			this.pType = pType;
		}
	}
}
