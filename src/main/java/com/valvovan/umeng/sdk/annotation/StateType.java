package com.valvovan.umeng.sdk.annotation;

/**
 * 页面统计的时机: the page comes to the front (RESUME) or leaves it (PAUSE).
 */
public enum StateType {
    RESUME, PAUSE
}
