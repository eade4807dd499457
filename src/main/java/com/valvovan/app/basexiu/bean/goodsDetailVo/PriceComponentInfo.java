/*
 * Holds the price breakdown shown for a goods item: a title, a total, a base price, actual and
 * estimated customs tax, a transport cost and a customs flag. Every amount stays a string as
 * received, such as "60.00", with no arithmetic, so nothing here checks that the parts add up to
 * totalPriceComponent.
 */
package com.valvovan.app.basexiu.bean.goodsDetailVo;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 *
 * @DESC: 价格构成
 *
 *       {"priceComponentName": "为您提供","totalPriceComponent": "7593.00",
 *       "basePrice": "60.00", "realCustomsTax": "6.00",
 *       "evalCustomsTax": "112.00", "transportCost": "20.00"}
 */
public class PriceComponentInfo extends JsonBean {

	/**
	 * Fixed serialization id; Java compares it when instances are serialized and read back.
	 */
	private static final long serialVersionUID = 7094719315012225069L;

    private boolean isCustoms;
    /**
     * 价格描述标题
     */
    private String priceComponentName;

    /**
     * 商品价格
     */
    private String totalPriceComponent;

    /**
     * 商品金额
     */
    private String basePrice;

    /**
     * 实征关税
     */
    private String realCustomsTax;

    /**
     * 预估完税价格
     */
    private String evalCustomsTax;

    /**
     * 国际运送费用
     */
    private String transportCost;

    /**
     * The getter is named isCustoms and the setter setIsCustoms, so tools that match accessors by
     * JavaBeans naming see two different property names.
     */
    public boolean isCustoms() {
        return isCustoms;
    }

    public void setIsCustoms(boolean isCustoms) {
        this.isCustoms = isCustoms;
    }

    public String getPriceComponentName() {
		return priceComponentName;
	}

	public void setPriceComponentName(String priceComponentName) {
		this.priceComponentName = priceComponentName;
	}

	public String getTotalPriceComponent() {
		return totalPriceComponent;
	}

	public void setTotalPriceComponent(String totalPriceComponent) {
		this.totalPriceComponent = totalPriceComponent;
	}

	public String getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(String basePrice) {
		this.basePrice = basePrice;
	}

	public String getRealCustomsTax() {
		return realCustomsTax;
	}

	public void setRealCustomsTax(String realCustomsTax) {
		this.realCustomsTax = realCustomsTax;
	}

	public String getEvalCustomsTax() {
		return evalCustomsTax;
	}

	public void setEvalCustomsTax(String evalCustomsTax) {
		this.evalCustomsTax = evalCustomsTax;
	}

	public String getTransportCost() {
		return transportCost;
	}

	public void setTransportCost(String transportCost) {
		this.transportCost = transportCost;
	}

	/**
	 * Prints all seven fields with string values in quotes, so a null amount appears as
	 * basePrice='null'.
	 */
	@Override
	public String toString() {
		return "PriceComponentInfo{" +
				"isCustoms=" + isCustoms +
				", priceComponentName='" + priceComponentName + '\'' +
				", totalPriceComponent='" + totalPriceComponent + '\'' +
				", basePrice='" + basePrice + '\'' +
				", realCustomsTax='" + realCustomsTax + '\'' +
				", evalCustomsTax='" + evalCustomsTax + '\'' +
				", transportCost='" + transportCost + '\'' +
				'}';
	}
}
