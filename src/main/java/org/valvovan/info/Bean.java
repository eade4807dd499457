package org.valvovan.info;

import com.valvovan.app.basexiu.bean.JsonBean;

/**
 * Base of the replies read whole from JSON: result, error code and message.
 */
public class Bean extends JsonBean {
	private boolean result;
	private String errorCode;
	private String errorMsg;

	public boolean isResult() {
		return result;
	}

	public void setResult(boolean result) {
		this.result = result;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
