/*
 * Models an order listing as plain serializable holders. BaseOrderInfo adds nothing to
 * BaseResponseInfo except two nested types: ListDataEntity for one order and GoodsListEntity for
 * one line item inside it. An order reaches its items through its goodsList reference, so a
 * ListDataEntity and that list carry everything held for the order. Every getter and setter reads
 * or writes its field directly, with no checks, conversion or derived values, and no call order is
 * needed. Amounts come in mixed forms, some as String and some as double, and nothing here
 * converts between them.
 */
package com.valvovan.app.basexiu.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

import java.io.Serializable;
import java.util.List;

/**
 * BaseOrderInfo declares no serialVersionUID of its own, unlike its two nested classes.
 */
@SuppressWarnings("serial")
public class BaseOrderInfo extends BaseResponseInfo {
	/**
	 * Static nested, so it can be built and serialized without an enclosing BaseOrderInfo
	 * instance; a non-static inner class would hold a hidden reference to one and pull it into
	 * every serialized order.
	 */
	public static class ListDataEntity implements Serializable {
		/**
		 * Fixed so that serialized orders stay readable after compatible edits such as added
		 * fields; changing this number makes earlier serialized instances fail with
		 * InvalidClassException.
		 */
		private static final long serialVersionUID = -3519003273225960341L;
		private String address;
		private String deliver;
		private int forbidComment;

		/**
		 * newStatus, status and showStatusName each sit beside an int code field; each setter
		 * writes only its own field, so the caller must keep a name and its code consistent.
		 */
		private String newStatus;
		private String imgUrl;
		private String orderId;
		private String orderNo;
		private String payType;
		/**
		 * Kept as text, unlike notAmount and confirmPaidFee, so any arithmetic must parse it
		 * first, and a null or non-numeric value only fails at that point.
		 */
		private String price;
		private String receiver;
		private String status;
		private String when;
		private String goodsId;
		private String lpStatus;
		private String skuCode;
		private boolean useProductPackaging;
		/**
		 * Reads 0 until setLeft runs, like every other numeric field here except notAmount.
		 */
		private long left;
		private int showStatusCode;
		private String showStatusName;

		private int newStatusCode;
		private int statusCode;
		/**
		 * Starts at -1 instead of Java's default 0, so an order whose notAmount was never set
		 * reads -1 and is distinct from one explicitly set to 0.
		 */
		private double notAmount = -1;
		private double confirmPaidFee;
		private int isMutilPay;
		/**
		 * A String, while minMutilPayAmount is a double, so this one must be parsed before the two
		 * can be compared.
		 */
		private String limitPayAmount;
		private double minMutilPayAmount;

		public String getLimitPayAmount() {
			return limitPayAmount;
		}

		public void setLimitPayAmount(String limitPayAmount) {
			this.limitPayAmount = limitPayAmount;
		}
		public double getMinMutilPayAmount() {
			return minMutilPayAmount;
		}

		public void setMinMutilPayAmount(double minMutilPayAmount) {
			this.minMutilPayAmount = minMutilPayAmount;
		}

		public double getNotAmount() {
			return notAmount;
		}

		public void setNotAmount(double notAmount) {
			this.notAmount = notAmount;
		}

		public double getConfirmPaidFee() {
			return confirmPaidFee;
		}

		public void setConfirmPaidFee(double confirmPaidFee) {
			this.confirmPaidFee = confirmPaidFee;
		}

		public int getIsMutilPay() {
			return isMutilPay;
		}

		public void setIsMutilPay(int isMutilPay) {
			this.isMutilPay = isMutilPay;
		}

		public void setAddress(String address) {
			this.address = address;
		}

		public void setDeliver(String deliver) {
			this.deliver = deliver;
		}

		public void setForbidComment(int forbidComment) {
			this.forbidComment = forbidComment;
		}

		public void setGoodsId(String goodsId) {
			this.goodsId = goodsId;
		}

		public void setImgUrl(String imgUrl) {
			this.imgUrl = imgUrl;
		}

		public void setLpStatus(String lpStatus) {
			this.lpStatus = lpStatus;
		}

		public void setNewStatus(String newStatus) {
			this.newStatus = newStatus;
		}

