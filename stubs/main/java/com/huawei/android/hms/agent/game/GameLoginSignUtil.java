/*
 * Stand-in for Huawei's HMS agent (a sign-in and billing service: not rebuilt here); see HMSAgent.
 */
package com.huawei.android.hms.agent.game;

import com.huawei.android.hms.agent.game.handler.ICheckLoginSignHandler;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.game.GameUserData;

/**
 * Verifies the player's gameAuthSign over appId + cpId + ts + playerId with the given public key, and
 * hands the outcome to the handler ("0" when it verifies, "-1" when not).
 */
public class GameLoginSignUtil {

    public static void checkLoginSign(String appId, String cpId, String privateKey, String publicKey,
            GameUserData userData, ICheckLoginSignHandler handler) {
        String content = appId + cpId + userData.getTs() + userData.getPlayerId();
        boolean ok = PaySignUtil.rsaVerify(content, userData.getGameAuthSign(), publicKey);
        handler.onCheckResult(ok ? "0" : "-1", ok ? "sign ok" : "sign check failed", ok);
    }
}
