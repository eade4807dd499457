/*
 * Wraps one SizeInfo, which SizeSettingActivity uses to fill its form; a null data leaves the form
 * as it is.
 */
package com.valvovan.app.moduleothers.other.sizeManager.info;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * One saved size, to edit it.
 */
public class UserSizeDetailInfo extends BaseResponseInfo {
    private SizeListInfo.SizeInfo data;

    public SizeListInfo.SizeInfo getData() {
        return data;
    }

    public void setData(SizeListInfo.SizeInfo data) {
        this.data = data;
    }
}
