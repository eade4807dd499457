/*
 * Enumerates login methods, each bound to a fixed integer code from 0 to 5; the VALUE_ int
 * constants repeat those codes for callers that hold raw integers.
 */
package com.valvovan.app.basexiu.bean;

/**
 * ClassName: LoginType
 * Description: 用户登录的类型
 */
public enum LoginType {
    PASSWORD(0),
    QQ(1),
    WEIBO(2),
    ALIPAY(3),
    WECHAT(4),
    MOBILEVERIFY(5);//验证码登录

    /**
     * Returns the code, not the constant name: QQ.toString() yields "1", so string concatenation
     * and formatting carry the numeric value.
     */
    @Override
    public String toString() {
        return String.valueOf(type);
    }

    private LoginType(int type) {
        this.type = type;
    }

    public static final String THIRD_LOGIN_BROADCAST_EXTRA_NAME = "thirdName";

    private int type;

    public int getType() {
        return type;
    }

    public static final int VALUE_PASSWORD = 0;
    public static final int VALUE_UNION_TYPE_QQ = 1;
    public static final int VALUE_UNION_TYPE_WEIBO = 2;
    public static final int VALUE_UNION_TYPE_ALIPAY = 3;
    public static final int VALUE_UNION_TYPE_WECHAT = 4;
    public static final int VALUE_MOBILEVERIFY = 5;
}
