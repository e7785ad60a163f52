/*
 * Builds the launcher activity under Robolectric, then pumps the main looper until a new toast or
 * a started activity shows up. Each round drains and prints the queued toasts, services,
 * permission requests and activity intents. An intent that names a component is built as an
 * AppWebView, and that ends the wait. The local server is stopped in finally, so a failed
 * assertion does not leave the port bound.
 */
package start;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.pribebex.h5appshell.activity.AppWebView;
import com.pribebex.h5appshell.utils.SharedPreferencesUtility;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import platform.PlatformServer;
import testsupport.Looping;

/**
 * The app's start (README): the platform stand-in server up, the manifest's BaseApplication
 * created by Robolectric, the launcher WelcomeActivity run through the splash to the game page,
 * printing each screen, service, toast and the URL the web view loaded.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /**
     * The number of toasts already printed. The wait condition uses it to notice only new toasts,
     * and the print loop uses it to resume where the last round stopped.
     */
    private int toasts;

    @Test
    public void run() throws Exception {
        // Started before the app exists so that its HTTP calls to the local port get answers. This
        // throws before the try if the data file cannot be read.
        PlatformServer server = PlatformServer.start(PlatformServer.PORT, PlatformServer.DATA_FILE);
        Application app = RuntimeEnvironment.getApplication();
        try {
            System.out.println("应用: " + app.getClass().getName());
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            System.out.println("页面: " + launcher.getComponent().getShortClassName());
            // setup() runs create, start, postCreate, resume and visible, so the launcher's
            // startup code has already run when the loop begins.
            Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class),
                    launcher).setup();
            Activity game = null;
            while (game == null) {
                // Fails if neither a new toast nor a started activity appears within 20 seconds of
                // real time. A started service alone does not end the wait.
                assertTrue(Looping.until(() -> ShadowToast.shownToastCount() > toasts
                        || shadowOf(app).peekNextStartedActivity() != null, 20000));
                for (; toasts < ShadowToast.shownToastCount(); toasts++) {
                    System.out.println("提示: " + ShadowToast.getTextOfLatestToast());
                }
                // getNextStartedService removes each intent it returns, so each service is printed
                // once.
                for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; ) {
                    System.out.println("服务: " + service.getComponent().getShortClassName());
                }
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    // An intent with no component is treated as a permission request. It is
                    // printed from its request-permissions extra and skipped.
                    if (next.getComponent() == null) {
                        System.out.println("权限申请: " + String.join(", ", next.getStringArrayExtra(
                                "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
                        continue;
                    }
                    System.out.println("在线配置: " + SharedPreferencesUtility.getServerStatus(app));
                    System.out.println("页面: " + next.getComponent().getShortClassName());
                    // asSubclass throws ClassCastException if the screen is not an AppWebView. A
                    // non-null result ends the outer loop once this drain finishes.
                    game = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                            .asSubclass(AppWebView.class), next).setup().get();
                }
            }
            ViewGroup content = game.findViewById(android.R.id.content);
            // The first child of the content view is cast to the com.tencent.smtt.sdk WebView. Its
            // getView() is taken as an android WebView, whose shadow reports the last loaded URL.
            WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) content.getChildAt(0)).getView();
            System.out.println("游戏页面加载: " + shadowOf(web).getLastLoadedUrl());
        } finally {
            server.stop();
        }
    }
}
