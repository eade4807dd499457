/*
 * Holds one goods entry as plain fields with getters and setters. No field is checked or derived
 * from another.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/** A goods the user bought or follows, as the goods tag lists show it. */
public class SGoodInfo extends JsonBean {
	private static final long serialVersionUID = 1L;

	/**
	 * Zero until set, since int fields default to 0.
	 */
	private int goodsId;
	private String goodsImg;
	/**
	 * Kept apart from goodsImg. Nothing here chooses between the two pictures.
	 */
	private String buyGoodsImg;
	private String goodsName;
	/**
	 * The price stays text, so nothing here parses or formats it.
	 */
	private String goodsPrice;

	public int getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(int goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getBuyGoodsImg() {
		return buyGoodsImg;
	}

	public void setBuyGoodsImg(String buyGoodsImg) {
		this.buyGoodsImg = buyGoodsImg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}
}
