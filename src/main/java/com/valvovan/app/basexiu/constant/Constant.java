package com.valvovan.app.basexiu.constant;

/**
 * 基本常量
 */
public class Constant {
    /** 正在进行新浪微博授权 (set while the Weibo authorisation page is open) */
    public static boolean SINA_AUTH_FLAG = false;
}
