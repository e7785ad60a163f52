/*
 * Robolectric tests for the pay SDK's request classes, each posting a form to a local
 * MockWebServer and reporting back through an Android Handler. The handler copies every message
 * into a list, and next waits for one, checks its what code and returns it, so each test reads
 * results in send order. Results travel as the message's obj: a RegisterResult or LoginResult on
 * success, a text on failure.
 */
package com.weldatra.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.entity.RegisterResult;
import com.weldatra.paysdk.request.ChangePlayerLevelRequest;
import com.weldatra.paysdk.request.LoginRequest2;
import com.weldatra.paysdk.request.RegisterPhoneRequest;
import com.weldatra.paysdk.request.RegisterRequest;
import com.weldatra.paysdk.utils.CookieUtil;
import com.weldatra.paysdk.utils.StatusCodeUtil;

import java.net.CookieManager;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.Looping;

@RunWith(RobolectricTestRunner.class)
public class PaySdkTest {
    private final MockWebServer server = new MockWebServer();
    private final List<Message> messages = new ArrayList<Message>();
    /**
     * Bound to the main looper, so messages are handled only while the test lets that looper run.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain(msg) copies the message, since the looper recycles the original once
            // handleMessage returns.
            messages.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
        // The shared store is static, so it is reset to keep cookies from one test out of the
        // next.
        CookieUtil.cookieStore = null;
    }

    /** Queues the server's answer and gives the url to post to. */
    private String answer(MockResponse response) {
        // Each call queues one answer and returns the same /user URL; queued answers are consumed
        // in request order.
        server.enqueue(response);
        return server.url("/user").toString();
    }

    private String answer(String body) {
        return answer(new MockResponse().setBody(body));
    }

    private static RequestParams params() {
        RequestParams params = new RequestParams();
        params.addBodyParameter("account", "a1");
        return params;
    }

    /**
     * Asserting what keeps a success from being read as a failure, or the reverse.
     */
    private Message next(int what) {
        assertTrue(Looping.until(() -> !messages.isEmpty(), 10000));
        Message msg = messages.remove(0);
        assertEquals(what, msg.what);
        return msg;
    }

    @Test
    public void registerByUserNamePostsTheFormAndGivesTheAccount() throws Exception {
        // Status 200 is success for register, with what 3; the result echoes the account and
        // password given to the constructor.
        new RegisterRequest(handler, "a1", "pw").sendPost(answer("{\"status\":200}"), params());
        RegisterResult result = (RegisterResult) next(3).obj;
        assertEquals("a1", result.getAccount());
        assertEquals("pw", result.getPassword());
        // Only the params object is posted; the constructor's account and password add no fields.
        assertEquals("account=a1", server.takeRequest().getBody().readUtf8());
    }

    @Test
    public void registerFailuresGiveTheServerTextElseTheStatusText() {
        // Rows give url, params and the expected text with what 4: return_msg wins when present;
        // otherwise the status text, with a body that is not JSON read as status 0; HTTP 500 and
        // port 1 both give the network error; an empty url or null params is refused.
        Object[][] cases = {
                {answer("{\"status\":0,\"return_msg\":\"账号已存在\"}"), params(), "账号已存在"},
                {answer("{\"status\":5}"), params(), StatusCodeUtil.getMessage(5)},
                {answer("oops"), params(), StatusCodeUtil.getMessage(0)},
                {answer(new MockResponse().setResponseCode(500)), params(), "网络异常"},
                {"http://localhost:1/user", params(), "网络异常"},
                {"", params(), "url未设或参数为空"},
                {server.url("/user").toString(), null, "url未设或参数为空"}};
        for (Object[] c : cases) {
            new RegisterRequest(handler, "a1", "pw").sendPost((String) c[0], (RequestParams) c[1]);
            assertEquals(c[2], next(4).obj);
        }
        // Only the first four rows reach the server: the three answered bodies and the 500.
        assertEquals(4, server.getRequestCount());
    }

    @Test
    public void registerByPhoneGivesTheMessageAndKeepsSharedCookiesOnlyWhenSet() throws Exception {
        // Status 1 is success for the phone register, and the reply sets the cookie sid=s1.
        MockResponse registered = new MockResponse().setBody("{\"status\":1,\"return_msg\":\"注册成功\"}")
                .addHeader("Set-Cookie", "sid=s1");
        new RegisterPhoneRequest(handler, "13800000000", "1234").sendPost(answer(registered), params());
        RegisterResult result = (RegisterResult) next(3).obj;
        assertEquals("13800000000", result.getAccount());
        assertEquals("1234", result.getPassword());
        assertEquals("注册成功", result.getMessage());
        // A second send with no shared store; its Cookie header is checked below.
        new RegisterPhoneRequest(handler, "13800000000", "1234").sendPost(answer(registered), params());
        next(3);
        // Skips the first of the two requests.
        server.takeRequest();
        // Without CookieUtil.cookieStore the earlier Set-Cookie is not sent back.
        assertNull(server.takeRequest().getHeader("Cookie"));

        // Once a store is set, the cookie from the first of the next two replies is sent with the
        // second.
        CookieUtil.cookieStore = new CookieManager().getCookieStore();
        for (int i = 0; i < 2; i++) {
            new RegisterPhoneRequest(handler, "13800000000", "1234").sendPost(answer(registered), params());
            next(3);
        }
        // Skips the first request made with the store set.
        server.takeRequest();
        assertEquals("sid=s1", server.takeRequest().getHeader("Cookie"));
    }

    @Test
    public void loginGivesTheUserOrTheFailure() {
        // Status 1 is login success with what 1; the reply's user_id, token, sign and timeStamp
        // are copied into the LoginResult.
        new LoginRequest2(handler, "a1", "pw").sendPost(answer("{\"status\":1,\"user_id\":\"9\",\"token\":\"t\","
                + "\"sign\":\"s\",\"timeStamp\":\"100\"}"), params());
        LoginResult user = (LoginResult) next(1).obj;
        assertEquals("9", user.getUserId());
        assertEquals("t", user.getToken());
        assertEquals("s", user.getSign());
        assertEquals("100", user.getTimeStamp());
        // isUc reads "0" although the reply has no such field, and account comes from the
        // constructor.
        assertEquals("0", user.getIsUc());
        assertEquals("a1", user.getAccount());

        new LoginRequest2(handler, "a1", "bad").sendPost(answer("{\"status\":0,\"return_msg\":\"密码错误\"}"), params());
        // Failure uses what 2 with return_msg as its text.
        assertEquals("密码错误", next(2).obj);
        new LoginRequest2(handler, "a1", "pw").sendPost(answer("<html>"), params());
        // A body that is not JSON gives the parse error text instead.
        assertEquals("解析数据异常", next(2).obj);
    }

    @Test
    public void changePlayerLevelReportsTheStatus() {
        new ChangePlayerLevelRequest(handler, "10").sendPost(answer("{\"status\":200}"), params());
        // Status 200 is reported with what 86 and status 3 with what 85, each carrying
        // StatusCodeUtil's text for that code.
        assertEquals(StatusCodeUtil.getMessage(200), next(86).obj);
        new ChangePlayerLevelRequest(handler, "10").sendPost(answer("{\"status\":3}"), params());
        assertEquals(StatusCodeUtil.getMessage(3), next(85).obj);
    }
}
