package uk.co.tordalor.cybelor.utils.analytics;

import android.os.Bundle;

/**
 * AnalyticsFirebaseImpl implements it, and view models hold analytics by this type.
 */
public interface Analytics {
    void logEvent(AnalyticsEvent event, Bundle data);

    void logScreenView(AnalyticsScreen screen, Bundle bundle);

    /**
     * A screen view without extra values.
     */
    default void logScreenView(AnalyticsScreen screen) {
        logScreenView(screen, null);
    }
}
