/*
 * Holds a list of navigation menu entries. Each entry is a nested JsonBean with plain getters and
 * setters for its background color, icon urls, title, sort order, link, version and an animation
 * code. No accessor reads or changes any field but its own, so every value is exactly what a
 * caller or deserializer last set.
 */
package org.valvovan.info;

import com.valvovan.app.basexiu.bean.JsonBean;

import java.util.List;

public class FindMenuInfoList extends Bean {
	/**
	 * Null until setAppNavMenuList runs. The getter hands back the same list reference that was
	 * set, so changes a caller makes to that list show up here too.
	 */
	private List<MainAppNavMenuInfo> appNavMenuList;

	public List<MainAppNavMenuInfo> getAppNavMenuList() {
		return appNavMenuList;
	}

	public void setAppNavMenuList(List<MainAppNavMenuInfo> appNavMenuList) {
		this.appNavMenuList = appNavMenuList;
	}


	public static class MainAppNavMenuInfo extends JsonBean {

		//背景颜色
		private String bgColor;
		//图标链接
		private String iconClickUrl;
		//导航图标
		private String iconUrl;
		//标题
		private String name;
		//排序字段
		private int orderSeq;
		//链接
		private String url;
		//版本
		private int version;
		/**
		 * Like orderSeq and version, this int reads 0 when it was never set.
		 */
		private int animation;

		public void setBgColor(String bgColor) {
			this.bgColor = bgColor;
		}

		public void setIconClickUrl(String iconClickUrl) {
			this.iconClickUrl = iconClickUrl;
		}

		public void setIconUrl(String iconUrl) {
			this.iconUrl = iconUrl;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setOrderSeq(int orderSeq) {
			this.orderSeq = orderSeq;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public void setVersion(int version) {
			this.version = version;
		}

		public String getBgColor() {
			return bgColor;
		}

		public String getIconClickUrl() {
			return iconClickUrl;
		}

		public String getIconUrl() {
			return iconUrl;
		}

		public String getName() {
			return name;
		}

		public int getOrderSeq() {
			return orderSeq;
		}

		public String getUrl() {
			return url;
		}

		public int getVersion() {
			return version;
		}

		//动画code
		public int getAnimation() {
			return animation;
		}

		public void setAnimation(int animation) {
			this.animation = animation;
		}
	}

}
