package uk.co.tordalor.cybelor.utils.log;

/**
 * CrashlyticsLogger implements this; it declares no methods.
 */
public interface Logger {
}
