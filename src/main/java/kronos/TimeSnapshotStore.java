/*
 * Persists a TimeSnapshot into SharedPreferences under three fixed keys, one per millisecond
 * value; the snapshot's time source is not stored.
 */
package kronos;

import platform.Clock;

import timekeeping.PersistentStorage;
import timekeeping.TimeSource;

import timestorage.SharedPreferencesStorage;

public final class TimeSnapshotStore {

    public final PersistentStorage storage;

    public final TimeSource timeSource;

    public TimeSnapshotStore(SharedPreferencesStorage storage, Clock clock) {
        this.storage = storage;
        this.timeSource = clock;
    }

    /**
     * Each value gets its own edit() and apply(), so the three keys are written as three separate
     * asynchronous updates rather than one batch.
     */
    public final void persistSample(TimeSnapshot sample) {
        long currentTime = sample.currentMs;
        // The cast requires storage to be a SharedPreferencesStorage, which the constructor's
        // parameter type ensures.
        SharedPreferencesStorage sharedPreferencesStorage = (SharedPreferencesStorage) this.storage;
        sharedPreferencesStorage.preferences.edit()
                .putLong("com.lyft.kronos.cached_current_time", currentTime)
                .apply();
        long elapsedTime = sample.elapsedMs;
        SharedPreferencesStorage sharedPreferencesStorage2 = (SharedPreferencesStorage) this.storage;
        sharedPreferencesStorage2.preferences.edit()
                .putLong("com.lyft.kronos.cached_elapsed_time", elapsedTime)
                .apply();
        long offset = sample.offsetMs;
        SharedPreferencesStorage sharedPreferencesStorage3 = (SharedPreferencesStorage) this.storage;
        sharedPreferencesStorage3.preferences.edit()
                .putLong("com.lyft.kronos.cached_offset", offset)
                .apply();
    }
}
