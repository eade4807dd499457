/*
 * Carries three coupon counts (unused, used and all), set once in the constructor and only read
 * afterwards. Nothing checks that they add up.
 */
package com.valvovan.project.app.user.event;

/**
 * 传递优惠券列表各状态的张数
 */
public class GetCouponDataEvent {
    private int unused;
    private int used;
    private int all;

    public GetCouponDataEvent(int unused, int used, int all) {
        this.unused = unused;
        this.used = used;
        this.all = all;
    }

    public int getUnused() {
        return unused;
    }

    public int getUsed() {
        return used;
    }

    public int getAll() {
        return all;
    }
}
