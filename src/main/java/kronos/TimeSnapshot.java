/*
 * Immutable time sample in milliseconds with its source; TimeSnapshotStore.persistSample saves the
 * three longs but not the source.
 */
package kronos;

import timekeeping.TimeSource;

public final class TimeSnapshot {

    public final TimeSource timeSource;

    public final long currentMs;

    public final long elapsedMs;

    public final long offsetMs;

    public TimeSnapshot(long currentMs, long elapsedMs, long offsetMs, TimeSource source) {
        this.currentMs = currentMs;
        this.elapsedMs = elapsedMs;
        this.offsetMs = offsetMs;
        this.timeSource = source;
    }
}
