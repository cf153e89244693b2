/*
 * Stand-in for Huawei's HMS agent (a sign-in and billing service: not rebuilt here); see HMSAgent.
 */
package com.huawei.android.hms.agent.common.handler;

public interface ConnectHandler {
    void onConnect(int rst);
}
