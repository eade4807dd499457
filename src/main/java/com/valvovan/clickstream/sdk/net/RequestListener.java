package com.valvovan.clickstream.sdk.net;

import com.valvovan.clickstream.sdk.exception.XiuClickException;

/** 请求监听器 */
public interface RequestListener {

	/**  
     * 正常完成  
     * @param response 服务器响应文本  
     */
	public abstract void onComplete(String response);

	/**  
     * 出错  
     *   
     * @param e  
     *            exception  
     */
	public abstract void onError(XiuClickException e);
}
