package testsupport;

import android.os.Looper;

import java.util.function.BooleanSupplier;

import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowPausedLooper;

/** Runs the paused main looper, so that answers posted by background threads are handled. */
public final class Looping {
    private Looping() {
    }

    /** Runs the main looper until the condition holds or the real-time limit passes. */
    public static boolean until(BooleanSupplier condition, long millis) {
        ShadowPausedLooper looper = Shadow.extract(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + millis;
        // Runs tasks that are already queued, so a condition that is already met returns without
        // polling.
        looper.idle();
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            // Waits at most 100 ms for messages posted by background threads, so the deadline is
            // checked regularly.
            looper.poll(100);
            looper.idle();
        }
        return condition.getAsBoolean();
    }
}
