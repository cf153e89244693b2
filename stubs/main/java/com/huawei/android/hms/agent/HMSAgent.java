/*
 * Stand-in for Huawei's HMS agent (a sign-in and billing service: not rebuilt here).
 * connect answers 0 and checkUpdate finds no update. Game.login answers the player that the run
 * signed in with Game.signIn, or a non-zero code when none; the float window is shown and hidden
 * (a null activity tolerated). Pay.pay keeps the request it got and answers unpaid (30000, no
 * result) unless a test's own call to Pay.setTestResult handed it a result for the next pay.
 */
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.util.Log;

import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.game.handler.LoginHandler;
import com.huawei.android.hms.agent.pay.handler.PayHandler;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

public final class HMSAgent {

    private static final String TAG = "HMS";

    public static void connect(Activity activity, ConnectHandler handler) {
        Log.i(TAG, "connect");
        // Answers 0 at once, unlike the HMS agent, which first connects to HMS Core.
        handler.onConnect(0);
    }

    public static void checkUpdate(Activity activity) {
        Log.i(TAG, "checkUpdate: no update");
    }

    public static final class Game {
        public static final int NOT_SIGNED_IN = -1005;

        public static boolean floatWindowShown;
        private static GameUserData player;

        /** The player who signed in on this stand-in; null signs out. */
        public static void signIn(GameUserData signedIn) {
            player = signedIn;
        }

        public static void login(LoginHandler handler, int forceLogin) {
            Log.i(TAG, "login " + (player == null ? "no player" : player.getPlayerId()));
            if (player == null) {
                handler.onResult(NOT_SIGNED_IN, null);
            } else {
                handler.onResult(0, player);
            }
        }

        public static void showFloatWindow(Activity activity) {
            floatWindowShown = true;
        }

        public static void hideFloatWindow(Activity activity) {
            floatWindowShown = false;
        }
    }

    public static final class Pay {
        public static final int PAY_CANCELED = 30000;

        public static PayReq lastRequest;
        private static PayResultInfo testResult;

        public static void setTestResult(PayResultInfo result) {
            testResult = result;
        }

        /**
         * Shows no payment screen, unlike the HMS agent; the answer comes at once.
         */
        public static void pay(PayReq req, PayHandler handler) {
            lastRequest = req;
            PayResultInfo result = testResult;
            testResult = null;
            Log.i(TAG, "pay " + req.amount + " " + req.requestId + (result == null ? ": unpaid" : ": result given"));
            if (result == null) {
                handler.onResult(PAY_CANCELED, null);
            } else {
                handler.onResult(0, result);
            }
        }
    }
}
