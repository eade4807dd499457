package com.valvovan.app.basexiu.bean;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * 秀 (show) 接口的返回: result, errorCode and errorMsg of BaseResponseInfo.
 */
public class SBean extends BaseResponseInfo {

    private static final long serialVersionUID = 1L;
}
