/*
 * Stand-in for the Umeng share SDK (no registry here serves it): a small working replacement; see
 * ShareAction and UMShareAPI.
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}
