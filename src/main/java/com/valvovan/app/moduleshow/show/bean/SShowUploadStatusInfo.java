package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.ArrayList;

/**
 * A show on its way to the server: what is sent (the show, its topic, the picture files) and how
 * far it got (uploadStatus 0 uploading, 1 failed).
 */
public class SShowUploadStatusInfo extends JsonBean {

	private SSimpleShowInfo json;
	private String topicId;
	private ArrayList<String> picFileList;
	private String userId;
	private int uploadStatus;

	public SSimpleShowInfo getJson() {
		return json;
	}

	public void setJson(SSimpleShowInfo json) {
		this.json = json;
	}

	public String getTopicId() {
		return topicId;
	}

	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}

	public ArrayList<String> getPicFileList() {
		return picFileList;
	}

	public void setPicFileList(ArrayList<String> picFileList) {
		this.picFileList = picFileList;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public int getUploadStatus() {
		return uploadStatus;
	}

	public void setUploadStatus(int uploadStatus) {
		this.uploadStatus = uploadStatus;
	}
}
