/*
 * Holds a response that carries a list of function blocks and a year bill entry, together with a
 * result flag, an error code and an error message. The outer class holds the list and the bill,
 * and each nested entity holds plain fields with setters and getters. There is no logic or
 * validation anywhere, so every value is stored and returned exactly as given, including null.
 */
package com.valvovan.app.basexiu.bean;

import java.util.List;

public class MeItemInfo extends JsonBean {
	/**
	 * Null until setFuncBlocks is called; the getter returns the stored list itself, so changes
	 * made through it show up here.
	 */
	private List<FuncBlocksEntity> funcBlocks;
	private YearBillEntity yearBill;
	
	public YearBillEntity getYearBill() {
		return yearBill;
	}

	public void setYearBill(YearBillEntity yearBill) {
		this.yearBill = yearBill;
	}

	/**
	 * These default to false, 0 and null until set; nothing here ties result to errorCode or
	 * errorMsg, so callers must read them together.
	 */
	private  boolean result;

	private  int errorCode;

	private  String errorMsg;

	public void setResult(boolean result) {
		this.result = result;
	}

	public void setErrorCode(int errorCode) {
		this.errorCode = errorCode;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public boolean isResult() {
		return result;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setFuncBlocks(List<FuncBlocksEntity> funcBlocks) {
		this.funcBlocks = funcBlocks;
	}

	public List<FuncBlocksEntity> getFuncBlocks() {
		return funcBlocks;
	}

	/**
	 * Groups a bill link and two image links; each setter stores its argument unchanged.
	 */
	public static class YearBillEntity extends JsonBean {
		private String yearBillUrl;
		private String yearBillImg1URL;
		private String yearBillImg2URL;
		
		public String getYearBillUrl() {
			return yearBillUrl;
		}
		public void setYearBillUrl(String yearBillUrl) {
			this.yearBillUrl = yearBillUrl;
		}
		public String getYearBillImg1URL() {
			return yearBillImg1URL;
		}
		public void setYearBillImg1URL(String yearBillImg1url) {
			yearBillImg1URL = yearBillImg1url;
		}
		public String getYearBillImg2URL() {
			return yearBillImg2URL;
		}
		public void setYearBillImg2URL(String yearBillImg2url) {
			yearBillImg2URL = yearBillImg2url;
		}
	}
	
	/**
	 * Describes one block entry; several flags such as isNeedLogin, status and animation are held
	 * as ints rather than booleans, so callers compare them against numeric codes.
	 */
	public static class FuncBlocksEntity extends JsonBean {
		private int block;//模块
		private String iconClickUrl;//模块内item跳转地址
		private String fontColor;
		private int type;//类型
		private int version;//版本号
		private int isNeedLogin;
		private int status;
		private String bgColor;
		private String name;
		private int animation;
		/**
		 * Carried as given; no sorting by orderSeq happens in this class, so list order is
		 * whatever the setter received.
		 */
		private int orderSeq;
		private int id;
		private String url;
		public void setBlock(int block) {
			this.block = block;
		}
		public void setIconClickUrl(String iconClickUrl) {
			this.iconClickUrl = iconClickUrl;
		}
		public void setFontColor(String fontColor) {
			this.fontColor = fontColor;
		}
		public void setType(int type) {
			this.type = type;
		}
		public void setVersion(int version) {
			this.version = version;
		}
		public void setIsNeedLogin(int isNeedLogin) {
			this.isNeedLogin = isNeedLogin;
		}
		public void setStatus(int status) {
			this.status = status;
		}
		public void setBgColor(String bgColor) {
			this.bgColor = bgColor;
		}
		public void setName(String name) {
			this.name = name;
		}
		public void setAnimation(int animation) {
			this.animation = animation;
		}
		public void setOrderSeq(int orderSeq) {
			this.orderSeq = orderSeq;
		}
		public void setId(int id) {
			this.id = id;
		}
		public void setUrl(String url) {
			this.url = url;
		}
		public int getBlock() {
			return block;
		}
		public String getIconClickUrl() {
			return iconClickUrl;
		}
		public String getFontColor() {
			return fontColor;
		}
		public int getType() {
			return type;
		}
		public int getVersion() {
			return version;
		}
		public int getIsNeedLogin() {
			return isNeedLogin;
		}
		public int getStatus() {
			return status;
		}
		public String getBgColor() {
			return bgColor;
		}
		public String getName() {
			return name;
		}
		public int getAnimation() {
			return animation;
		}
		public int getOrderSeq() {
			return orderSeq;
		}
		public int getId() {
			return id;
		}
		public String getUrl() {
			return url;
		}
	}
}
