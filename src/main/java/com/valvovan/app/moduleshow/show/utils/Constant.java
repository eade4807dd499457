/*
 * Shared values of the show module: follow states, user relationship types, intent keys for a
 * user's id and nick, sex codes, and picture ratios. SHOWFOLLOW, SHOWCONTENT and the PROPORTION
 * values are static but not final, so any code can change them and every later reader sees the
 * change.
 */
package com.valvovan.app.moduleshow.show.utils;

/** 基本常量 **/
public class Constant {

    /** 秀圈关注状态 */
    public static int SHOWFOLLOW = 0;
    /** 关注显示内容 */
    public static String SHOWCONTENT = null;

    public static final String S_BRAND_HOME_NAME = "brand_home";
    /**
     * 方形图片比例 *
     */
    public static double PROPORTIONONE = 1.0d;
    /**
     * 长图片比例 *
     */
    public static double PROPORTIONTWO = 1.3d;
    /**
     * 短图片比例 *
     */
    public static double PROPORTIONTHREE = 0.75d;
    /**
     * 用于实时列表限制长图 *
     */
    public static double PROPORTIONFOURE = 1.8d;
    /**
     * 用于实时列表限制短图 *
     */
    public static double PROPORTIONFIVE = 2 / 4d;

    /** 已关注 */
    public static final int USER_HAS_FOLLOWED = 1;
    /** 未关注 */
    public static final int USER_NOT_FOLLOWED = 0;
    /** 禁止关注 */
    public static final int USER_FORBINDEN_FOLLOWED = -1;

    /** 用户关系类型 **/
    public static final String KEY_USER_RELATIONSHIP_TYPE = "relationship_type";
    /** 用户关系类型 关注 **/
    public static final int SHOW_USER_RELATION_FOLLOW = 1;
    /** 用户关系类型 粉丝 **/
    public static final int SHOW_USER_RELATION_FANS = 2;
    /** 取值用户ID **/
    public static final String KEY_EXTR_USER_ID = "user_id";
    /** 取值用户nick **/
    public static final String KEY_EXTR_USER_NAME = "user_name";
    /** 用户性别  */
    public static final int USER_CENTER_SEX_NONE = -1;
    /**
     * With USER_CENTER_SEX_NONE at -1, the codes -1, 1 and 2 are all distinct.
     */
    public static final int USER_CENTER_SEX_MAN = 1;
    public static final int USER_CENTER_SEX_WOMAN = 2;
}
