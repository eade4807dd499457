/*
 * Carries one address id, set once in the constructor and read back through its getter.
 */
package com.valvovan.project.app.order.event;

/**
 * 删除了地址
 */
public class DeleteAddressEvent {
    private String addressId;

    public DeleteAddressEvent(String addressId) {
        this.addressId = addressId;
    }

    public String getAddressId() {
        return addressId;
    }
}
