/*
 * Holds one page of recommended goods as the parser fills it: the reply status, the page count and
 * a list of FindInfo entries, each a plain bean of text, counts and stock. getFindInfo only hands
 * out a fresh empty entry for the parser to fill and add; it never reads findList.
 */
package org.valvovan.info;

import java.util.List;

/**
 * 买手推荐: one page of the buyers' recommended goods, with the number of pages.
 */
public class FindListInfo {
	/**
	 * Status of the reply this page came in; null until set.
	 */
	private ResponseInfo responseInfo;
	/**
	 * Total pages of the list as the reply gives it; 0 until set.
	 */
	private int totalPage;
	private List<FindInfo> findList;

	/**
	 * Each call returns a new FindInfo with no tie to findList, so the caller must add it to the
	 * list itself.
	 */
	public FindInfo getFindInfo() {
		return new FindInfo();
	}

	public ResponseInfo getResponseInfo() {
		return responseInfo;
	}

	public void setResponseInfo(ResponseInfo responseInfo) {
		this.responseInfo = responseInfo;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public List<FindInfo> getFindList() {
		return findList;
	}

	public void setFindList(List<FindInfo> findList) {
		this.findList = findList;
	}

	/** One recommended goods: the buyer's words, its likes ("Y" when this device liked it) and stock. */
	public static class FindInfo {
		private String content;
		private String goodsSn;
		private String goodsId;
		/**
		 * Number of likes as an int; whether this device liked it is the separate text flag
		 * isLove.
		 */
		private int loveGoodsCnt;
		private String title;
		private String goodsImg;
		private String goodsPrice;
		/**
		 * Kept as text, so test it against "Y" rather than reading it as a boolean.
		 */
		private String isLove;
		/**
		 * Stock as an int; an entry never set reads 0.
		 */
		private int stock;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getGoodsSn() {
			return goodsSn;
		}

		public void setGoodsSn(String goodsSn) {
			this.goodsSn = goodsSn;
		}

		public String getGoodsId() {
			return goodsId;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public int getLoveGoodsCnt() {
			return loveGoodsCnt;
		}

		public void setLoveGoodsCnt(int loveGoodsCnt) {
			this.loveGoodsCnt = loveGoodsCnt;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getGoodsImg() {
			return goodsImg;
		}

		public void setGoodsImg(String goodsImg) {
			this.goodsImg = goodsImg;
		}

		public String getGoodsPrice() {
			return goodsPrice;
		}

		public void setGoodsPrice(String goodsPrice) {
			this.goodsPrice = goodsPrice;
		}

		public String getIsLove() {
			return isLove;
		}

		public void setIsLove(String isLove) {
			this.isLove = isLove;
		}

		public int getStock() {
			return stock;
		}

		public void setStock(int stock) {
			this.stock = stock;
		}
	}
}
