/*
 * Each test gets its own local union API server and a MainActivity on which dwInit has already
 * succeeded. The login helper signs an HMS player in, or out for null, then calls dwWeixinLogin
 * and returns the SDKCallback_Login JSON. The tests check that the union user is kept across
 * logins and carried in the User-Agent, and that push extras follow a login once. They also check
 * that logout clears the user, and that payments are refused, signed or failed as the server and
 * HMS answer. tearDown undoes the property and the HMS sign-in, which would otherwise outlast a
 * test.
 */
package com.norletra.wqqihun.huawei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.pay.PaySignUtil;
import com.huawei.hms.support.api.entity.game.GameUserData;
import com.huawei.hms.support.api.entity.pay.PayReq;
import com.huawei.hms.support.api.pay.PayResultInfo;
import com.telteria.plats.DwUnionPlats;
import com.telteria.server.UnionApiServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Base64;

@RunWith(RobolectricTestRunner.class)
public class LoginPayTest {
    /**
     * Payment JSON with %d for dwPrice; the tests use 0 and 600. With 600, HMS gets an amount of
     * "6.00" and the union order a money of "6.0", so dwPrice is in hundredths.
     */
    private static final String PAY = "{\"dwUserName\":\"hw-7\",\"dwGameZone\":\"3\",\"dwPrice\":%d,\"dwTitle\":\"60元宝\","
            + "\"dwDesc\":\"充值60元宝\",\"dwCPName\":\"CP\",\"dwOutTradeNo\":\"T100\",\"dwRoleId\":9,\"dwRoleName\":\"hero\"}";

