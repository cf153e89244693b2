/*
 * Stand-in for Huawei's HMS agent (a sign-in and billing service: not rebuilt here); see HMSAgent.
 */
package com.huawei.android.hms.agent.game.handler;

import com.huawei.hms.support.api.entity.game.GameUserData;

public interface LoginHandler {
    void onResult(int retCode, GameUserData userData);

    void onChange();
}
