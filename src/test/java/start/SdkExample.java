/*
 * Runs the whole SDK flow once against a PlatformServer started with its own port and data-file
 * constants: game SDK init, login and pay, then the pay SDK's register, phone register, login and
 * level change. Every listener, callback and handler message goes through print, which prints a
 * line and bumps a counter. await waits on that counter, so each step starts only after the one
 * before it has reported, and the server is stopped in finally even when a step fails.
 */
package start;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bririnix.baselibrary.XGApi;
import com.bririnix.baselibrary.entity.GamePropsInfo;
import com.bririnix.baselibrary.entity.SdkInitParams;
import com.bririnix.baselibrary.entity.SdkLoginResult;
import com.bririnix.baselibrary.interfaceevent.LoginEvent;
import com.bririnix.baselibrary.interfaceevent.PayCreateEvent;
import com.lidroid.xutils.http.RequestParams;
import com.weldatra.paysdk.entity.LoginResult;
import com.weldatra.paysdk.entity.RegisterResult;
import com.weldatra.paysdk.request.ChangePlayerLevelRequest;
import com.weldatra.paysdk.request.LoginRequest2;
import com.weldatra.paysdk.request.RegisterPhoneRequest;
import com.weldatra.paysdk.request.RegisterRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.PlatformServer;
import testsupport.Looping;

/**
 * The SDK example (README): calls the game SDK (init, login, pay) and the pay SDK requests against
 * the platform stand-in server and prints each result.
 */
@RunWith(RobolectricTestRunner.class)
public class SdkExample {
    /**
     * Built from PlatformServer.PORT so the requests reach the server started in run.
     */
    private static final String SERVER = "http://localhost:" + PlatformServer.PORT + "/";
    /**
     * Count of lines printed so far; await compares against this running total, so the targets
     * rise from 1 to 7.
     */
    private int results;

    private void print(String line) {
        System.out.println(line);
        results++;
    }

    /**
     * Passes once at least count lines have been printed, and fails the test if the wait gives up
     * first.
     */
    private void await(int count) {
        assertTrue(Looping.until(() -> results >= count, 10000));
    }

    /**
     * Expects name, value pairs in order; with an odd count the last name has no value and pairs[i
     * + 1] throws.
     */
    private static RequestParams form(String... pairs) {
        RequestParams params = new RequestParams();
        for (int i = 0; i < pairs.length; i += 2) {
            params.addBodyParameter(pairs[i], pairs[i + 1]);
        }
        return params;
    }

    @Test
    public void run() throws Exception {
        // Started before any SDK call so the first request finds it listening.
        PlatformServer server = PlatformServer.start(PlatformServer.PORT, PlatformServer.DATA_FILE);
        Context context = RuntimeEnvironment.getApplication();
        try {
            XGApi.getInstance().setSdkInitListener(r -> print("SDK初始化: " + r.getErrorCode() + " " + r.getErrorMesage()));
            XGApi.getInstance().setSdkPayListener(r -> print("SDK支付: " + r.getErrorCode() + " " + r.getErrorMesage()));
            SdkInitParams params = new SdkInitParams();
            params.setGameAppId("h5game_app");
            // Game SDK requests go under /sdk/ on the local server, the pay SDK's under /user/.
            params.setSdkURL(SERVER + "sdk/");
            XGApi.getInstance().init(context, params);
            // The init listener's report is the first printed line.
            await(1);
            SdkLoginResult channel = new SdkLoginResult();
            channel.setUserId("channel_user_1");
            channel.setAccount("player1");
            // Login reports through its own callback rather than a listener on XGApi.
            new LoginEvent(context).startLogin(r -> print("SDK登录: " + r.getErrorCode() + " " + r.getErrorMesage()
                    + " userId=" + r.getUserId() + " account=" + r.getAccount()), channel);
            await(2);
            GamePropsInfo props = new GamePropsInfo();
            props.setPropsId("gold_60");
            props.setPropsName("60金币");
            props.setPropsPrice("6");
            props.setExtend("order_ext_1");
            // Pay takes no callback; its outcome arrives through the pay listener set above as the
            // third line.
            new PayCreateEvent(context).startPayCreate(props);
            await(3);

            Handler handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    // Shows user id and token for a LoginResult, the account for a RegisterResult,
                    // and any other obj as it is; LoginResult is tested first because it extends
                    // RegisterResult.
                    Object obj = msg.obj instanceof LoginResult ? "userId=" + ((LoginResult) msg.obj).getUserId()
                            + " token=" + ((LoginResult) msg.obj).getToken()
                            : msg.obj instanceof RegisterResult ? "account=" + ((RegisterResult) msg.obj).getAccount()
                            : msg.obj;
                    print("支付SDK 消息" + msg.what + ": " + obj);
                }
            };
            // The posted form is just these pairs; the constructor's values are echoed in the
            // result.
            new RegisterRequest(handler, "player1", "pw123").sendPost(SERVER + "user/register",
                    form("account", "player1", "password", "pw123"));
            await(4);
            // Phone register posts phone, code and password to its own path.
            new RegisterPhoneRequest(handler, "13800000000", "1234").sendPost(SERVER + "user/register_phone",
                    form("phone", "13800000000", "code", "1234", "password", "1234"));
            await(5);
            // Logs in with the account registered two steps earlier.
            new LoginRequest2(handler, "player1", "pw123").sendPost(SERVER + "user/login",
                    form("account", "player1", "password", "pw123"));
            await(6);
            // The level change reports only a status text, which is printed as it is.
            new ChangePlayerLevelRequest(handler, "10").sendPost(SERVER + "user/change_level",
                    form("user_id", "10001", "level", "10"));
            await(7);
        } finally {
            // Stops the server even when an await fails, releasing the fixed port for the next
            // run.
            server.stop();
        }
    }
}
