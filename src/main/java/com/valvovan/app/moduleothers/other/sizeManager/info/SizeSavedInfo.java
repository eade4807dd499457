package com.valvovan.app.moduleothers.other.sizeManager.info;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * The answer to saving a size: the id it is kept under.
 */
public class SizeSavedInfo extends BaseResponseInfo {
    private String sizeId;

    public String getSizeId() {
        return sizeId;
    }

    public void setSizeId(String sizeId) {
        this.sizeId = sizeId;
    }
}
