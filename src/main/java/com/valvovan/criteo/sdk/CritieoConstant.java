/*
 * Holds fixed values for Criteo event reporting: the app package name, the event endpoint, a site
 * type code and an SDK version label.
 */
package com.valvovan.criteo.sdk;

public class CritieoConstant {
    /**
     * XIUAPK包名
     */
    public static String XIU_PACKAGE = "com.valvovan.app";

    /**
     * Critieo API接口
     */
    public static String CRITEO_HOST = "http://widget.cn.criteo.com/m/event";

    public static String SITE_TYPE = "aa";

    /**
     * criteo SDK版本
     */
    public static String VERSION = "s2s_v1.0.0";
}
