/*
 * Fieldless marker type, so an instance signals by its class alone.
 */
package com.valvovan.project.app.order.event;

public class UsedCouponEvent {
}
