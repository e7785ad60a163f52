/*
 * Robolectric tests for the H5 shell's start path and its pages. The splash posts to a local
 * MockWebServer whose base URL setUp installs through Urls, and each test queues bodies in the
 * order the app asks: the online config first, then the token login when a config, a token and a
 * login state are cached. Outcomes are read only from side effects: the latest toast, the next
 * started activity or service, SharedPreferencesUtility values, and static fields on SetingsModel,
 * ThirdLoginModel, Constant and WelcomeActivity.
 */
package com.pribebex.h5appshell.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.provider.Settings;

import com.pribebex.h5appshell.entity.Constant;
import com.pribebex.h5appshell.entity.EventBusBean;
import com.pribebex.h5appshell.model.SetingsModel;
import com.pribebex.h5appshell.model.ThirdLoginModel;
import com.pribebex.h5appshell.server.MCHFloatService;
import com.pribebex.h5appshell.urls.Urls;
import com.pribebex.h5appshell.utils.SharedPreferencesUtility;
import com.reyun.tracking.sdk.Tracking;
import com.ss.android.common.applog.TeaAgent;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import testsupport.Looping;

@RunWith(RobolectricTestRunner.class)
public class ShellTest {
    static final String CONFIG = "{\"status\":200,\"data\":{\"versions\":3,\"down_url\":\"d\",\"filesize\":\"1M\","
            + "\"gif_icon_status\":0,\"electricity_remind_status\":0,\"game_url\":\"http://game/\","
            + "\"guide_icon_status\":0,\"clear_cache_status\":1,\"somehow_screen_status\":0,\"float_ball_status\":1,"
            + "\"app_pay_status\":1,\"device_id_status\":0,\"channel_info_status\":0}}";
    /**
     * Granted in setUp; their order is also the order pagesAskForTheLackingPermissions expects in
     * each request.
     */
    static final String[] PERMISSIONS = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO};
    /**
     * Tail of a token-login reply, user fields plus both closing braces, so a test only prepends
     * the status and login type.
     */
    static final String USER = "\"nickname\":\"nick\",\"icon\":\"ic\",\"openid\":\"oid\",\"token\":\"tk2\"}}";

    /** Nothing listens on port 1, so a request there fails at once. */
    static final String DEAD_SERVER = "http://localhost:1/";

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Every request the app makes goes to this server unless a test swaps in DEAD_SERVER.
        Urls.setBaseUrl(server.url("/").toString());
        app = RuntimeEnvironment.getApplication();
        // Granting up front keeps the pages from asking for permissions, except in the test that
        // denies them.
        shadowOf(app).grantPermissions(PERMISSIONS);
        // Resetting makes a null latest toast mean that this launch has shown none yet.
        ShadowToast.reset();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /** Launches the splash with the given answers queued and runs it until it shows a toast or opens a page. */
    private WelcomeActivity launch(MockResponse... answers) {
        for (MockResponse answer : answers) {
            server.enqueue(answer);
        }
        // setup drives the activity through create, start and resume before the wait begins.
        WelcomeActivity splash = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // A failed token login shows its toast before the page opens, so tests that expect a page
        // still call nextPage after this returns.
        Looping.until(() -> ShadowToast.getTextOfLatestToast() != null
                || shadowOf(app).peekNextStartedActivity() != null, 10000);
        return splash;
    }

    private static MockResponse body(String body) {
        return new MockResponse().setBody(body);
    }

    /**
     * Peeks rather than pops, so the same intent can still be taken later with
     * getNextStartedActivity.
     */
    private String nextPage() {
        assertTrue(Looping.until(() -> shadowOf(app).peekNextStartedActivity() != null, 10000));
        return shadowOf(app).peekNextStartedActivity().getComponent().getClassName();
    }

    /**
     * A cached config, a login state of true and token tk1 make the splash post a token login
     * after its config request.
     */
    private void cacheConfigAndToken() {
        SharedPreferencesUtility.setServerStatus(app, CONFIG);
        SharedPreferencesUtility.setState(app, true);
        SharedPreferencesUtility.setUserToken(app, "tk1");
    }

    @Test
    public void appStartHandsMchTxtToTheTrackers() {
        // Read from the tracker classes' static fields, showing what app start handed to them.
        assertEquals("ry_app_key", Tracking.appKey);
        assertEquals("_default_", Tracking.channelId);
        assertEquals(10001, TeaAgent.config.aid);
        assertEquals("h5game", TeaAgent.config.appName);
        assertEquals("local", TeaAgent.config.channel);
    }

    @Test
    public void splashFetchesConfigCachesItAndOpensTheGamePageAfterWelcomeTime() throws Exception {
        // The device id set here is expected to end up in Constant.OAID.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-oaid");
        long start = System.currentTimeMillis();
        launch(body(CONFIG));
        assertEquals(AppWebView.class.getName(), nextPage());
        // The game page must not open sooner than 2000 ms after the launch began.
        assertTrue(System.currentTimeMillis() - start >= 2000);
        // The config request posts only apply_id=1001.
        assertEquals("apply_id=1001", server.takeRequest().getBody().readUtf8());
        assertEquals(CONFIG, SharedPreferencesUtility.getServerStatus(app));
        // The config's game_url and clear_cache_status are copied into SetingsModel.
        assertEquals("http://game/", SetingsModel.H5Game_URL);
        assertTrue(SetingsModel.clearCache);
        // URL is expected to point at a page on localhost port 8090, not at the configured
        // game_url.
        assertEquals("http://localhost:8090/game/index.html", WelcomeActivity.URL);
        // The float service is expected to start alongside the game page.
        assertEquals(MCHFloatService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("device-oaid", Constant.OAID);
    }

    @Test
    public void configFailuresWithoutCacheToastAndScheduleTheExit() {
        // Each row holds a config reply, or null for no reachable server, and the expected toast:
        // an error status with its return_code, a body that is not JSON, and a network failure.
        String[][] cases = {
                {"{\"status\":500,\"return_code\":\"E500\"}", "请求在线配置失败：E500"},
                {"not json", "在线配置解析异常！请稍后重试"},
                {null, "网络错误：请检查网络稍候重试"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            if (c[0] == null) {
                // For the null row the base URL points where nothing listens, so the empty
                // response queued below is never requested.
                Urls.setBaseUrl(DEAD_SERVER);
            }
            WelcomeActivity splash = launch(c[0] == null ? new MockResponse() : body(c[0]));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // The scheduled exit shows as a pending what=0 message on the splash's errorHandler.
            assertTrue(splash.errorHandler.hasMessages(0));
            assertNull(shadowOf(app).peekNextStartedActivity());
            // A failed fetch must leave the cache empty rather than store the error reply.
            assertEquals("", SharedPreferencesUtility.getServerStatus(app));
        }
    }

    @Test
    public void configFailureFallsBackToTheCachedCopy() {
        SharedPreferencesUtility.setServerStatus(app, CONFIG);
        // Cleared so the check below can only pass if the cached config was parsed.
        SetingsModel.H5Game_URL = null;
        Urls.setBaseUrl(DEAD_SERVER);
        launch();
        assertEquals(AppWebView.class.getName(), nextPage());
        assertEquals("http://game/", SetingsModel.H5Game_URL);
    }

    @Test
    public void tokenLoginOpensTheSignedInPageWithTheUser() throws Exception {
        cacheConfigAndToken();
        // The first reply breaks the config fetch, so the cached CONFIG is used; the second
        // answers the token login with type wx.
        launch(body("bad"), body("{\"status\":200,\"data\":{\"type\":\"wx\"," + USER));
        // Skips the config request.
        server.takeRequest();
        assertEquals("token=tk1", server.takeRequest().getBody().readUtf8());
        // getNextStartedActivity pops the intent, so the second launch below reads its own.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertEquals(X5WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("oid", page.getStringExtra("WeChat_openID"));
        assertEquals("nick", page.getStringExtra("WeChat_nickName"));
        // Type wx sets the wx login flag, and the reply's token tk2 replaces the cached tk1.
        assertTrue(ThirdLoginModel.isWeChatLogin);
        assertEquals("tk2", SharedPreferencesUtility.getUserToken(app));

        cacheConfigAndToken();
        launch(body("bad"), body("{\"status\":200,\"data\":{\"type\":\"qq\"," + USER));
        page = shadowOf(app).getNextStartedActivity();
        assertEquals("ic", page.getStringExtra("QQ_icon"));
        assertTrue(ThirdLoginModel.isQQLogin);
        // A qq login also clears the wx flag left set by the first launch.
        assertFalse(ThirdLoginModel.isWeChatLogin);
    }

    @Test
    public void tokenLoginFailuresToastAndFallBackToTheSplashPath() {
        // Rows pair a token-login reply, or null for no server, with its toast: unknown type,
        // error status, missing data, network failure.
        Object[][] cases = {
                {body("{\"status\":200,\"data\":{\"type\":\"weibo\"," + USER), "获取登录类型错误，请重新登陆"},
                {body("{\"status\":401,\"return_code\":\"E401\",\"data\":{}}"), "登录失败：E401"},
                {body("{\"status\":200}"), "登录异常，请重新登陆"},
                {null, "网络错误，请重新登录"}};
        for (Object[] c : cases) {
            ShadowToast.reset();
            // Every row starts from the same cached config and token.
            cacheConfigAndToken();
            if (c[0] == null) {
                Urls.setBaseUrl(DEAD_SERVER);
            }
            // The config reply fails, so each row runs on the cached copy; in the null row both
            // requests fail and the empty body is never served.
            launch(body("{\"status\":500,\"return_code\":\"E\"}"), c[0] == null ? body("") : (MockResponse) c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
            // Whatever the failure, the plain game page still opens after the toast.
            assertEquals(AppWebView.class.getName(), nextPage());
            // Cleared so the next row's nextPage cannot see this row's page.
            shadowOf(app).clearNextStartedActivities();
        }
    }

    @Test
    public void gamePageShowsTheGameAndActsOnMenuEvents() {
        // Set directly because no splash runs in this test.
        WelcomeActivity.URL = "http://localhost/game";
        SharedPreferencesUtility.setUserToken(app, "tk1");
        SharedPreferencesUtility.setState(app, true);
        ActivityController<AppWebView> controller = Robolectric.buildActivity(AppWebView.class).setup();
        // The page's webView wraps a platform WebView whose shadow records loads, reloads and back
        // navigation.
        ShadowWebView web = shadowOf((android.webkit.WebView) controller.get().webView.getView());
        assertEquals("http://localhost/game", web.getLastLoadedUrl());
        EventBusBean bean = new EventBusBean();
        // Menu events are EventBusBean posts on the default bus: what 4 reloads, 5 goes back, 6
        // clears the token and login state.
        bean.what = 4;
        EventBus.getDefault().post(bean);
        assertEquals(1, web.getReloadInvocations());
        // Back is only expected once the view reports that it can go back.
        web.setCanGoBack(true);
        bean.what = 5;
        EventBus.getDefault().post(bean);
        assertEquals(1, web.getGoBackInvocations());
        bean.what = 6;
        EventBus.getDefault().post(bean);
        assertEquals("", SharedPreferencesUtility.getUserToken(app));
        assertFalse(SharedPreferencesUtility.getState(app));
        // Destroying the page is expected to stop the float service.
        controller.destroy();
        assertEquals(MCHFloatService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void signedInPagePassesTheUserToTheGame() {
        WelcomeActivity.URL = "http://localhost/game";
        // Set to false so the qq extras are the ones expected in the URL.
        ThirdLoginModel.isWeChatLogin = false;
        Intent intent = new Intent(app, X5WebActivity.class).putExtra("QQ_openID", "o1")
                .putExtra("QQ_nickName", "n1").putExtra("QQ_icon", "i1");
        X5WebActivity page = Robolectric.buildActivity(X5WebActivity.class, intent).setup().get();
        // openid, nickname and icon are appended to WelcomeActivity.URL as query parameters, in
        // that order.
        assertEquals("http://localhost/game?openid=o1&nickname=n1&icon=i1",
                shadowOf((android.webkit.WebView) page.webView.getView()).getLastLoadedUrl());
    }

    @Test
    public void pagesAskForTheLackingPermissions() {
        String[] all = PERMISSIONS;
        // Deny all three, then grant audio, then grant all: each new page should ask for exactly
        // the ones still missing, in PERMISSIONS order.
        shadowOf(app).denyPermissions(all);
        AppWebView page = Robolectric.buildActivity(AppWebView.class).setup().get();
        assertArrayEquals(all, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO);
        page = Robolectric.buildActivity(AppWebView.class).setup().get();
        assertArrayEquals(new String[]{all[0], all[1]}, shadowOf(page).getLastRequestedPermission().requestedPermissions);
        shadowOf(app).grantPermissions(all);
        page = Robolectric.buildActivity(AppWebView.class).setup().get();
        // With everything granted no request is made at all.
        assertNull(shadowOf(page).getLastRequestedPermission());
    }
}
