package org.valvovan.info;

/**
 * 品牌信息: a brand's names, banner picture and story.
 */
public class BrandInfo {
	private int brandId;
	private String brandName;
	private String enName;
	private String brandImg;
	private String story;

	public void setBrandId(int brandId) {
		this.brandId = brandId;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public void setEnName(String enName) {
		this.enName = enName;
	}

	public String getBrandImg() {
		return brandImg;
	}

	public void setBrandImg(String brandImg) {
		this.brandImg = brandImg;
	}

	public void setStory(String story) {
		this.story = story;
	}
}
