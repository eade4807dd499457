package com.valvovan.app.moduleshow.show.utils;

/** 基本常量: the crop ratios (height / width) of the show pictures. */
public class Constant {
    /** 方形图片比例 */
    public static final double PROPORTIONONE = 1.0d;
    /** 长图片比例 */
    public static final double PROPORTIONTWO = 1.3d;
    /** 短图片比例 */
    public static final double PROPORTIONTHREE = 0.75d;
}
