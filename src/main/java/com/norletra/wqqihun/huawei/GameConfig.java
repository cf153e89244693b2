/*
 * Builds a new DwAppInfo on each call, filling in the debug flag, keys, platform and game IDs, ad
 * channel and screen orientation; MainActivity passes it to dwInit, and MyApplication passes it to
 * dwApplicationInit and reads its debug flag for JPush.
 */
package com.norletra.wqqihun.huawei;

import com.telteria.entry.DwAppInfo;

/**
 * 游戏配置类
 */
public class GameConfig {

	public static DwAppInfo dwAppInfo() {
		DwAppInfo dwAppInfo = new DwAppInfo();
		dwAppInfo.dwDebugMode = false; // 测试模式
		dwAppInfo.dwSecretkey = "YOUR_SECRET_KEY";
		dwAppInfo.dwPlatId = 6015; // 平台ID
		dwAppInfo.dwGameId = 100128; // 平台游戏ID
		
		dwAppInfo.dwAppId = "YOUR_APP_ID";
		dwAppInfo.dwAppKey = "";
		dwAppInfo.hwPayId = "YOUR_PAY_ID";
		dwAppInfo.hwCPID = "YOUR_CP_ID";
		dwAppInfo.hwBUOYKey = "YOUR_BUOY_PRIVATE_KEY";
		
		dwAppInfo.dwADChannelId = "555";
		dwAppInfo.dwScreenOrientation = 1;//游戏横竖屏模式
		return dwAppInfo;
	}
}
