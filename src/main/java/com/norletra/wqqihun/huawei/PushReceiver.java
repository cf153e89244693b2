/*
 * Handles only the JPush notification-opened broadcast. It keeps that notification's extra JSON in
 * the static MainActivity.Extras and starts MainActivity; when the extras are null, any earlier
 * value stays.
 */
package com.norletra.wqqihun.huawei;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

//用户点开推送通知: 附加数据留给 MainActivity 转发给 Unity, 并把游戏带到前台
public class PushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            String extras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            if (extras != null) {
                MainActivity.Extras = extras;
            }
            Intent i = new Intent(context, MainActivity.class);
            // NEW_TASK is required to start an activity from a receiver's context, and CLEAR_TOP
            // reuses a MainActivity that is already running.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(i);
        }
    }
}
