/*
 * Narrows a byte range toward the position of a target time by repeated probing. setCurrentTime
 * starts a SeekOperation from the fixed SeekBounds, and each seekTo call probes through the
 * TimestampSeeker until the range is small or a match is found. seekTo returns 0 when the source
 * is already at the chosen position and 1 when the caller must move to the position written into
 * the PositionHolder; if the probe point cannot be reached by skipping, the pending operation
 * survives so a later call resumes with the same bounds.
 */
package app.core;

public class PositionSeeker {
    /**
     * When ceiling minus floor position is at most this many bytes, the search ends at the floor;
     * e.g. floor 4000, ceiling 4096 and chunkSize 100 give a range of 96, so the result is
     * position 4000.
     */
    public final int chunkSize;
    public final TimestampSeeker loader;
    public final SeekBounds table;
    /**
     * Null when no seek is in progress; seekTo expects setCurrentTime to have set it.
     */
    public SeekOperation pending;

    public final boolean hasPending() {
        return this.pending != null;
    }

    /**
     * Repeating the current target time keeps the bounds narrowed so far; any other time discards
     * them and restarts from the table's full bounds, with the target converted by the table's
     * time converter.
     */
    public final void setCurrentTime(long seekTime) {
        SeekOperation current = this.pending;
        if (current != null && current.seekTime == seekTime) {
            return;
        }
        this.pending = new SeekOperation(seekTime, table.timeConverter.timeToTarget(seekTime), table.floorTime, table.ceilingTime, table.floorPosition, table.ceilingPosition);
    }

    /**
     * Result type -2 raises the floor to the found timestamp and position, and -1 lowers the
     * ceiling, both recomputing nextPosition and looping; -3 ends at nextPosition and any other
     * type ends at the result's own position, both through reset.
     */
    public final int seekTo(DataInput source, PositionHolder target) {
        while (true) {
            SeekOperation current = this.pending;
            androidx.activity.k_2.x(current);
            long floorPosition = current.floorPosition;
            long range = current.ceilingPosition - floorPosition;
            long nextPosition = current.nextPosition;
            if (range <= chunkSize) {
                reset();
                return handlePosition(source, floorPosition, target);
            }
            // A probe point behind the source or beyond 256 KiB ahead returns 1 without reset, so
            // pending stays set and the next call continues from the same bounds.
            if (skipTo(source, nextPosition)) {
                source.resetPeek();
                SearchResult result = loader.searchForTimestamp(source, current.targetTime);
                int resultType = result.type;
                if (resultType != -3) {
                    if (resultType == -2) {
                        long timestamp = result.timestamp;
                        long position = result.position;
                        current.floorTime = timestamp;
                        current.floorPosition = position;
                        current.nextPosition = SeekOperation.computeNextPosition(current.targetTime, timestamp, current.ceilingTime, position, current.ceilingPosition, current.stepSize);
                    } else if (resultType != -1) {
                        // Skipping to the match first lets handlePosition return 0 when the match
                        // was within skip range.
                        skipTo(source, result.position);
                        reset();
                        return handlePosition(source, result.position, target);
                    } else {
                        long timestamp = result.timestamp;
                        long position = result.position;
                        current.ceilingTime = timestamp;
                        current.ceilingPosition = position;
                        current.nextPosition = SeekOperation.computeNextPosition(current.targetTime, current.floorTime, timestamp, current.floorPosition, position, current.stepSize);
                    }
                } else {
                    reset();
                    return handlePosition(source, nextPosition, target);
                }
            } else {
                return handlePosition(source, nextPosition, target);
            }
        }
    }

    /**
     * The five longs go unchanged to SeekBounds, which supplies the starting bounds of every new
     * seek.
     */
    public PositionSeeker(TimeConverter dataSource, TimestampSeeker entryLocator, long j, long j2, long j3, long j4, long j5, int chunkSize) {
        loader = entryLocator;
        this.chunkSize = chunkSize;
        table = new SeekBounds(dataSource, j, j2, j3, j4, j5);
    }

    /**
     * Called on every path that finishes a seek, so the locator hears about each finished search.
     */
    public final void reset() {
        pending = null;
        loader.onSeekFinished();
    }

    /**
     * Returns 0 with the holder untouched when the source already sits at targetPosition;
     * otherwise stores the position in the holder and returns 1.
     */
    public static final int handlePosition(DataInput source, long targetPosition, PositionHolder callback) {
        if (targetPosition == source.getPosition()) {
            return 0;
        }
        callback.position = targetPosition;
        return 1;
    }

    // Skips forward only when the target lies at most 256 KiB ahead of the current position.
    public static final boolean skipTo(DataInput source, long targetPosition) {
        // A negative difference means the target is behind; the upper limit also keeps the later
        // int cast exact.
        long skipBytes = targetPosition - source.getPosition();
        if (skipBytes < 0 || skipBytes > 262144) {
            return false;
        }
        ((DefaultDataInput) source).skip((int) skipBytes, false);
        return true;
    }
}
