package com.valvovan.app.moduleothers.other.sizeManager.info;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * The answer to deleting a saved size from the list.
 */
public class SizeDeleteInfo extends BaseResponseInfo {
}
