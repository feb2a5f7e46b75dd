/*
 * Holds NTP sync settings and a single-thread executor for time synchronization. requestSync
 * rejects calls once the state is STOPPED. Otherwise it submits a sync task unless the state is
 * SYNCING, and that task receives this service itself.
 */
package kronos;

import androidx.activity.IndexedTask;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import platform.Clock;

import timekeeping.TimeSource;

public final class KronosService {

    public final KronosConfig config;

    public final TimeSource timeSource;

    public final TimeSnapshotStore cache;

    public final List<String> ntpHosts;

    public final long requestTimeoutMs;

    public final long minSyncIntervalMs;

    public final long maxCacheAgeMs;

    public final AtomicReference<SyncState> state = new AtomicReference(SyncState.INIT);

    public final AtomicLong lastSyncTime = new AtomicLong(0);

    public final ExecutorService executor;

    public KronosService(KronosConfig info, Clock source, TimeSnapshotStore cache, List<String> ntpHosts, long requestTimeoutMs, long minSyncIntervalMs, long maxCacheAgeMs) {
        this.config = info;
        this.timeSource = source;
        this.cache = cache;
        this.ntpHosts = ntpHosts;
        this.requestTimeoutMs = requestTimeoutMs;
        this.minSyncIntervalMs = minSyncIntervalMs;
        this.maxCacheAgeMs = maxCacheAgeMs;
        // One worker thread, so submitted tasks run one after another, never in parallel.
        this.executor = Executors.newSingleThreadExecutor(KronosThreadFactory.INSTANCE);
    }

    public final void checkNotShutdown() {
        if (this.state.get() == SyncState.STOPPED) {
            throw new IllegalStateException("Service already shutdown");
        }
    }

    public final void requestSync() {
        checkNotShutdown();
        // The state check and the submit are separate steps, so two calls made before the state
        // becomes SYNCING can both queue a task; the single thread then runs them in turn.
        if (this.state.get() != SyncState.SYNCING) {
            IndexedTask task = new IndexedTask(this, 25);
            this.executor.submit(task);
        }
    }
}
