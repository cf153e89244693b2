/*
 * Each test builds MainActivity and runs dwInit. install registers a package so that app counts as
 * present, and share builds the dwShare JSON. startShare sends it and returns the intent the share
 * app was started with, or null. weChatAnswers opens WXEntryActivity with an error code and waits
 * for a new SDKCallback_Share answer. WeChat answers come back through WXEntryActivity and QQ
 * answers through the activity result. Other platforms open a board offering the three named ones.
 */
package com.norletra.wqqihun.huawei;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.norletra.wqqihun.huawei.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        UnityBridge.call(activity, "dwInit", "", "SDKCallback_Init");
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(activity.getPackageManager()).installPackage(info);
    }

    private static String share(String platform, String type) {
        return "{\"dwPlatformType\":\"" + platform + "\",\"dwShareType\":\"" + type + "\",\"dwTitle\":\"来玩\",\"dwDesc\":\"一起玩\","
                + "\"dwImgUrl\":\"https://example.org/a.png\",\"dwUrl\":\"https://example.org/game\"}";
    }

    /** Shares and returns the intent the share app was started with. */
    private Intent startShare(String platform, String type) {
        UnityBridge.send(activity, "dwShare", share(platform, type));
        shadowOf(Looper.getMainLooper()).idle();
        // Gives null when nothing was started, as with the share board.
        return shadowOf(activity).getNextStartedActivity();
    }

    private JSONObject weChatAnswers(int errCode) throws InterruptedException {
        // Counting first makes awaitAnswer skip answers from earlier shares in the same test.
        int before = UnityBridge.answers("SDKCallback_Share").size();
        Robolectric.buildActivity(WXEntryActivity.class,
                new Intent(activity, WXEntryActivity.class).putExtra("_wxapi_baseresp_errcode", errCode)).create();
        return UnityBridge.awaitAnswer("SDKCallback_Share", before);
    }

    @Test
    public void weChatLinkAnswersThroughWXEntryActivity() throws Exception {
        install("com.tencent.mm");
        // A lowercase platform with an uppercase type still reaches WeChat, so both are matched
        // without regard to case.
        Intent sent = startShare("weixin", "LINK");
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("来玩", sent.getStringExtra(Intent.EXTRA_SUBJECT));
        // A link share sends the title as the subject and the description plus the URL, joined by
        // a newline, as the text.
        assertEquals("一起玩\nhttps://example.org/game", sent.getStringExtra(Intent.EXTRA_TEXT));
        JSONObject ok = weChatAnswers(0);
        assertEquals("0", ok.getString("status"));
        assertEquals("分享成功", ok.getString("msg"));

        startShare("WEIXIN", "link");
        // The second share uses the usual upper and lower case. Error code -2 gives status -1 with
        // the cancelled message.
        JSONObject cancelled = weChatAnswers(-2);
        assertEquals("-1", cancelled.getString("status"));
        assertEquals("取消了分享", cancelled.getString("msg"));
    }

    @Test
    public void qqImageAnswersThroughOnActivityResult() throws Exception {
        install("com.tencent.mobileqq");
        Intent sent = startShare("QQ", "image");
        // An image share passes the image URL as EXTRA_STREAM.
        assertEquals("https://example.org/a.png", String.valueOf(sent.getParcelableExtra(Intent.EXTRA_STREAM)));
        // QQ answers through onActivityResult; RESULT_OK gives status 0.
        shadowOf(activity).receiveResult(sent, Activity.RESULT_OK, new Intent());
        assertEquals("0", UnityBridge.awaitAnswer("SDKCallback_Share", 0).getString("status"));
    }

    @Test
    public void qqPlainTextIsRefused() throws Exception {
        install("com.tencent.mobileqq");
        JSONObject answer = UnityBridge.call(activity, "dwShare", share("QQ", "text"), "SDKCallback_Share");
        assertEquals("-1", answer.getString("status"));
        assertEquals("QQ不支持纯文本分享", answer.getString("msg"));
        // The refusal comes before any app is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void weChatMomentsWithoutWeChatFails() throws Exception {
        // WeChat is not installed in this test, so a Moments share fails.
        JSONObject answer = UnityBridge.call(activity, "dwShare", share("WEIXIN_CIRCLE", "image"), "SDKCallback_Share");
        assertEquals("-1", answer.getString("status"));
        assertEquals("分享失败", answer.getString("msg"));
    }

    @Test
    public void otherPlatformOpensTheShareBoard() throws Exception {
        install("com.tencent.mobileqq");
        // SINA is none of the three named platforms, so no app starts; instead a dialog lists
        // WEIXIN, WEIXIN_CIRCLE and QQ.
        assertNull(startShare("SINA", "image"));
        ShadowAlertDialog board = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertArrayEquals(new CharSequence[] {"WEIXIN", "WEIXIN_CIRCLE", "QQ"}, board.getItems());
        // Item 2 is QQ. Choosing it shares to QQ, and the image share's text is then just the
        // title.
        board.clickOnItem(2);
        Intent sent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("来玩", sent.getStringExtra(Intent.EXTRA_TEXT));
    }
}
