// Stand-in for the Places SDK's Places (com.google.android.libraries.places.api), which the registry doesn't serve:
// remembers only that it was initialised.
package com.google.android.libraries.places.api;

import android.content.Context;

public final class Places {
    private static volatile boolean initialized;

    private Places() {
    }

    public static void initialize(Context context, String apiKey) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
