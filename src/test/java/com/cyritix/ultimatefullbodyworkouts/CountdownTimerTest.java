/*
 * Runs CountdownTimer on Robolectric's main looper and records each callback as elapsed
 * milliseconds plus the value passed. Timing and order can then be compared as one string.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.os.SystemClock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** CountdownTimer on the main looper's clock. */
@RunWith(RobolectricTestRunner.class)
public class CountdownTimerTest {

    private final List<String> events = new ArrayList<>();

    private CountdownTimer timer(long millis, long interval) {
        // Taken before the timer exists, so each recorded time counts from the moment the timer
        // was built.
        final long start = SystemClock.elapsedRealtime();
        return new CountdownTimer(millis, interval) {
            @Override
            public void onTick(long left) {
                events.add((SystemClock.elapsedRealtime() - start) + ":" + left);
            }

            @Override
            public void onFinish() {
                events.add((SystemClock.elapsedRealtime() - start) + ":finish");
            }
        };
    }

    @Test
    public void ticksEachIntervalThenWaitsOutTheRestAndFinishes() {
        timer(1000, 300).start();
        idle(5000);
        // With 1000 ms at 300 ms intervals, ticks at 0, 300 and 600 report 1000, 700 and 400 left.
        // The remaining 400 ms pass without a tick, and finish lands at 1000.
        assertEquals("[0:1000, 300:700, 600:400, 1000:finish]", events.toString());

        events.clear();
        timer(0, 300).start();
        // With nothing to count, start finishes at once, with no tick and without advancing the
        // looper.
        assertEquals("[0:finish]", events.toString());
    }

    @Test
    public void cancelStopsTicksAndFinish() {
        CountdownTimer t = timer(1000, 300).start();
        idle(300);
        t.cancel();
        idle(5000);
        // Only the ticks before the cancel at 300 ms are kept; no later tick or finish arrives.
        assertEquals("[0:1000, 300:700]", events.toString());

        // A cancel from within onTick, as the workout screens do, ends it too.
        events.clear();
        new CountdownTimer(1000, 300) {
            @Override
            public void onTick(long left) {
                events.add("tick");
                cancel();
            }

            @Override
            public void onFinish() {
                events.add("finish");
            }
        }.start();
        idle(5000);
        assertEquals("[tick]", events.toString());
    }

    private static void idle(long millis) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
