/*
 * Stand-in for Huawei's HMS agent (a sign-in and billing service: not rebuilt here); see HMSAgent.
 */
package com.huawei.android.hms.agent.game.handler;

public interface ICheckLoginSignHandler {
    void onCheckResult(String code, String resultDesc, boolean isCheckSuccess);
}
