/*
 * Carries the id of an edited address, fixed at construction and read through its getter.
 */
package com.valvovan.project.app.order.event;

/**
 * 修改了地址
 */
public class EditAddressEvent {
    private String id;

    public EditAddressEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
