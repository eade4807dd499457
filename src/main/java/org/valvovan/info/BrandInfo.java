package org.valvovan.info;

/**
 * 品牌信息: a brand's names, banner picture and story.
 */
public class BrandInfo extends com.valvovan.app.moduleshoppingguide.shoppingGuide.brand.info.BrandInfo {
	private String story;

	public void setStory(String story) {
		this.story = story;
	}
}
