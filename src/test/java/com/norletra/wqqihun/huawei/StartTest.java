/*
 * Checks that Robolectric starts MyApplication and that MainActivity puts a UnityPlayer as the
 * content view's first child. It also checks that dwInit with the game's config answers status 0.
 * Then it changes one field of the config at a time and expects dwInit to call back with -1.
 */
package com.norletra.wqqihun.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.telteria.entry.DwAppInfo;
import com.telteria.plats.DwCallbackListener;
import com.telteria.plats.DwUnionPlats;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsAndInits() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The activity's mUnityPlayer must be the very view shown as content.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(content.getChildAt(0) instanceof UnityPlayer);

        JSONObject init = UnityBridge.call(activity, "dwInit", "", "SDKCallback_Init");
        assertEquals("0", init.getString("status"));
    }

    @Test
    public void initRefusesAWrongConfig() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // dwAppInfo is called twice, so each config differs from the game's config in one field
        // only.
        DwAppInfo wrongPlat = GameConfig.dwAppInfo();
        wrongPlat.dwPlatId = 6016;
        DwAppInfo noCpId = GameConfig.dwAppInfo();
        noCpId.hwCPID = "";
        for (DwAppInfo info : new DwAppInfo[] {wrongPlat, noCpId}) {
            // Starts at 1, so a callback that never arrives fails the check. onSuccess writes 0
            // and onError writes its retcode, which must be -1.
            final int[] answered = {1};
            DwUnionPlats.getInstance().dwInit(activity, info, new DwCallbackListener.InitCallbackListener() {
                @Override
                public void onSuccess(int retcode, String retmsg) {
                    answered[0] = 0;
                }

                @Override
                public void onError(int retcode, String retmsg) {
                    answered[0] = retcode;
                }
            });
            // Idling lets a callback posted to the main looper run before the check.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertEquals(-1, answered[0]);
        }
    }
}
