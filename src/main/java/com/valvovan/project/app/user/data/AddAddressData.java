/*
 * Carries only a result status, null until the field is filled from outside.
 */
package com.valvovan.project.app.user.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 新增/修改收货地址的结果
 */
public class AddAddressData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }
}
