/*
 * Extends ResponseInfo with a list of rebate goods entries; the entry type is a non-static inner
 * class, so each entry is tied to an enclosing list object. Entries are created through
 * getRebateGoodsInfo and attached with setList; nothing here adds them automatically.
 */
package org.valvovan.info;

import java.util.List;

public class RebateGoodsListInfo extends ResponseInfo{

	private static final long serialVersionUID = 1L;
	private List<RebateGoodsInfo> list;

	public List<RebateGoodsInfo> getList() {
		return list;
	}

	public void setList(List<RebateGoodsInfo> list) {
		this.list = list;
	}

	/**
	 * Inside the outer class, new RebateGoodsInfo() is bound to this list object; code elsewhere
	 * would need listInfo.new RebateGoodsInfo(). The returned entry is not placed in list.
	 */
	public RebateGoodsInfo getRebateGoodsInfo(){
		return new RebateGoodsInfo();
	}
	/**
	 * Being non-static, each instance holds an implicit reference to the RebateGoodsListInfo that
	 * created it. quantity and rebateStatus default to 0, while prices, ratio and amount are
	 * strings that must be parsed before any arithmetic.
	 */
	public class RebateGoodsInfo{
		private String itemImageUrl;    //图片URL
		private String productName; //商品名称
		private String newCode; //订单名
		private int quantity;   //订单商品数量
		private String finalPrice;      //售价
		private String commissionsRatio;        //佣金比例
		private String xiuPrice;
		private String rebateAmount;        //返利金额
		private int rebateStatus;       //返利状态
		private String remark;      //返利文案描述
		private String orderCode;
		
		public String getItemImageUrl() {
			return itemImageUrl;
		}
		public void setItemImageUrl(String itemImageUrl) {
			this.itemImageUrl = itemImageUrl;
		}
		public String getRemark() {
			return remark;
		}
		public void setRemark(String remark) {
			this.remark = remark;
		}
		public int getRebateStatus() {
			return rebateStatus;
		}
		public void setRebateStatus(int rebateStatus) {
			this.rebateStatus = rebateStatus;
		}
		public String getRebateAmount() {
			return rebateAmount;
		}
		public void setRebateAmount(String rebateAmount) {
			this.rebateAmount = rebateAmount;
		}
		public int getQuantity() {
			return quantity;
		}
		public void setQuantity(int quantity) {
			this.quantity = quantity;
		}
		public String getCommissionsRatio() {
			return commissionsRatio;
		}
		public void setCommissionsRatio(String commissionsRatio) {
			this.commissionsRatio = commissionsRatio;
		}
		public String getXiuPrice() {
			return xiuPrice;
		}
		public void setXiuPrice(String xiuPrice) {
			this.xiuPrice = xiuPrice;
		}
		public String getFinalPrice() {
			return finalPrice;
		}
		public void setFinalPrice(String finalPrice) {
			this.finalPrice = finalPrice;
		}
		public String getProductName() {
			return productName;
		}
		public void setProductName(String productName) {
			this.productName = productName;
		}
		public String getNewCode() {
			return newCode;
		}
		public void setNewCode(String newCode) {
			this.newCode = newCode;
		}
		public String getOrderCode() {
			return orderCode;
		}
		public void setOrderCode(String orderCode) {
			this.orderCode = orderCode;
		}
		
	}
}
