/*
 * Robolectric tests for the game SDK's init, login and pay flows, run against a local
 * MockWebServer whose queued bodies answer the SDK's requests in order. The init and pay listeners
 * and the login callback all push into one results list, which nextResult waits on and drains
 * oldest first. Because XGApi, LoginContants and PayContants are singletons, setUp clears the
 * login identity and turns pay on before each test, and most tests call init first so the SDK URL
 * points at this test's server.
 */
package com.bririnix.baselibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bririnix.baselibrary.constant.LoginContants;
import com.bririnix.baselibrary.constant.PayContants;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.entity.SdkInitResult;
import com.bririnix.baselibrary.entity.SdkLoginResult;
import com.bririnix.baselibrary.entity.SdkPayResult;
import com.bririnix.baselibrary.interfaceevent.LoginEvent;
import com.bririnix.baselibrary.interfaceevent.PayCreateEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.Looping;

@RunWith(RobolectricTestRunner.class)
public class SdkTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Shared sink for init, pay and login results; tests clear it after init so the init result is
     * not taken for a later login or pay result.
     */
    private final List<Object> results = new ArrayList<Object>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server.start();
        context = RuntimeEnvironment.getApplication();
        // Method references let every result, whatever its type, land in the same list; callers
        // cast to the type they expect.
        XGApi.getInstance().setSdkInitListener(results::add);
        XGApi.getInstance().setSdkPayListener(results::add);
        // Clears the login identity held by the singleton so each test starts logged out.
        LoginContants.getInstance().setAccount(null);
        LoginContants.getInstance().setUserId(null);
        // payOffOrAFailedOrderReportsNothing switches pay off; resetting here keeps other tests
        // from inheriting that.
        PayContants.getInstance().setPayStatus(true);
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private void init(String gameAppId, boolean debug) {
        SdkInitParams params = new SdkInitParams();
        params.setGameAppId(gameAppId);
        params.setDebug(debug);
        // Points the SDK at this test's server under /sdk/, so request paths can be checked as
        // /sdk/pay_create and /sdk/pay.
        params.setSdkURL(server.url("/sdk/").toString());
        XGApi.getInstance().init(context, params);
    }

    /**
     * Queues one reply per body; the server hands them out in request order, so bodies must follow
     * the order in which the SDK posts.
     */
    private void answer(String... bodies) {
        for (String body : bodies) {
            server.enqueue(new MockResponse().setBody(body));
        }
    }

    private Object nextResult() {
        // Fails the test if the wait reports that no result came, then removes the oldest so
        // results are read in arrival order.
        assertTrue(Looping.until(() -> !results.isEmpty(), 10000));
        return results.remove(0);
    }

    /**
     * Logs in as the fixed channel user c1 with account acc against one queued answer; the SDK's
     * verdict comes back through the same results list.
     */
    private SdkLoginResult login(String answer) {
        answer(answer);
        SdkLoginResult channel = new SdkLoginResult();
        channel.setUserId("c1");
        channel.setAccount("acc");
        new LoginEvent(context).startLogin(results::add, channel);
        return (SdkLoginResult) nextResult();
    }

    private void pay(String... answers) {
        answer(answers);
        GamePropsInfo props = new GamePropsInfo();
        props.setPropsId("p1");
        props.setPropsPrice("6");
        props.setExtend("ext");
        // Starts an order for props p1 at price 6 with extend ext; nothing is awaited here, so
        // callers pick up the pay result themselves.
        new PayCreateEvent(context).startPayCreate(props);
    }

    @Test
    public void initChecksTheGameAppIdThenReportsSuccess() {
        // An empty gameAppId is expected to fail with code 1, and a second init with a real id to
        // succeed with code 0.
        init("", false);
        SdkInitResult result = (SdkInitResult) nextResult();
        assertEquals(1, result.getErrorCode());
        assertEquals("请检查gameAppId", result.getErrorMesage());
        init("app", false);
        result = (SdkInitResult) nextResult();
        assertEquals(0, result.getErrorCode());
        assertEquals("初始化成功", result.getErrorMesage());
    }

    @Test
    public void loginIsVerifiedWithTheServerAndKept() throws Exception {
        init("app", false);
        results.clear();
        SdkLoginResult result = login("{\"status\":1,\"user_id\":\"u1\",\"account\":\"acc\"}");
        assertEquals(0, result.getErrorCode());
        assertEquals("u1", result.getUserId());
        assertEquals("acc", result.getAccount());
        // The first recorded request is the login check; its form body must carry the channel uid
        // and the game app id given to init.
        String posted = server.takeRequest().getBody().readUtf8();
        assertTrue(posted, posted.contains("channel_uid=c1") && posted.contains("game_appid=app"));
        // After success the SDK keeps the server's user id and the posted login params in
        // LoginContants.
        assertEquals("u1", LoginContants.getInstance().getUserId());
        assertEquals("c1", LoginContants.getInstance().getLoginParams().get("channel_uid"));

        // A status 0 answer is expected to surface its return_msg as the error text with code 1.
        result = login("{\"status\":0,\"return_msg\":\"渠道验证失败\"}");
        assertEquals(1, result.getErrorCode());
        assertEquals("渠道验证失败", result.getErrorMesage());
    }

    @Test
    public void payWithoutLoginGivesCode8() {
        // No init and no login: expected to fail with code 8 without contacting the server.
        pay();
        SdkPayResult result = (SdkPayResult) nextResult();
        assertEquals(8, result.getErrorCode());
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void payCreatesTheOrderThenPaysThroughTheDebugOrNormalPath() throws Exception {
        // Debug init; the non-debug init further down lets the test compare which paths each mode
        // posts to.
        init("app", true);
        results.clear();
        login("{\"status\":1,\"user_id\":\"u1\",\"account\":\"acc\"}");
        // The first body answers the order creation and the second answers the payment.
        pay("{\"status\":1,\"extend\":\"ext2\",\"pay_amount\":\"6\"}", "{\"status\":1,\"return_msg\":\"ok\"}");
        SdkPayResult result = (SdkPayResult) nextResult();
        assertEquals(0, result.getErrorCode());
        assertEquals("支付成功", result.getErrorMesage());
        // Skips the login request made earlier in this test.
        server.takeRequest();
        // The pay's first request, the order creation, is expected at /sdk/pay_create in debug
        // mode.
        assertEquals("/sdk/pay_create", server.takeRequest().getPath());
        // The payment form carries extend=ext2 from the order reply rather than the ext passed to
        // pay, so the reply's values are what get posted.
        String paid = server.takeRequest().getBody().readUtf8();
        assertTrue(paid, paid.contains("extend=ext2") && paid.contains("pay_amount=6"));
        // The pay_amount string "6" from the order reply is expected to be kept as the number 6.
        assertEquals(6, PayContants.getInstance().getBackPropsPrice());

        // Re-init without debug and no new login: the login from above is still held by the
        // singleton.
        init("app", false);
        results.clear();
        // The payment answer has status 0, so its return_msg is expected as the error text with
        // code 1.
        pay("{\"status\":1,\"extend\":\"ext\",\"pay_amount\":\"6\"}", "{\"status\":0,\"return_msg\":\"未支付\"}");
        result = (SdkPayResult) nextResult();
        assertEquals(1, result.getErrorCode());
        assertEquals("未支付", result.getErrorMesage());
        // Skips this pay's order-creation request.
        server.takeRequest();
        // Without debug the payment request is expected at /sdk/pay.
        assertEquals("/sdk/pay", server.takeRequest().getPath());
    }

    @Test
    public void payOffOrAFailedOrderReportsNothing() {
        init("app", false);
        results.clear();
        login("{\"status\":1,\"user_id\":\"u1\",\"account\":\"acc\"}");
        // With pay switched off, the order is still created but nothing should be reported.
        PayContants.getInstance().setPayStatus(false);
        pay("{\"status\":1,\"extend\":\"ext\",\"pay_amount\":\"6\"}");
        // Waits until the login and the order creation have both reached the server.
        Looping.until(() -> server.getRequestCount() == 2, 10000);
        // A wait on a condition that never holds just keeps the loop running, giving any stray
        // request or result time to appear.
        Looping.until(() -> false, 1000);
        PayContants.getInstance().setPayStatus(true);
        // A failed order, status 0, should stop before any payment request.
        pay("{\"status\":0,\"return_msg\":\"下单失败\"}");
        Looping.until(() -> false, 1000);
        // Login, the first order and the failed order make three requests, and no result is
        // reported.
        assertEquals(3, server.getRequestCount());
        assertTrue(results.isEmpty());
    }
}
