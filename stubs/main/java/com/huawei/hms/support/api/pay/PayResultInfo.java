/*
 * Stand-in for Huawei's HMS agent (a sign-in and billing service: not rebuilt here); see HMSAgent.
 */
package com.huawei.hms.support.api.pay;

/** A paid result as the billing service hands it back, signed over its other fields. */
public class PayResultInfo {
    public int returnCode;
    public String orderID;
    public String amount;
    public String requestId;
    public String time;
    public String sign;
}
