/*
 * Holds one payment option for a selectable list: its identifier, icon resource, display name, tab
 * flag and a mutable selected flag, with isPayMethod matching by identifier.
 */
package com.valvovan.app.moduleshopping.impl.order.payment;

import com.valvovan.app.basexiu.utils.Preconditions;

// 支付方式对象
public class PayMethodInfo {
    public String payMethod; // 支付方式标识
    public int img; // 图标
    public String name; // 支付方式名称
    public boolean selected = false; // 是否选择
    public int itemType; //页签标识位

    public PayMethodInfo(String payMethod, int img, String name, int itemType) {
        this.payMethod = payMethod;
        this.img = img;
        this.name = name;
        this.itemType = itemType;
    }

    public PayMethodInfo(String payMethod, int img, String name) {
        // itemType defaults to 0 here.
        this(payMethod, img, name, 0);
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPayMethod(String payMethod){
       // Either identifier being empty gives false, so two empty identifiers never count as the
       // same method.
       if (!Preconditions.isEmpty(payMethod) && !Preconditions.isEmpty(this.payMethod)){
           return this.payMethod.equals(payMethod);
       } else{
           return false;
       }
    }
}
