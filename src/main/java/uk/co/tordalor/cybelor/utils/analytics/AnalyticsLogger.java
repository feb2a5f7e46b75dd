package uk.co.tordalor.cybelor.utils.analytics;

/**
 * Declares no members. AnalyticsFirebaseImpl implements it alongside Analytics.
 */
public interface AnalyticsLogger {}
