package uk.co.tordalor.cybelor.utils.analytics;

/**
 * Declares no members. AnalyticsFirebaseImpl implements it, and WebViewModel holds analytics by
 * this type.
 */
public interface Analytics {}
