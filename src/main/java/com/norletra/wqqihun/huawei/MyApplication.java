/*
 * Sets up the SDKs once per process: the instance initializer registers Weixin and QQZone keys
 * with Umeng's PlatformConfig before onCreate runs, then onCreate initializes DwUnionPlats with a
 * new GameConfig, turns off Umeng debug logging and its thread pool, and starts JPush using
 * GameConfig's debug flag.
 */
package com.norletra.wqqihun.huawei;

import cn.jpush.android.api.JPushInterface;

import com.telteria.plats.DwApplication;
import com.telteria.plats.DwUnionPlats;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.common.QueuedWork;

//应用入口,初始化各SDK
public class MyApplication extends DwApplication{
    {//接入sdk全局初始化
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");  
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        DwUnionPlats.getInstance().dwApplicationInit(this, GameConfig.dwAppInfo());
        //友盟分享
        Config.DEBUG = false;
        QueuedWork.isUseThreadPool = false;
        UMShareAPI.get(this);
        //极光推送
        JPushInterface.setDebugMode(GameConfig.dwAppInfo().dwDebugMode); // 输出日志
         JPushInterface.init(this);
    }
}
