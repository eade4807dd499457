package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * Holds the rating summary of one comment dimension: its name, id, average as a double, total
 * satisfaction, comment count and a percent.
 */
public class SCommentDimensionInfo extends JsonBean {
	private String dimensionName;
	/**
	 * A double, so a fractional average is kept.
	 */
	private double aveNumber;
	private int dimensionId;
	private int totalNumber;// 总满意度
	private int totalRecord;// 评论数

	public String getDimensionName() {
		return dimensionName;
	}

	public void setDimensionName(String dimensionName) {
		this.dimensionName = dimensionName;
	}

	public double getAveNumber() {
		return aveNumber;
	}

	public void setAveNumber(double aveNumber) {
		this.aveNumber = aveNumber;
	}

	public int getDimensionId() {
		return dimensionId;
	}

	public void setDimensionId(int dimensionId) {
		this.dimensionId = dimensionId;
	}

	public int getTotalNumber() {
		return totalNumber;
	}

	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}

	public int getTotalRecord() {
		return totalRecord;
	}

	public void setTotalRecord(int totalRecord) {
		this.totalRecord = totalRecord;
	}

	/**
	 * Set from outside; nothing in this class derives it from the totals.
	 */
	private int percent;

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}
}
