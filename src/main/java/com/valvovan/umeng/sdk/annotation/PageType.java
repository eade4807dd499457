package com.valvovan.umeng.sdk.annotation;

/**
 * 统计页面的类型: an Activity or a Fragment.
 */
public enum PageType {
    ACTIVITY, FRAGMENT
}
