/*
 * Serializable holder for one goods record: identity, images, prices, sale state, style and size
 * data, customs and transport figures, and a result flag with an error code and message. Every
 * accessor only reads or writes its own field, with no validation, conversion or defaults. Money
 * values and most numbers are kept as strings, so any arithmetic or comparison needs the caller to
 * parse them first. Unset int fields read as 0 and unset references read as null. toString joins
 * the fields into one line for logging.
 */
package org.valvovan.info;

import java.io.Serializable;
import java.util.List;

import modules.shopping.bean.ActivityItemInfo;

public class GoodsInfo implements Serializable {

	/**
	 * Java serialization checks this value when reading bytes back; changing it makes instances
	 * written under the old value fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private String goodsId;
	private String goodsImg;
	private String goodsName;
	private String goodsSn;
	/**
	 * Kept as a raw int and returned unchanged by getIsActivityGoods; nothing here maps it to a
	 * boolean, and it reads 0 until setIsActivityGoods is called.
	 */
	private int isActivityGoods;// 是否是活动商品
	/**
	 * price and zsPrice are strings, so ordering them as text is not numeric: "10.00" sorts before
	 * "9.00" because '1' < '9'. Parse them before comparing or summing.
	 */
	private String price;
	private String zsPrice;
	private int stateOnsale;// 商品上架状态
	private String activity_id;
	private String colors;
	private String sizes;
	private String description;
	private String discount;
	private String goodsImgUrl;
	private String imgList;
	private String bigImgList;
	/**
	 * Both default to 0, so code reading them cannot tell a stored 0 from a value that was never
	 * set.
	 */
	private int primColor;// 主色值
	private int primSize;// 主色尺码值
	private String goodsProperties;// 已选择属性
	private String leaveTime;
	private String sizeUrl;
	private String styleSku;//sku
	private String tranport;
	private String curTime;
	private String goodsInnerId;
	private String goodsDetail;
	private String styleMatrix;//商品属性矩阵
	private String supplierName;
	private String supportRejected;
	private String catalogId;
	private String time;
	/**
	 * Null until setComparePriceInfo is called; if it is non-null when the object is serialized,
	 * its class must also be serializable, or writeObject throws NotSerializableException.
	 */
	private ComparePriceInfo comparePriceInfo;
	private int brandId;
	private String brandName;
	private String errorMsg;
	private String errorCode;
	/**
	 * Defaults to false; the boolean getter is named isResult, not getResult, following the
	 * JavaBean convention for boolean properties.
	 */
	private boolean result;

	private String city;
	private String deliveryTime;
	private String flowImgURL;
	/**
	 * Stored and returned as the same list reference, so elements a caller adds or removes later
	 * show up in this object. When serialized, the list and its ActivityItemInfo elements must be
	 * serializable.
	 */
	private List<ActivityItemInfo> activityItemList;
	private String basePrice;
	private String evalCustomsTax;
	private String isCustoms;
	private String priceComponentName;
	private String realCustomsTax;
	private String totalPriceComponent;
	private String transportCost;

	/**
	 * Unlike the other fields, commentNum does not appear in toString output.
	 */
	private int commentNum; // 商品评论数

	public int getCommentNum() {
		return commentNum;
	}

	public void setCommentNum(int commentNum) {
		this.commentNum = commentNum;
	}

	public ComparePriceInfo getComparePriceInfo() {
		return comparePriceInfo;
	}

