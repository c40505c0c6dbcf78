/*
 * An abstract countdown that calls onTick at a fixed interval and onFinish once the time is up,
 * driven by delayed messages to a Handler. start fixes an end time on the elapsedRealtime clock
 * and posts the first message at once. Each message recomputes the time left from that end time,
 * so late delivery does not add up. cancel removes pending messages and sets a flag that stops a
 * running tick from rescheduling.
 */
package com.cyritix.ultimatefullbodyworkouts;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountdownTimer {

    private final long millisInFuture;
    private final long countDownInterval;
    private boolean cancelled = false;
    private long stopTimeMillis;
    /**
     * Built without a Looper argument, so it handles messages on the thread that creates the
     * timer, and that thread needs a Looper.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountdownTimer.this) {
                final long millisLeftUntilFinished = stopTimeMillis - SystemClock.elapsedRealtime();

                if (millisLeftUntilFinished <= 0) {
                    onFinish();
                } else if (millisLeftUntilFinished < countDownInterval) {
                    // With less than one interval left, it waits out the remainder and finishes
                    // without a final tick.
                    sendMessageDelayed(obtainMessage(MSG), millisLeftUntilFinished);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(millisLeftUntilFinished);

                    // Subtracts onTick's own run time. If onTick overran, whole intervals are
                    // skipped: with interval 1000 and a 2300 ms tick, the delay goes -1300, then
                    // -300, then 700.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    while (delay < 0) delay += countDownInterval;

                    // Checked after onTick, so calling cancel inside onTick stops further ticks.
                    if (!cancelled) {
                        sendMessageDelayed(obtainMessage(MSG), delay);
                    }
                }
            }
        }
    };

    public CountdownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final void cancel() {
        handler.removeMessages(MSG);
        cancelled = true;
    }

    public abstract void onFinish();

    public abstract void onTick(long millisUntilFinished);

    public final synchronized CountdownTimer start() {
        // A zero or negative duration calls onFinish at once on the calling thread, with no ticks.
        if (millisInFuture <= 0) {
            onFinish();
            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(MSG));
        cancelled = false;
        return this;
    }

    private static final int MSG = 1;
}
