/*
 * A single run that starts a local union API server and points dw.api.uri at it. It then walks
 * through init, HMS sign-in and login, a payment, and a WeChat share answered through
 * WXEntryActivity. The last steps set a push alias and open a URL. Each step prints a "> " line,
 * followed by any new log lines with the chosen tags. The printed counter is shared by every
 * printing method, so each log entry appears once, in order.
 */
package com.norletra.wqqihun.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.ViewGroup;

import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.norletra.wqqihun.huawei.wxapi.WXEntryActivity;
import com.telteria.server.UnionApiServer;
import com.umeng.socialize.PlatformConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.List;

/**
 * The start command (see README): Android creates MyApplication and MainActivity under Robolectric,
 * then the game's calls go through MainActivity.unityToSDK; every message sent back to Unity, and what
 * the stand-ins were asked to do, is printed. Not a test: surefire runs it only when asked by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    /**
     * Only log entries with these tags are echoed; the others are skipped but still counted by
     * printed.
     */
    private static final List<String> TAGS = Arrays.asList("Unity", "HMS", "Umeng", "JPush");
    /**
     * Index of the next ShadowLog entry to consider. It only grows, so repeated printLogs calls
     * never print an entry twice.
     */
    private int printed;

    @Test
    public void run() throws Exception {
        UnionApiServer api = new UnionApiServer();
        // Set before MainActivity is built, so every union API call made here goes to the local
        // server.
        System.setProperty("dw.api.uri", api.uri());
        try {
            Application app = RuntimeEnvironment.getApplication();
            say("application " + app.getClass().getName() + "; Umeng keys: weixin=" + PlatformConfig.weixinId
                    + " qqzone=" + PlatformConfig.qqZoneId + "; JPush initialised="
                    + app.getSharedPreferences("jpush", 0).getBoolean("inited", false));
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewGroup content = activity.findViewById(android.R.id.content);
            say("activity " + activity.getClass().getName() + " content " + content.getChildAt(0).getClass().getName());

            step(activity, "dwInit", "", "SDKCallback_Init");
            // Signs a player in to HMS before dwWeixinLogin; without a player the login answers
            // failure.
            HMSAgent.Game.signIn(new GameUserData("hw-player-1", "Player One", 1, 10, "auth-sign-1", "1700000000000"));
            step(activity, "dwWeixinLogin", "", "SDKCallback_Login");
            step(activity, "dwPayment", "{\"dwPrice\":600,\"dwGameZone\":\"1\",\"dwTitle\":\"60元宝\",\"dwOutTradeNo\":\"T1\","
                    + "\"dwRoleId\":7,\"dwRoleName\":\"hero\"}", "SDKCallback_Payment");
            // Compares the sign on the HMS pay request with the sign the local union API last
            // produced.
            say("HMS pay request: amount=" + HMSAgent.Pay.lastRequest.amount + " requestId=" + HMSAgent.Pay.lastRequest.requestId
                    + " signed by the union API=" + HMSAgent.Pay.lastRequest.sign.equals(api.lastSign));

            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            // Registering the com.tencent.mm package makes WeChat count as installed; without it,
            // a WeChat share answers failure.
            shadowOf(app.getPackageManager()).installPackage(wechat);
            UnityBridge.send(activity, "dwShare", "{\"dwPlatformType\":\"WEIXIN\",\"dwShareType\":\"link\",\"dwTitle\":\"来玩\","
                    + "\"dwDesc\":\"一起玩\",\"dwImgUrl\":\"https://example.org/a.png\",\"dwUrl\":\"https://example.org/game\"}");
            // dwShare is sent without waiting, so the main looper is idled to run the posted work
            // before the started intent is read.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Intent started = shadowOf(activity).getNextStartedActivity();
            say("started " + started.getAction() + " for " + started.getPackage() + ": " + started.getExtras());
            // Records how many share answers already exist, so awaitAnswer waits for a new one
            // rather than returning an old one.
            int shares = UnityBridge.answers("SDKCallback_Share").size();
            Robolectric.buildActivity(WXEntryActivity.class,
                    new Intent(app, WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", 0)).create();
            UnityBridge.awaitAnswer("SDKCallback_Share", shares);
            printLogs();

            UnityBridge.send(activity, "dwPush", "player42");
            UnityBridge.send(activity, "dwOpenURL", "https://example.org/news");
            // Both calls are posted, so one idle runs them before the alias and the browser intent
            // are checked.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            printLogs();
            say("JPush alias: " + app.getSharedPreferences("jpush", 0).getString("alias", null));
            Intent view = shadowOf(activity).getNextStartedActivity();
            say("started " + view.getAction() + " " + view.getData() + " in " + view.getComponent().flattenToShortString());
        } finally {
            // Stops the server even when a step throws, so it does not outlive the run.
            api.stop();
        }
    }

    /**
     * Prints the call, then makes it through UnityBridge.call, which waits for the named answer.
     * Afterwards it prints the log lines the call caused.
     */
    private void step(Activity activity, String method, String params, String answer) throws InterruptedException {
        say("unityToSDK " + method + " " + params);
        UnityBridge.call((MainActivity) activity, method, params, answer);
        printLogs();
    }

    private void printLogs() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            if (TAGS.contains(item.tag)) {
                System.out.println("  [" + item.tag + "] " + item.msg);
            }
        }
    }

    /**
     * Flushes pending log lines first, so output keeps the order in which things happened.
     */
    private void say(String line) {
        printLogs();
        System.out.println("> " + line);
    }
}
