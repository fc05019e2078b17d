/*
 * Counts ad load requests within a session under one lock, using the session store for the last
 * session time, the session count and the session start. The first recorded load decides whether
 * the stored session count carries over or a new session starts. Flagged requests can be left out
 * of the counts, and rollback can undo the last increment when the static flag is set.
 */
package app.core;

import android.os.Bundle;

import app.ads.client.AdLoadRequest;
import app.ads.client.AdsClient;
import app.ads.internal.AdsServices;
import app.ads.util.SessionStore;

public final class TimingTracker {
    public final Object lock = new Object();
    public final SessionStore timer;
    public final String name;
    /**
     * A value of -1 means not yet set; both counts start at -1 so the first counted request brings
     * them to 0.
     */
    public long lastTimestamp = -1;
    public long firstTimestamp = -1;
    public int requestCount = -1;
    public int pendingCount = -1;
    public long elapsed = 0;
    public int errorCount = 0;
    public int skipCount = 0;
    public int retryCount = 0;

    public TimingTracker(String name, SessionStore timer) {
        this.name = name;
        this.timer = timer;
    }

    public final void recordLoad(AdLoadRequest request, long timestamp) {
        synchronized (lock) {
            long reference = timer.getLastSessionTime();
            long timestampMs = AdsServices.INSTANCE.clock.currentTimeMillis();
            boolean skip = false;
            // For example, with a 3000 ms timeout, a last session at 1000 and a current time of
            // 5000, the gap of 4000 resets pendingCount to -1, so the next increment starts a new
            // session.
            if (this.firstTimestamp == -1) {
                if (timestampMs - reference > ((Long) AdsClient.INSTANCE.flags.get(Flags.SESSION_TIMEOUT_MS)).longValue()) {
                    this.pendingCount = -1;
                } else {
                    this.pendingCount = timer.getSessionCount();
                }
                // Both timestamps are updated before the skip check, so even skipped requests move
                // them.
                this.firstTimestamp = timestamp;
            }
            this.lastTimestamp = timestamp;
            boolean allowQueued = ((Boolean)AdsClient.INSTANCE.flags.get(Flags.COUNT_FLAGGED_REQUESTS)).booleanValue();
            if (!allowQueued) {
                Bundle bundle = request.extras;
                if (bundle != null) {
                    // With the flag off, a request whose extras int (default 2) equals 1 is not
                    // counted.
                    if (bundle.getInt("", 2) == 1) {
                        skip = true;
                    }
                }
            }
            if (skip) {
                return;
            }
            this.requestCount += 1;
            this.pendingCount += 1;
            // A pending count of 0 means a new session: elapsed resets and the session start is
            // stored. Otherwise elapsed is measured from the stored start.
            if (this.pendingCount == 0) {
                this.elapsed = 0;
                this.timer.setSessionStart(timestampMs);
            } else {
                this.elapsed = (timestampMs - this.timer.getSessionStart());
            }
        }
    }

    /**
     * Takes one from both counts only while the static flag is on. There is no lower bound, so
     * calling it more often than recordLoad can push the counts below -1.
     */
    public final void rollback() {
        if (((Boolean) StaticFlags.REVERT_COUNTS.get()).booleanValue()) {
            synchronized (lock) {
                this.requestCount--;
                this.pendingCount--;
            }
        }
    }
}
