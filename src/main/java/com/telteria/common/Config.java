/*
 * Holds compile-time constants for one platform build: its numeric id and display name, an SDK
 * version number, a debug log tag, a name prefix and key names for user fields.
 */
package com.telteria.common;

public class Config {
	/**
	 * As static final constants these are inlined into the classes that read them, so an edit here
	 * takes effect only once those classes are recompiled.
	 */
	public static final int dw_PlatId = 6015; 												//平台名称编码 int
	public static final String dw_PlatName = "华为(Android)"; 								//平台名称 string
	public static final int dw_SdkVer = 1015; 												//SDK版本号
	
	public static final String dw_DebugLogName = "DwUnionPlats_DEBUG"; 					// 调试模式log标签
	
	public static final String dw_PREFIX_STR = "dwdk_";									//前缀
	
	public static final String dw_UserInfo_UId = "dw_uid";					//UID,字符串
	public static final String dw_UserInfo_UName = "dw_uname";				//用户名,字符串
	public static final String dw_UserInfo_UPwd = "dw_upwd";					//密码,字符串
	
	public static final String dw_UserInfo_UNick = "dw_unick";			    //昵称,字符串
	
	public static final String dwDK_AES = "";		                //dw_dk_AES
	public static final String dwDK_serial = "";		            //dew_dk_Serial
	public static final String dwDK_IsLogin = "";		            //dk_IsLogin
	public static final String dwDK_orderId = "";		            //dk_orderId
	
}
