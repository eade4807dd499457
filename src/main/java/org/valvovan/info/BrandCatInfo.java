package org.valvovan.info;

/**
 * 品牌点评分类: a category of a brand's reviewed goods, under its first-level category.
 */
public class BrandCatInfo {
	private String firstCatCode;
	private String classCode;
	private String className;

	public void setFirstCatCode(String firstCatCode) {
		this.firstCatCode = firstCatCode;
	}

	public String getClassCode() {
		return classCode;
	}

	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}
}
