// Stand-in for Firebase Crashlytics (a crash-reporting service): keeps what the app reports in memory and writes
// it to the Android log, with only the members the project calls.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    final List<String> logs = new ArrayList<>();
    final List<Throwable> exceptions = new ArrayList<>();
    final Map<String, String> customKeys = new LinkedHashMap<>();
    String userId;

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void log(String message) {
        logs.add(message);
        Log.i(TAG, message);
    }

    public synchronized void recordException(Throwable throwable) {
        exceptions.add(throwable);
        Log.w(TAG, "recorded", throwable);
    }

    public synchronized void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public synchronized void setUserId(String id) {
        userId = id;
    }
}
