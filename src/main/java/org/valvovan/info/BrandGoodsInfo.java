/*
 * Holds one goods entry with its prices as ints and its discount as a string. xiuPrice, finalPrice
 * and totalCount have setters only. pageCount and totalCount describe the whole list, so any one
 * element tells the paging of the response.
 */
package org.valvovan.info;

/**
 * 品牌商品: one goods of a brand's list, with the list's page count and size copied in.
 */
public class BrandGoodsInfo {
	private String id;
	private String name;
	private String imgUrl;
	private boolean soldOut;
	private int xiuPrice;
	private int mktPrice;
	private int finalPrice;
	private int showPrice;
	/**
	 * The discount is kept as the text received, and callers get it unparsed.
	 */
	private String disCount;
	private int pageCount;
	private int totalCount;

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

	public void setXiuPrice(int xiuPrice) {
		this.xiuPrice = xiuPrice;
	}

	public int getMktPrice() {
		return mktPrice;
	}

	public void setMktPrice(int mktPrice) {
		this.mktPrice = mktPrice;
	}

	public void setFinalPrice(int finalPrice) {
		this.finalPrice = finalPrice;
	}

	/**
	 * showPrice is kept apart from the market and final prices; nothing in this class works it out
	 * from them.
	 */
	public int getShowPrice() {
		return showPrice;
	}

	public void setShowPrice(int showPrice) {
		this.showPrice = showPrice;
	}

	public String getDisCount() {
		return disCount;
	}

	public void setDisCount(String disCount) {
		this.disCount = disCount;
	}

	/**
	 * Every item of one response holds the same value, so the first element can drive paging.
	 */
	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
}
