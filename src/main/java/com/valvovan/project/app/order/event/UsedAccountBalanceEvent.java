/*
 * Carries the account balance to apply to an order, as a double set once.
 */
package com.valvovan.project.app.order.event;

/**
 * 确认订单使用的账户余额
 */
public class UsedAccountBalanceEvent {
    private double balance;

    public UsedAccountBalanceEvent(double balance) {
        this.balance = balance;
    }

    public double getBalance() {
        return balance;
    }
}
