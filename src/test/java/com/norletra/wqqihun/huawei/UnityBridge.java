package com.norletra.wqqihun.huawei;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.fastjson.JSONObject;

import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Unity's side: calls MainActivity.unityToSDK as the game does and reads what the app sends back. */
final class UnityBridge {

    static void send(MainActivity activity, String method, String params) {
        JSONObject call = new JSONObject();
        call.put("dwMethodName", method);
        call.put("dwParameters", params);
        activity.unityToSDK(call.toJSONString());
    }

    /** Sends the call, then runs the main looper until a new answer to GameApp.answer comes (null after 10 s). */
    static JSONObject call(MainActivity activity, String method, String params, String answer) throws InterruptedException {
        // Counted before sending, since the answer may be logged while send is still running.
        int before = answers(answer).size();
        send(activity, method, params);
        return awaitAnswer(answer, before);
    }

    static JSONObject awaitAnswer(String answer, int before) throws InterruptedException {
        // 1000 rounds of looper idle plus a 10 ms sleep give about 10 s.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            List<String> all = answers(answer);
            if (all.size() > before) {
                // Only the newest answer is parsed; earlier new ones are skipped.
                return JSONObject.parseObject(all.get(all.size() - 1));
            }
            Thread.sleep(10);
        }
        return null;
    }

    /** Every message sent to GameApp.answer, oldest first. */
    static List<String> answers(String answer) {
        // The space keeps a method whose name merely starts with answer from matching.
        String prefix = "GameApp." + answer + " ";
        List<String> found = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.startsWith(prefix)) {
                found.add(item.msg.substring(prefix.length()));
            }
        }
        return found;
    }
}
