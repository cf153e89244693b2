/*
 * Stand-in for the Umeng share SDK (no registry here serves it): a small working replacement; see
 * ShareAction and UMShareAPI.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Holds the share that waits for its app's answer. The answer comes back through onActivityResult
 * (QQ through the activity, WeChat through the app's wxapi.WXEntryActivity), whatever its request
 * code: RESULT_OK is onResult, anything else onCancel. get(null) works.
 */
public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private SHARE_MEDIA waitingPlatform;
    private UMShareListener waitingListener;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    void waitFor(SHARE_MEDIA platform, UMShareListener listener) {
        waitingPlatform = platform;
        waitingListener = listener;
    }

    /**
     * Ignores requestCode, unlike Umeng, which routes the result by that code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        UMShareListener listener = waitingListener;
        SHARE_MEDIA platform = waitingPlatform;
        release();
        if (listener == null) {
            return;
        }
        Log.i("Umeng", "share answer " + platform + " " + resultCode);
        if (resultCode == Activity.RESULT_OK) {
            listener.onResult(platform);
        } else {
            listener.onCancel(platform);
        }
    }

    public void release() {
        waitingPlatform = null;
        waitingListener = null;
    }
}
