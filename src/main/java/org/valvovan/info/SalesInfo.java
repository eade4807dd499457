package org.valvovan.info;

import java.io.Serializable;

/**
 * One sale (topic) of a home channel (/cx/getActList.shtml), with the page count of its list.
 */
public class SalesInfo implements Serializable {
	private int totalPage;
	private String activity_id;
	private String mobile_pic;
	private String start_time;
	private String end_time;
	private String name;
	/** 0 native goods list, 1 web page at urlH5. */
	private int content_type;
	private String urlH5;

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

	public String getActivity_id() {
		return activity_id;
	}

	public void setActivity_id(String activity_id) {
		this.activity_id = activity_id;
	}

	public String getMobile_pic() {
		return mobile_pic;
	}

	public void setMobile_pic(String mobile_pic) {
		this.mobile_pic = mobile_pic;
	}

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getContent_type() {
		return content_type;
	}

	public void setContent_type(int content_type) {
		this.content_type = content_type;
	}

	public String getUrlH5() {
		return urlH5;
	}

	public void setUrlH5(String urlH5) {
		this.urlH5 = urlH5;
	}
}
