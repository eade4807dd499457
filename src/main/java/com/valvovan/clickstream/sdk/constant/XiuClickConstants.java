/*
 * Shared string constants for the click-tracking SDK: the API version, the domain, the two
 * SharedPreferences file names the utilities use, and the success response code.
 */
package com.valvovan.clickstream.sdk.constant;

/** 常量类  */
public final class XiuClickConstants {
	
    public final static String API_VER="6.5";				//接口版本号
    public final static String DOMAIN = "android.valvovan.com";	//域名
    
	//用来存对应SharedPreferences的名字. Android是用xml存的。  
	public final static String CLICK_PREFERENCE = "xiuclickPrefrences";
	
	//用来存对应SharedPreferences的名字. 存用户信息。
	public final static String USER_MSG = "xiu_msg";
	 
	//正常返回码
	public final static String SCODE="200";
	
}
