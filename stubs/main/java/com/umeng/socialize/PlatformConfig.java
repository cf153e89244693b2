/*
 * Stand-in for the Umeng share SDK (no registry here serves it): a small working replacement; see
 * ShareAction and UMShareAPI.
 */
package com.umeng.socialize;

import android.util.Log;

/** Keeps each platform's app id and secret. */
public class PlatformConfig {
    public static String weixinId;
    public static String weixinSecret;
    public static String qqZoneId;
    public static String qqZoneKey;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
        Log.i("Umeng", "setWeixin " + id);
    }

    public static void setQQZone(String id, String key) {
        qqZoneId = id;
        qqZoneKey = key;
        Log.i("Umeng", "setQQZone " + id);
    }
}
