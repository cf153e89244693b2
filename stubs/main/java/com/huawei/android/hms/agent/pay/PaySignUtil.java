/*
 * Stand-in for Huawei's HMS agent (a sign-in and billing service: not rebuilt here); see HMSAgent.
 */
package com.huawei.android.hms.agent.pay;

import android.util.Base64;

import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;
import java.util.TreeMap;

/**
 * Real signing rules: the text to sign is the set fields as key=value, sorted by key, joined by &amp;,
 * the sign itself left out; a sign is SHA256WithRSA, Base64. checkSign is the purchase check: it is
 * true only when the result's sign verifies with the given public key.
 */
public class PaySignUtil {

    public static String getStringForSign(PayReq req) {
        Map<String, Object> fields = new TreeMap<String, Object>();
        fields.put("productName", req.productName);
        fields.put("productDesc", req.productDesc);
        fields.put("merchantId", req.merchantId);
        fields.put("applicationID", req.applicationID);
        fields.put("amount", req.amount);
        fields.put("requestId", req.requestId);
        fields.put("country", req.country);
        fields.put("currency", req.currency);
        fields.put("sdkChannel", req.sdkChannel);
        fields.put("urlver", req.urlVer);
        fields.put("merchantName", req.merchantName);
        fields.put("serviceCatalog", req.serviceCatalog);
        fields.put("extReserved", req.extReserved);
        return join(fields);
    }

    public static boolean checkSign(PayResultInfo info, String publicKey) {
        if (info == null) {
            return false;
        }
        Map<String, Object> fields = new TreeMap<String, Object>();
        fields.put("returnCode", info.returnCode);
        fields.put("orderID", info.orderID);
        fields.put("amount", info.amount);
        fields.put("requestId", info.requestId);
        fields.put("time", info.time);
        return rsaVerify(join(fields), info.sign, publicKey);
    }

    /** SHA256WithRSA check of a Base64 sign with a Base64 X.509 public key; false on any failure. */
    public static boolean rsaVerify(String content, String sign, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA")
                    .generatePublic(new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
            Signature verifier = Signature.getInstance("SHA256WithRSA");
            verifier.initVerify(key);
            verifier.update(content.getBytes("UTF-8"));
            return verifier.verify(Base64.decode(sign, Base64.DEFAULT));
        } catch (Exception e) {
            return false;
        }
    }

    private static String join(Map<String, Object> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            if (e.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }
}
