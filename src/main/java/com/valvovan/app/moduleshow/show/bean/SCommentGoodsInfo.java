/*
 * Holds four text fields describing the goods under a comment, with getters and setters and no
 * checks, so any of them stays null until set.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * The goods a comment is about (评论商品信息): name, picture and the colour and size bought.
 */
public class SCommentGoodsInfo extends JsonBean {
	private String prodName;
	/**
	 * A picture address kept as text. Nothing here loads it or checks it.
	 */
	private String prodImgUrl;
	private String prodColor;
	private String prodSize;

	public String getProdName() {
		return prodName;
	}

	public void setProdName(String prodName) {
		this.prodName = prodName;
	}

	public String getProdImgUrl() {
		return prodImgUrl;
	}

	public void setProdImgUrl(String prodImgUrl) {
		this.prodImgUrl = prodImgUrl;
	}

	public String getProdColor() {
		return prodColor;
	}

	public void setProdColor(String prodColor) {
		this.prodColor = prodColor;
	}

	public String getProdSize() {
		return prodSize;
	}

	public void setProdSize(String prodSize) {
		this.prodSize = prodSize;
	}
}
