/*
 * Turns a stored width and height into a width/height float and a ratio-type code, and
 * getRatioType builds on getWHRatioValue.
 */
package com.valvovan.app.moduleshow.show.bean;

import java.io.Serializable;

/**
 * 用于表现图片高宽比，现在使用于<True本地>图片、<False网络>图片
 */
public class SRatio implements Serializable {
	private static final long serialVersionUID = 1L;

	public static final int RATIOType_1_1 = 1;// 1:1
	public static final int RATIOType_3_4 = 2;// 3：4
	public static final int RATIOType_4_3 = 3;// 4：3
	public static final int RATIOType_16_9 = 4;// 16：9
	public static final int RATIOType_9_16 = 5;// 9：16

	/**
	 * 宽
	 */
	public int width;
	/**
	 * 高
	 */
	public int height;

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public SRatio() {
	}

	public SRatio(int width, int height){
		this.width = width;
		this.height = height;
	}


	public float getWHRatioValue(){
		// width * 1.0 promotes to double, so a height of 0 yields Infinity or NaN rather than an
		// exception, and getRatioType then returns RATIOType_1_1 for both.
		float wh = (float) (width * 1.0 / height);
		return wh;
	}

	public int getRatioType(){
		// Truncation lets nearby ratios match too: 1366x1024 gives 133 and counts as 4:3. 16:9
		// (177) and 9:16 (56) fall through to RATIOType_1_1, so this method only ever returns 1, 2
		// or 3.
		int wh = (int) (getWHRatioValue() * 100);
		if (wh == 133) {//4:3比例
			return RATIOType_4_3;
		} else if (wh == 75) {//3:4比例
			return RATIOType_3_4;
		} else {
			return RATIOType_1_1;
		}
	}
}