		public void setNewStatusCode(int newStatusCode) {
			this.newStatusCode = newStatusCode;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public void setOrderNo(String orderNo) {
			this.orderNo = orderNo;
		}

		public void setPayType(String payType) {
			this.payType = payType;
		}

		public void setPrice(String price) {
			this.price = price;
		}

		public void setReceiver(String receiver) {
			this.receiver = receiver;
		}

		public void setShowStatusCode(int showStatusCode) {
			this.showStatusCode = showStatusCode;
		}

		public void setShowStatusName(String showStatusName) {
			this.showStatusName = showStatusName;
		}

		public void setSkuCode(String skuCode) {
			this.skuCode = skuCode;
		}

		public void setStatus(String status) {
			this.status = status;
		}

		public void setStatusCode(int statusCode) {
			this.statusCode = statusCode;
		}

		public void setUseProductPackaging(boolean useProductPackaging) {
			this.useProductPackaging = useProductPackaging;
		}

		public void setWhen(String when) {
			this.when = when;
		}

		/**
		 * Null until setGoodsList runs; no empty list is created, so code that iterates it must
		 * check for null first.
		 */
		private List<GoodsListEntity> goodsList;

		/**
		 * Stores the caller's list itself, not a copy, so later changes to that list show through
		 * getGoodsList and in the order's serialized form.
		 */
		public void setGoodsList(List<GoodsListEntity> goodsList) {
			this.goodsList = goodsList;
		}

		public String getAddress() {
			return address;
		}

		public String getDeliver() {
			return deliver;
		}

		public int getForbidComment() {
			return forbidComment;
		}

		public String getGoodsId() {
			return goodsId;
		}

		public String getImgUrl() {
			return imgUrl;
		}

		public String getLpStatus() {
			return lpStatus;
		}

		public String getNewStatus() {
			return newStatus;
		}

		public int getNewStatusCode() {
			return newStatusCode;
		}

		public String getOrderId() {
			return orderId;
		}

		public String getOrderNo() {
			return orderNo;
		}

		public String getPayType() {
			return payType;
		}

		public String getPrice() {
			return price;
		}

		public String getReceiver() {
			return receiver;
		}

		public int getShowStatusCode() {
			return showStatusCode;
		}

		public String getShowStatusName() {
			return showStatusName;
		}

		public String getSkuCode() {
			return skuCode;
		}

		public String getStatus() {
			return status;
		}

		public int getStatusCode() {
			return statusCode;
		}

		/**
		 * Named with the JavaBeans "is" prefix for boolean getters, so bean introspection sees a
		 * property called useProductPackaging.
		 */
		public boolean isUseProductPackaging() {
			return useProductPackaging;
		}

		public String getWhen() {
			return when;
		}

		public List<GoodsListEntity> getGoodsList() {
			return goodsList;
		}

		public long getLeft() {
			return left;
		}

		public void setLeft(long left) {
			this.left = left;
		}

		/**
		 * One line item of an order, reached through ListDataEntity.goodsList. It is static nested
		 * for the same serialization reason as ListDataEntity and holds no link back to its order.
		 */
		public static class GoodsListEntity implements Serializable {
			private static final long serialVersionUID = 403789848659226978L;
			private String discountPrice;
			private String goodsAmount;
			private String goodsId;
			private String goodsImg;
			private String goodsName;
			private String goodsProperties;
			private String goodsSn;
			/**
			 * orderDetailId, refundRecord and refundableQuantity are ints that read 0 until set,
			 * so an unset value and a real 0 look the same.
			 */
			private int orderDetailId;
			private int refundRecord;
			private int refundableQuantity;
			/**
			 * ListDataEntity also has skuCode and goodsId; the two levels are stored separately,
			 * and nothing keeps them in step.
			 */
			private String skuCode;
			private int deliverType;
			private String zsPrice;
			private int goodAreaType;  //商品来源

			public void setGoodAreaType(int goodAreaType) {
				this.goodAreaType = goodAreaType;
			}

			public void setDeliverType(int deliverType) {
				this.deliverType = deliverType;
			}

			public void setDiscountPrice(String discountPrice) {
				this.discountPrice = discountPrice;
			}

			public void setGoodsAmount(String goodsAmount) {
				this.goodsAmount = goodsAmount;
			}

			public void setGoodsId(String goodsId) {
				this.goodsId = goodsId;
			}

			public void setGoodsImg(String goodsImg) {
				this.goodsImg = goodsImg;
			}

			public void setGoodsName(String goodsName) {
				this.goodsName = goodsName;
			}

			public void setGoodsProperties(String goodsProperties) {
				this.goodsProperties = goodsProperties;
			}

			public void setGoodsSn(String goodsSn) {
				this.goodsSn = goodsSn;
			}

			public void setOrderDetailId(int orderDetailId) {
				this.orderDetailId = orderDetailId;
			}

			public void setRefundRecord(int refundRecord) {
				this.refundRecord = refundRecord;
			}

			public void setRefundableQuantity(int refundableQuantity) {
				this.refundableQuantity = refundableQuantity;
			}

			public void setSkuCode(String skuCode) {
				this.skuCode = skuCode;
			}

			public void setZsPrice(String zsPrice) {
				this.zsPrice = zsPrice;
			}

			public int getGoodAreaType() {
				return goodAreaType;
			}

			public int getDeliverType() {
				return deliverType;
			}

			public String getDiscountPrice() {
				return discountPrice;
			}

			public String getGoodsAmount() {
				return goodsAmount;
			}

			public String getGoodsId() {
				return goodsId;
			}

			public String getGoodsImg() {
				return goodsImg;
			}

			public String getGoodsName() {
				return goodsName;
			}

			public String getGoodsProperties() {
				return goodsProperties;
			}

			public String getGoodsSn() {
				return goodsSn;
			}

			public int getOrderDetailId() {
				return orderDetailId;
			}

			public int getRefundRecord() {
				return refundRecord;
			}

			public int getRefundableQuantity() {
				return refundableQuantity;
			}

			public String getSkuCode() {
				return skuCode;
			}

			public String getZsPrice() {
				return zsPrice;
			}

		}
	}
}
