/*
 * Carries one attribute of commented goods in four plain fields. attrType picks whether attrDesc
 * or attrValue applies, and nothing here checks that the chosen one is set.
 */
package com.valvovan.app.moduleshow.show.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * An attribute of the commented goods: type 1 shows its description, type 2 its value.
 */
public class SCommentAttInfo extends JsonBean {
	/**
	 * Zero when unset, since int fields default to 0, and 0 matches neither attribute type.
	 */
	private int attrType;
	private String attrName;
	private String attrDesc;
	private String attrValue;

	public int getAttrType() {
		return attrType;
	}

	public void setAttrType(int attrType) {
		this.attrType = attrType;
	}

	public String getAttrName() {
		return attrName;
	}

	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	public String getAttrDesc() {
		return attrDesc;
	}

	public void setAttrDesc(String attrDesc) {
		this.attrDesc = attrDesc;
	}

	public String getAttrValue() {
		return attrValue;
	}

	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}
}
