/*
 * Stand-in for the Umeng share SDK (no registry here serves it): a small working replacement; see
 * ShareAction and UMShareAPI.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN("com.tencent.mm"),
    WEIXIN_CIRCLE("com.tencent.mm"),
    QQ("com.tencent.mobileqq");

    /** The app that shares on this platform. */
    public final String appPackage;

    SHARE_MEDIA(String appPackage) {
        this.appPackage = appPackage;
    }
}
