/*
 * Carries one brand sale as text fields only, its times included, so a caller parses startTime and
 * endTime before comparing them.
 */
package org.valvovan.info;

import java.io.Serializable;

/**
 * 品牌卖场: one sale (topic) of a brand; start and end are milliseconds as text.
 */
public class SelectBrandStoreInfo implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Activity id as text, not an int.
	 */
	private String activityId;
	private String brandName;
	/**
	 * Milliseconds as text: "1000" means one second after the epoch, so parse it with
	 * Long.parseLong before comparing it with the clock.
	 */
	private String startTime;
	private String endTime;
	private String name;
	private String mobilePic;

	public String getActivityId() {
		return activityId;
	}

	public void setActivityId(String activityId) {
		this.activityId = activityId;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobilePic() {
		return mobilePic;
	}

	public void setMobilePic(String mobilePic) {
		this.mobilePic = mobilePic;
	}
}
