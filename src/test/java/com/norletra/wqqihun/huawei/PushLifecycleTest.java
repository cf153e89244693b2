/*
 * Each test builds MainActivity through setup, runs dwInit, and reads the "jpush" preferences to
 * see what the push SDK was asked to do. The send helper posts a Unity call and idles the main
 * looper, so the work has run before any assertion. The tests cover alias, stop and tag settings,
 * and opened-notification extras reaching Unity once on resume. They also cover browser choice for
 * dwOpenURL, pause, resume and input reaching the UnityPlayer and the HMS float window, the
 * TrackUtils id, and PreferenceUtil storage.
 */
package com.norletra.wqqihun.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.jpush.android.api.JPushInterface;

import com.huawei.android.hms.agent.HMSAgent;
import com.telteria.common.PreferenceUtil;
import com.telteria.common.TrackUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PushLifecycleTest {
    /**
     * Kept so the tests can drive pause and resume on the same activity.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    /**
     * JPush's saved state; the alias, stopped and tags values are read from here.
     */
    private SharedPreferences jpush;

    @Before
    public void setUp() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        UnityBridge.call(activity, "dwInit", "", "SDKCallback_Init");
        jpush = activity.getSharedPreferences("jpush", 0);
    }

    /**
     * Unlike UnityBridge.call, this does not wait for an answer; idling runs the posted work
     * first.
     */
    private void send(String method, String params) {
        UnityBridge.send(activity, method, params);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pushSettingsReachJPush() {
        send("dwPush", "player42");
        assertEquals("player42", jpush.getString("alias", null));
        send("dwSetAllPush", "false");
        assertTrue(jpush.getBoolean("stopped", false));
        // An argument other than true or false leaves push in the stopped state.
        send("dwSetAllPush", "maybe");
        assertTrue(jpush.getBoolean("stopped", false));
        send("dwSetAllPush", "true");
        // The default of true means this passes only if stopped was actually written as false.
        assertFalse(jpush.getBoolean("stopped", true));
        send("dwSetEmailPush", "true");
        // true sets the single tag "gameemail". false leaves an empty set rather than no set,
        // which the next line's isEmpty call relies on.
        assertEquals(Collections.singleton("gameemail"), jpush.getStringSet("tags", null));
        send("dwSetEmailPush", "false");
        assertTrue(jpush.getStringSet("tags", null).isEmpty());
    }

    @Test
    public void openedNotificationExtrasReachUnityOnceOnResume() {
        Application app = RuntimeEnvironment.getApplication();
        // Sends the same broadcast a tapped notification produces, with its extra JSON.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"mail\":3}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("{\"mail\":3}", MainActivity.Extras);
        // The broadcast must both store the extras and start MainActivity, as PushReceiver does.
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Two pause and resume cycles must give one SDKCallback_Puse answer: the extras are sent
        // on resume and then used up.
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(Collections.singletonList("{\"mail\":3}"), UnityBridge.answers("SDKCallback_Puse"));
    }

    @Test
    public void openUrlStartsTheBrowser() {
        send("dwOpenURL", "https://example.org/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://example.org/news"), view.getData());
        // With nothing else registered, the stock browser component is chosen.
        assertEquals("com.android.browser/com.android.browser.BrowserActivity", view.getComponent().flattenToString());
    }

    @Test
    public void openUrlWithoutTheStockBrowserUsesAnotherBrowser() {
        // With activity checking on, a started intent that no activity resolves throws, so the
        // stock browser cannot be used.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        // Registers another activity that handles VIEW for https, with the default category that
        // an implicit start needs.
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        send("dwOpenURL", "https://example.org/news");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Uri.parse("https://example.org/news"), view.getData());
        // The intent must resolve to the registered browser rather than name the stock one.
        assertEquals(browser, activity.getPackageManager().resolveActivity(view, 0).activityInfo.getComponentName());
    }

    @Test
    public void lifecycleAndInputReachUnity() {
        controller.pause();
        // Pausing pauses the UnityPlayer and hides the HMS float window; resuming undoes both.
        assertTrue(activity.mUnityPlayer.paused);
        assertFalse(HMSAgent.Game.floatWindowShown);
        controller.resume();
        assertFalse(activity.mUnityPlayer.paused);
        assertTrue(HMSAgent.Game.floatWindowShown);

        KeyEvent key = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        activity.dispatchKeyEvent(key);
        // Key and touch events reach the UnityPlayer as the very same objects.
        assertSame(key, activity.mUnityPlayer.lastEvent);
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0);
        activity.dispatchTouchEvent(touch);
        assertSame(touch, activity.mUnityPlayer.lastEvent);
    }

    @Test
    public void trackIdAndSettingsLibrary() throws Exception {
        TrackUtils.start(activity);
        String first = TrackUtils.getTrackId(activity);
        // The id is 19 digits: 13 digits, then a 1, then 5 digits.
        assertTrue(first, first.matches("\\d{13}1\\d{5}"));
        // Waits 2 ms, after which a second start must give a different id.
        Thread.sleep(2);
        TrackUtils.start(activity);
        assertNotEquals(first, TrackUtils.getTrackId(activity));

        PreferenceUtil.getInstance(activity).addValue("server", "s3");
        // A value added through the activity reads back through the application context and is
        // stored in the "dn_config" preferences.
        assertEquals("s3", PreferenceUtil.getInstance(activity.getApplicationContext()).getValue("server", ""));
        assertEquals("s3", activity.getSharedPreferences("dn_config", 0).getString("server", ""));
    }
}
