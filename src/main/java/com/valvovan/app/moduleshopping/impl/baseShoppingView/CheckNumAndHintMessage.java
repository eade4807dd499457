/*
 * Pairs a quantity ceiling with the toast shown when it is exceeded; -1 becomes Integer.MAX_VALUE,
 * which means no limit, and 0 throws IllegalArgumentException.
 */
package com.valvovan.app.moduleshopping.impl.baseShoppingView;

import com.valvovan.app.basexiu.utils.Preconditions;

public class CheckNumAndHintMessage{
    public CheckNumAndHintMessage(int limitNum, String hintMessage){
        if (limitNum == 0) {
            throw new IllegalArgumentException("数量不能为0");
        }
        if(limitNum==-1) {
            this.limitNum= Integer.MAX_VALUE;
        }else {
            this.limitNum = limitNum;
        }
        this.hintMessage = Preconditions.checkNotNull(hintMessage);
    }
    public int limitNum;
    public String hintMessage;
}
