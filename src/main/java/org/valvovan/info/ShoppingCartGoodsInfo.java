package org.valvovan.info;

/**
 * 购物车商品: one goods line of the cart kept on the phone (DBHelper's shopping cart table).
 */
public class ShoppingCartGoodsInfo extends modules.shopping.bean.ShoppingCartGoodsInfo {
	private static final long serialVersionUID = 1L;
	private String purchasePrice;
	private int goodsAmount;
	private String skuCode;
	private String isChoose;

	public String getPurchasePrice() {
		return purchasePrice;
	}

	public void setPurchasePrice(String purchasePrice) {
		this.purchasePrice = purchasePrice;
	}

	public int getGoodsAmount() {
		return goodsAmount;
	}

	public void setGoodsAmount(int goodsAmount) {
		this.goodsAmount = goodsAmount;
	}

	public String getSkuCode() {
		return skuCode;
	}

	public void setSkuCode(String skuCode) {
		this.skuCode = skuCode;
	}

	/** "1" when the line is chosen for checkout. */
	public String getIsChoose() {
		return isChoose;
	}

	public void setIsChoose(String isChoose) {
		this.isChoose = isChoose;
	}
}
