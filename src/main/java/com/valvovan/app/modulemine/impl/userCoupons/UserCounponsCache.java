/*
 * Holds coupon info and a first-coupon flag in static fields, shared process-wide.
 */
package com.valvovan.app.modulemine.impl.userCoupons;

import com.valvovan.app.modulemine.impl.userCoupons.info.UserCouponseInfo;

/**
 * 优惠券缓存
 */
public class UserCounponsCache {
	public static UserCouponseInfo  userCouponseInfo;
	public static boolean isFirstCoupon = true;
}
