/*
 * Calls the target's onTick every 250 ms on the UI thread handler until paused. resume restarts
 * the cycle, and pause stops it after one last tick.
 */
package app.core;

import android.os.Handler;

import app.util.UiThread;

public final class PollingRunnable implements Runnable {

    public final TickTarget target;
    public boolean paused = false;

    public PollingRunnable(TickTarget target) {
        this.target = target;
    }

    public final void pause() {
        this.paused = true;
        // Pausing still delivers one final tick immediately.
        this.target.onTick();
    }

    public final void resume() {
        this.paused = false;
        Handler handler = UiThread.handler;
        // Removing any pending post first keeps at most one scheduled run.
        handler.removeCallbacks(this);
        handler.postDelayed(this, 250L);
    }

    @Override
    public void run() {
        if (!this.paused) {
            this.target.onTick();
            Handler handler = UiThread.handler;
            handler.removeCallbacks(this);
            handler.postDelayed(this, 250L);
        }

    }
}
