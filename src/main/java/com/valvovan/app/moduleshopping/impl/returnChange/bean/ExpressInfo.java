/*
 * Holds a list of courier names as a plain array; the setter stores the array reference itself and
 * the getter returns it, with no copying or checks.
 */
package com.valvovan.app.moduleshopping.impl.returnChange.bean;

import com.valvovan.app.basexiu.bean.JsonBean;

public class ExpressInfo extends JsonBean {
    private String[] expressList;

    public String[] getExpressList() {
        return expressList;
    }

    public void setExpressList(String[] expressList) {
        this.expressList = expressList;
    }
}
