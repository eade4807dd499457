package org.valvovan.info;

import com.valvovan.app.basexiu.base.BaseResponseInfo;

/**
 * Base of the replies read whole from JSON: result, error code and message.
 */
public class Bean extends BaseResponseInfo {
}
