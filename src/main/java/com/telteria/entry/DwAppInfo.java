package com.telteria.entry;

import android.content.Context;

/**
 * app信息实体
 *
 */
public class DwAppInfo {
    /**
     * Fields are public and not validated; the hw* strings stay null unless set, whereas the other
     * strings default to "".
     */
    public boolean dwDebugMode = false; // 是否是调试模式  true 是 false 否
    public int dwPlatId = 0; // 通道id
    public int dwGameId = 0;  // 游戏id
    public String dwSecretkey = "";//游戏秘钥
    public String dwAppId = ""; // app_id
    public String dwAppKey = ""; // app_key
    public Context mContext; // 上下文对象
    public int dwScreenOrientation = 0; // SDK页面屏幕方向
    public String dwADChannelId; // 广告推广标识
    public String hwBUOYKey; // 华为浮标key
    public String hwPayId; // 华为游戏支付时所需的AppId
    public String hwCPID;
}
