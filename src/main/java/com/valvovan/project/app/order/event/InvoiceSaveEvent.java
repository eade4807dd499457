/*
 * Carries the long id of a saved invoice, set in the constructor and exposed read-only.
 */
package com.valvovan.project.app.order.event;

/**
 * 保存了发票信息
 */
public class InvoiceSaveEvent {
    private long invoiceId;

    public InvoiceSaveEvent(long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public long getInvoiceId() {
        return invoiceId;
    }
}