    private UnionApiServer api;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // A fresh server per test keeps one test's last order, sign and User-Agent from showing in
        // another.
        api = new UnionApiServer();
        System.setProperty("dw.api.uri", api.uri());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Every test starts from a successful dwInit.
        UnityBridge.call(activity, "dwInit", "", "SDKCallback_Init");
    }

    @After
    public void tearDown() {
        api.stop();
        System.clearProperty("dw.api.uri");
        // HMSAgent.Game.signIn is static, so clearing the player here keeps it from carrying into
        // the next test.
        HMSAgent.Game.signIn(null);
    }

    private JSONObject login(String playerId) throws InterruptedException {
        // null leaves HMS with no player, which is the case loginWithoutPlayerFails checks.
        HMSAgent.Game.signIn(playerId == null ? null : new GameUserData(playerId, "P", 0, 1, "auth-" + playerId, "1"));
        return UnityBridge.call(activity, "dwWeixinLogin", "", "SDKCallback_Login");
    }

    @Test
    public void loginGivesTheUnionUserAndKeepsIt() throws Exception {
        JSONObject first = login("hw-7");
        assertEquals("0", first.getString("status"));
        assertEquals("hw-7", first.getString("uid"));
        assertFalse(first.getString("token").isEmpty());
        // Logging in again with the same player must give the same union userid.
        JSONObject again = login("hw-7");
        assertEquals(first.getLong("userid"), again.getLong("userid"));
        assertTrue(DwUnionPlats.getInstance().dwIsLogin(activity));
        assertEquals(first.getString("userid"), DwUnionPlats.getInstance().dwGetUserID(activity));
        // The value saved under dw_uid in dwdk_userInfo must not contain the userid as plain text.
        assertFalse(activity.getSharedPreferences("dwdk_userInfo", 0).getString("dw_uid", "").contains(first.getString("userid")));
    }

    @Test
    public void unionCallsCarryTheChannelAndUser() throws Exception {
        // The channel id is set before login so the union call's User-Agent carries it.
        DwUnionPlats.getInstance().dwSetADChannelId("777");
        login("hw-7");
        // The User-Agent is fields joined by {'}. The test pins the leading fields and checks that
        // the channel, 777, is the last field.
        assertTrue(api.lastUserAgent, api.lastUserAgent.startsWith("1015{'}6015{'}100128{'}1{'}1.0{'}"));
        assertTrue(api.lastUserAgent, api.lastUserAgent.endsWith("{'}777"));
        // The user name is the HMS player id, while the nick stays empty after this login.
        assertEquals("hw-7", DwUnionPlats.getInstance().dwGetUserName(activity));
        assertEquals("", DwUnionPlats.getInstance().dwGetUserNick(activity));
    }

    @Test
    public void loginWithoutPlayerFails() throws Exception {
        JSONObject answer = login(null);
        assertEquals("-1", answer.getString("status"));
        assertEquals("登录失败", answer.getString("msg"));
    }

    @Test
    public void pushExtrasFollowTheLoginOnce() throws Exception {
        // Extras are set as if a notification had been opened. Two logins must forward them under
        // SDKCallback_Puse exactly once, so the first login uses them up.
        MainActivity.Extras = "{\"mail\":3}";
        login("hw-7");
        login("hw-7");
        assertEquals(1, UnityBridge.answers("SDKCallback_Puse").size());
        assertEquals("{\"mail\":3}", UnityBridge.answers("SDKCallback_Puse").get(0));
    }

    @Test
    public void logoutForgetsTheUser() throws Exception {
        login("hw-7");
        assertEquals("0", UnityBridge.call(activity, "dwLoginOut", "", "SDKCallback_LoginOut").getString("status"));
        assertFalse(DwUnionPlats.getInstance().dwIsLogin(activity));
        // After logout the user id reads "0", not an empty string.
        assertEquals("0", DwUnionPlats.getInstance().dwGetUserID(activity));
    }

    @Test
    public void paymentUnderOneIsRefused() throws Exception {
        // A dwPrice of 0 is under the allowed minimum and is answered with the wrong-amount
        // message.
        JSONObject answer = UnityBridge.call(activity, "dwPayment", String.format(PAY, 0), "SDKCallback_Payment");
        assertEquals("-1", answer.getString("status"));
        assertEquals("支付金额错误", answer.getString("msg"));
    }

    @Test
    public void paymentSendsTheSignedOrderToHmsWhichAnswersUnpaid() throws Exception {
        JSONObject answer = UnityBridge.call(activity, "dwPayment", String.format(PAY, 600), "SDKCallback_Payment");
        // The HMS agent keeps the last pay request it was given.
        PayReq req = HMSAgent.Pay.lastRequest;
        assertEquals("6.00", req.amount);
        assertEquals("6.0", api.lastOrder.get("money"));
        assertEquals(api.lastOrderNo, req.requestId);
        // The union server must have signed exactly the string HMS builds for signing this
        // request.
        assertEquals(PaySignUtil.getStringForSign(req), api.lastUnsigned);
        assertEquals(api.lastSign, req.sign);
        // With no paid result set, HMS answers unpaid, and its code appears in the failure
        // message.
        assertEquals("-1", answer.getString("status"));
        assertEquals("支付失败(30000)", answer.getString("msg"));
    }

    @Test
    public void paidResultWithAForeignSignIsRefused() throws Exception {
        PayResultInfo paid = new PayResultInfo();
        paid.amount = "6.00";
        paid.orderID = "HW1";
        // A sign the union server never produced, so the paid result fails verification even
        // though amount and order id look right.
        paid.sign = Base64.getEncoder().encodeToString(new byte[256]);
        // Makes HMS answer this payment as paid with the given result.
        HMSAgent.Pay.setTestResult(paid);
        JSONObject answer = UnityBridge.call(activity, "dwPayment", String.format(PAY, 600), "SDKCallback_Payment");
        // The request still reached HMS; the refusal comes from checking the returned result.
        assertNotNull(HMSAgent.Pay.lastRequest);
        assertEquals("-1", answer.getString("status"));
        assertEquals("支付失败", answer.getString("msg"));
    }

    @Test
    public void paymentWithoutTheUnionApiFails() throws Exception {
        // With the server stopped, order creation fails before anything is sent to HMS for
        // payment.
        api.stop();
        JSONObject answer = UnityBridge.call(activity, "dwPayment", String.format(PAY, 600), "SDKCallback_Payment");
        assertEquals("-1", answer.getString("status"));
        assertEquals("订单生成失败", answer.getString("msg"));
    }
}
