/*
 * Severity passed to logEvent; CrashlyticsLogger drops debug and reports warn and error alike.
 */
package uk.co.tordalor.cybelor.utils.log;

public enum EventLevel {
  debug,
  warn,
  error;
}
