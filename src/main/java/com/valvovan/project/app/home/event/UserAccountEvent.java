package com.valvovan.project.app.home.event;

/**
 * 账户余额变化（余额支付之后）
 */
public class UserAccountEvent {
}
