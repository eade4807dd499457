/*
 * Three possible outcomes of a payment: success, failure or cancellation.
 */
package com.valvovan.project.app.common;

/**
 * 支付结果
 */
public enum PayResultEnum {
    PAY_SUCCESS,
    PAY_FAIL,
    PAY_CANCEL
}
