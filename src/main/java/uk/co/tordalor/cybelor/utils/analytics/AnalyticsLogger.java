package uk.co.tordalor.cybelor.utils.analytics;

import android.os.Bundle;

/**
 * AnalyticsFirebaseImpl implements it alongside Analytics; the repository and the hint manager log
 * events through it.
 */
public interface AnalyticsLogger {
    void logEvent(AnalyticsEvent event, Bundle data);
}
