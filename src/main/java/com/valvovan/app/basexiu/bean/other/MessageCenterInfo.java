package com.valvovan.app.basexiu.bean.other;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * Summary of the message centre: how many messages are unread.
 */
public class MessageCenterInfo extends BaseResponseInfo {
    private int unReadQty;

    public int getUnReadQty() {
        return unReadQty;
    }

    public void setUnReadQty(int unReadQty) {
        this.unReadQty = unReadQty;
    }
}