	public void setComparePriceInfo(ComparePriceInfo comparePriceInfo) {
		this.comparePriceInfo = comparePriceInfo;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getGoodsInnerId() {
		return goodsInnerId;
	}

	public void setGoodsInnerId(String goodsInnerId) {
		this.goodsInnerId = goodsInnerId;
	}

	public String getBasePrice() {
		return basePrice;
	}

	public void setBasePrice(String basePrice) {
		this.basePrice = basePrice;
	}

	public String getEvalCustomsTax() {
		return evalCustomsTax;
	}

	public void setEvalCustomsTax(String evalCustomsTax) {
		this.evalCustomsTax = evalCustomsTax;
	}

	public String getIsCustoms() {
		return isCustoms;
	}

	public void setIsCustoms(String isCustoms) {
		this.isCustoms = isCustoms;
	}

	public String getPriceComponentName() {
		return priceComponentName;
	}

	public void setPriceComponentName(String priceComponentName) {
		this.priceComponentName = priceComponentName;
	}

	public String getRealCustomsTax() {
		return realCustomsTax;
	}

	public void setRealCustomsTax(String realCustomsTax) {
		this.realCustomsTax = realCustomsTax;
	}

	public String getTotalPriceComponent() {
		return totalPriceComponent;
	}

	public void setTotalPriceComponent(String totalPriceComponent) {
		this.totalPriceComponent = totalPriceComponent;
	}

	public String getTransportCost() {
		return transportCost;
	}

	public void setTransportCost(String transportCost) {
		this.transportCost = transportCost;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getDeliveryTime() {
		return deliveryTime;
	}

	public void setDeliveryTime(String deliveryTime) {
		this.deliveryTime = deliveryTime;
	}

	public String getFlowImgURL() {
		return flowImgURL;
	}

	public void setFlowImgURL(String flowImgURL) {
		this.flowImgURL = flowImgURL;
	}

	public List<ActivityItemInfo> getActivityItemList() {
		return activityItemList;
	}

	/**
	 * Keeps the caller's list itself, not a copy; later changes made through either reference
	 * affect both.
	 */
	public void setActivityItemList(List<ActivityItemInfo> activityItemList) {
		this.activityItemList = activityItemList;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getStyleMatrix() {
		return styleMatrix;
	}

	public void setStyleMatrix(String styleMatrix) {
		this.styleMatrix = styleMatrix;
	}

	public String getGoodsDetail() {
		return goodsDetail;
	}

	public void setGoodsDetail(String goodsDetail) {
		this.goodsDetail = goodsDetail;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount;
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

	public String getZsPrice() {
		return zsPrice;
	}

	public void setZsPrice(String zsPrice) {
		this.zsPrice = zsPrice;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getColors() {
		return colors;
	}

	public void setColors(String colors) {
		this.colors = colors;
	}

	public String getSizes() {
		return sizes;
	}

	public void setSizes(String sizes) {
		this.sizes = sizes;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGoodsImgUrl() {
		return goodsImgUrl;
	}

	public void setGoodsImgUrl(String goodsImgUrl) {
		this.goodsImgUrl = goodsImgUrl;
	}

	public String getImgList() {
		return imgList;
	}

	public void setImgList(String imgList) {
		this.imgList = imgList;
	}

	public String getBigImgList() {
		return bigImgList;
	}

	public void setBigImgList(String bigImgList) {
		this.bigImgList = bigImgList;
	}

	public int getPrimColor() {
		return primColor;
	}

	public void setPrimColor(int primColor) {
		this.primColor = primColor;
	}

	public int getPrimSize() {
		return primSize;
	}

	public void setPrimSize(int primSize) {
		this.primSize = primSize;
	}

	public String getGoodsProperties() {
		return goodsProperties;
	}

	public void setGoodsProperties(String goodsProperties) {
		this.goodsProperties = goodsProperties;
	}

	public String getLeaveTime() {
		return leaveTime;
	}

	public void setLeaveTime(String leaveTime) {
		this.leaveTime = leaveTime;
	}

	public String getSizeUrl() {
		return sizeUrl;
	}

	public void setSizeUrl(String sizeUrl) {
		this.sizeUrl = sizeUrl;
	}

	public String getStyleSku() {
		return styleSku;
	}

	public void setStyleSku(String styleSku) {
		this.styleSku = styleSku;
	}

	public String getTranport() {
		return tranport;
	}

	public void setTranport(String tranport) {
		this.tranport = tranport;
	}

	public String getCurTime() {
		return curTime;
	}

	public void setCurTime(String curTime) {
		this.curTime = curTime;
	}

	public int getStateOnsale() {
		return stateOnsale;
	}

	public void setStateOnsale(int stateOnsale) {
		this.stateOnsale = stateOnsale;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Returns false for a newly built instance until setResult(true) is called.
	 */
	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public int getBrandId() {
		return brandId;
	}

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public String getSupplierName() {
		return supplierName;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getSupportRejected() {
		return supportRejected;
	}

	public void setSupportRejected(String supportRejected) {
		this.supportRejected = supportRejected;
	}

	public String getCatalogId() {
		return catalogId;
	}

	public void setCatalogId(String catalogId) {
		this.catalogId = catalogId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * Builds one line from the fields in the order they are concatenated, not their declaration
	 * order. Null fields print as "null", and comparePriceInfo and activityItemList print through
	 * their own toString, e.g. "[a, b]" for a two-item list.
	 */
	@Override
	public String toString() {
		return "GoodsInfo [goodsId=" + goodsId + ", goodsInnerId="
				+ goodsInnerId + ", goodsImg=" + goodsImg + ", goodsName="
				+ goodsName + ", goodsSn=" + goodsSn + ", isActivityGoods="
				+ isActivityGoods + ", price=" + price + ", zsPrice=" + zsPrice
				+ ", stateOnsale=" + stateOnsale + ", activity_id="
				+ activity_id + ", colors=" + colors + ", sizes=" + sizes
				+ ", description=" + description + ", discount=" + discount
				+ ", goodsImgUrl=" + goodsImgUrl + ", imgList=" + imgList
				+ ", bigImgList=" + bigImgList + ", primColor=" + primColor
				+ ", primSize=" + primSize + ", goodsProperties="
				+ goodsProperties + ", leaveTime=" + leaveTime + ", sizeUrl="
				+ sizeUrl + ", styleSku=" + styleSku + ", tranport=" + tranport
				+ ", curTime=" + curTime + ", goodsDetail=" + goodsDetail
				+ ", styleMatrix=" + styleMatrix + ", supplierName="
				+ supplierName + ", supportRejected=" + supportRejected
				+ ", catalogId=" + catalogId + ", time=" + time
				+ ", comparePriceInfo=" + comparePriceInfo + ", brandId="
				+ brandId + ", brandName=" + brandName + ", errorMsg="
				+ errorMsg + ", result=" + result + ", errorCode=" + errorCode
				+ ", city=" + city + ", deliveryTime=" + deliveryTime
				+ ", flowImgURL=" + flowImgURL + ", activityItemList="
				+ activityItemList + ", basePrice=" + basePrice
				+ ", evalCustomsTax=" + evalCustomsTax + ", isCustoms="
				+ isCustoms + ", priceComponentName=" + priceComponentName
				+ ", realCustomsTax=" + realCustomsTax
				+ ", totalPriceComponent=" + totalPriceComponent
				+ ", transportCost=" + transportCost + "]";
	}

}
