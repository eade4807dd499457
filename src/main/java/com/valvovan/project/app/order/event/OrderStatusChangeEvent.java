/*
 * Immutable event holding one int status, which is fixed in the constructor and can only be read
 * afterwards.
 */
package com.valvovan.project.app.order.event;

public class OrderStatusChangeEvent {

    private int changeStatus;

    public OrderStatusChangeEvent(int changeStatus) {
        this.changeStatus = changeStatus;
    }

    public int getChangeStatus() {
        return changeStatus;
    }
}
