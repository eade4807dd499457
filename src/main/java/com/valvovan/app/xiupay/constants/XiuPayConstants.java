package com.valvovan.app.xiupay.constants;

/**
 * Marks the classes that work with the payment platforms by the names the server lists them under
 * ("ALIPAY_WIRE_APP", "WeChat", ...).
 */
public interface XiuPayConstants {
}
