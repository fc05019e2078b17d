/*
 * Tracks how long a screen has been engaged and logs engagement events. recordEngagement measures
 * time since startTime and refuses short exposures. When it succeeds, it logs the elapsed time
 * with the current screen details, restarts the interval and reschedules the hourly timeout task
 * held in timer.
 */
package app.core;

import android.os.Bundle;

import app.flags.FeatureFlags;
import app.measurement.DelayedTask;
import app.measurement.EngagementTimeoutTask;
import app.measurement.MeasurementComponent;
import app.measurement.MeasurementFlags;
import app.measurement.MeasurementHost;
import app.measurement.ScreenInfoUtil;

import java.util.Objects;

public  final class EngagementTimer {
        public Object owner;
        public Object timer;
        public long startTime;
        public long lastTime;


        /**
         * Both timestamps start at the host clock's elapsed time, so the first measurement counts
         * from construction.
         */
        public EngagementTimer(MeasurementComponent component) {
            this.owner = component;
            this.timer = new EngagementTimeoutTask(this, (MeasurementHost) component.host);
            long now = ((MeasurementHost) component.host).clock.elapsedTime();
            this.lastTime = now;
            this.startTime = now;
        }
        /**
         * This path leaves owner and timer null.
         */
        public EngagementTimer(long start) {
            this.reset(start, 65536);
        }



        /**
         * Returns false and logs nothing when not forced and less than 1000 ms have passed since
         * startTime. For example, startTime 5000 and timeMs 5600 give 600, so the call returns
         * false. Otherwise it logs, restarts the interval and returns true.
         */
        public  boolean recordEngagement(boolean force, boolean suppressEvent, long timeMs) {
            MeasurementComponent parent = (MeasurementComponent)this.owner;
            parent.checkThread();
            parent.checkInitialized();
            FeatureFlags.ensureLoaded();
            // When the engagement flag is on, the last engagement time is stored only if the host
            // is enabled. When the flag is off, it is always stored.
            if (((MeasurementHost) parent.host).config.getFlag(null, MeasurementFlags.ENGAGEMENT_TIME_FLAG)) {
                if (((MeasurementHost) parent.host).isEnabled()) {
                    ((MeasurementHost) parent.host).prefs().engagementTime.set(((MeasurementHost) parent.host).clock.currentTime());
                }
            } else {
                ((MeasurementHost) parent.host).prefs().engagementTime.set(((MeasurementHost) parent.host).clock.currentTime());
            }

            long elapsed = timeMs - this.startTime;
            if (!force && elapsed < 1000L) {
                ((MeasurementHost) ((MeasurementComponent)this.owner).host).logger().verbose.log("Screen exposed for less than 1000 ms. Event not sent. time", elapsed);
                return false;
            } else {


                // Without suppression, the reported time is measured from lastTime, which then
                // moves to timeMs. With suppression, the time since startTime is kept and no event
                // is logged.
                if (!suppressEvent) {
                    elapsed = timeMs - this.lastTime;
                    this.lastTime = timeMs;
                }

                ((MeasurementHost) ((MeasurementComponent)this.owner).host).logger().verbose.log("Recording user engagement, ms", elapsed);
                Bundle params = new Bundle();
                params.putLong("", elapsed);
                boolean notRestricted = !((MeasurementHost) ((MeasurementComponent)this.owner).host).config.isRestricted();
                ScreenInfoUtil.addToBundle(((MeasurementHost) ((MeasurementComponent)this.owner).host).screens().currentScreen(notRestricted), params, true);
                if (!suppressEvent) {
                    ((MeasurementHost) ((MeasurementComponent)this.owner).host).events().logEvent("auto", "", params);
                }

                // Restarts the interval and pushes the timeout task one hour (3600000 ms) into the
                // future by cancelling and rescheduling it.
                this.startTime = timeMs;
                ((DelayedTask)this.timer).cancel();
                ((DelayedTask)this.timer).schedule(3600000L);
                return true;
            }
        }

        /**
         * Returns time minus startTime narrowed to int, so a gap larger than the int range wraps.
         * timer must be a non-null ChunkHolder, or this call throws.
         */
        public int elapsedSince(long time) {
            time -= this.startTime;
            ChunkHolder chunk = (ChunkHolder)this.timer;
            Objects.requireNonNull(chunk);
            return (int)time;
        }

        public void reset(long start, int size) {
            androidx.activity.k_2.F(this.timer == null);
            this.startTime = start;
            // lastTime is placed 65536 ms after start.
            this.lastTime = (start + 65536L);
        }

}
