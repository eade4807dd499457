/*
 * Describes one goods item, with its id, serial number, name, image, price strings and two int
 * state fields, all stored and returned unchanged. Prices, discount and goodsId are strings, so
 * any numeric use needs parsing by the caller; toString joins all nine fields into one line.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.SBean;

public class SMyBuyApplyGoodsInfo extends SBean {

	/**
	 * Java serialization compares this value on read; changing it makes data written with the old
	 * value fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;
	private String discount;

	private String goodsId;

	private String goodsImg;

	private String goodsName;

	private String goodsSn;

	/**
	 * Int flag with no range check; the class gives no meaning to its values.
	 */
	private int isActivityGoods;

	private String price;

	private int stateOnsale;

	/**
	 * Stored beside price as a separate string; nothing here compares the two or derives one from
	 * the other.
	 */
	private String zsPrice;

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsImg() {
		return goodsImg;
	}

	public void setGoodsImg(String goodsImg) {
		this.goodsImg = goodsImg;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsSn() {
		return goodsSn;
	}

	public void setGoodsSn(String goodsSn) {
		this.goodsSn = goodsSn;
	}

	public int getIsActivityGoods() {
		return isActivityGoods;
	}

	public void setIsActivityGoods(int isActivityGoods) {
		this.isActivityGoods = isActivityGoods;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getStateOnsale() {
		return stateOnsale;
	}

	public void setStateOnsale(int stateOnsale) {
		this.stateOnsale = stateOnsale;
	}

	public String getZsPrice() {
		return zsPrice;
	}

	public void setZsPrice(String zsPrice) {
		this.zsPrice = zsPrice;
	}

	@Override
	public String toString() {
		return "SMyBuyApplyGoodsInfo{" +
				"discount='" + discount + '\'' +
				", goodsId='" + goodsId + '\'' +
				", goodsImgUrl='" + goodsImg + '\'' +
				", goodsName='" + goodsName + '\'' +
				", goodsSn='" + goodsSn + '\'' +
				", isActivityGoods=" + isActivityGoods +
				", price='" + price + '\'' +
				", stateOnsale=" + stateOnsale +
				", zsPrice='" + zsPrice + '\'' +
				'}';
	}
}
