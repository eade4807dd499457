/*
 * Carries only a result status, which stays null until the field is filled from outside.
 */
package com.valvovan.project.app.settings.data;

import com.valvovan.project.app.data.ResultBean;

/**
 * 修改密码的结果
 */
public class ModifyPwfData {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }
}
