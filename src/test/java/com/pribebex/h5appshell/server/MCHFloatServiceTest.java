/*
 * Robolectric tests for the floating ball service: touches are dispatched straight to the
 * service's view, and state is read from its menu's visibility and its window layout params. Timed
 * behaviour, the menu hiding itself and the ball snapping to an edge, is driven by advancing the
 * main looper's clock.
 */
package com.pribebex.h5appshell.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.ceshi4.dabao.R;
import com.pribebex.h5appshell.activity.AppWebView;
import com.pribebex.h5appshell.utils.DeviceInfo;
import com.pribebex.h5appshell.utils.SharedPreferencesUtility;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MCHFloatServiceTest {
    private MCHFloatService service;

    @Before
    public void setUp() {
        // Only create is run, which is enough for the view, menu and layout params these tests
        // read.
        service = Robolectric.buildService(MCHFloatService.class).create().get();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down and event time both use uptime, as MotionEvent expects; the last argument is the
        // meta state.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        service.view.dispatchTouchEvent(event);
        // Recycled after dispatch because obtain takes events from a shared pool.
        event.recycle();
    }

    private boolean menuShown() {
        return service.llMenuList.getVisibility() == View.VISIBLE;
    }

    @Test
    public void tapTogglesTheMenuAndItHidesItselfWhenIdle() {
        assertFalse(menuShown());
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // Moving 20 by 10 pixels between down and up still counts as a tap and opens the menu.
        touch(MotionEvent.ACTION_UP, 120, 110);
        assertTrue(menuShown());
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        // A second tap closes it again.
        assertFalse(menuShown());
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        touch(MotionEvent.ACTION_UP, 100, 100);
        // A third tap reopens it, and three idle seconds are expected to hide it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertFalse(menuShown());
    }

    @Test
    public void dragMovesTheBallAndIdleSnapsItToTheNearerEdge() {
        // Each y below adds the status bar height, and the expected y values subtract it again.
        int bar = DeviceInfo.getStatusBarHeight(service);
        touch(MotionEvent.ACTION_DOWN, 30, 30 + bar);
        touch(MotionEvent.ACTION_UP, 30, 30 + bar);
        touch(MotionEvent.ACTION_DOWN, 200, 200 + bar);
        // A move sets x and y to the move point minus the down point, 20 - 200 and 300 - (200 +
        // bar), and does not open the menu.
        touch(MotionEvent.ACTION_MOVE, 20, 300 + bar);
        assertFalse(menuShown());
        assertEquals(20 - 200, service.wmParams.x);
        assertEquals(300 - (200 + bar), service.wmParams.y);
        touch(MotionEvent.ACTION_UP, 20, 300 + bar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // After idling, x is expected at 0, the nearer edge for a release at x 20, and y at 300.
        assertEquals(0, service.wmParams.x);
        assertEquals(300, service.wmParams.y);
    }

    @Test
    public void stoppingTheServiceTakesTheBallOffTheScreen() {
        // Runs pending main-looper work before checking that the view is attached.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.view.isAttachedToWindow());
        touch(MotionEvent.ACTION_DOWN, 100, 100);
        // This tap opens the menu, which also schedules its delayed hide.
        touch(MotionEvent.ACTION_UP, 100, 100);
        service.onDestroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(service.view.isAttachedToWindow());
        // No task remains scheduled: destroying removed the view and left no pending hide behind.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void menuItemsReachTheOpenGamePage() {
        // A token is stored before the page opens; the logout item is expected to clear it.
        SharedPreferencesUtility.setUserToken(RuntimeEnvironment.getApplication(), "tk");
        AppWebView page = Robolectric.buildActivity(AppWebView.class).setup().get();
        ViewGroup content = page.findViewById(android.R.id.content);
        // The page's first content child is its web view, whose shadow counts reloads.
        ShadowWebView web = shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) content.getChildAt(0)).getView());
        // Menu items are found by id on the service's view and act on the open AppWebView.
        service.view.findViewById(R.id.ll_mch_floating_refresh).performClick();
        assertEquals(1, web.getReloadInvocations());
        service.view.findViewById(R.id.ll_mch_floating_login).performClick();
        assertEquals("", SharedPreferencesUtility.getUserToken(RuntimeEnvironment.getApplication()));
    }
}
