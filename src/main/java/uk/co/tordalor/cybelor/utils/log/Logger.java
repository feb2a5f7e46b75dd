package uk.co.tordalor.cybelor.utils.log;

import java.util.Map;

/**
 * Where the app reports problems; CrashlyticsLogger implements it.
 */
public interface Logger {
  /**
   * tag names the reporting class. with carries extra values keyed by CrashlyticsKey and may be
   * null.
   */
  void logEvent(String tag, Throwable throwable, String message, EventLevel level, Map<CrashlyticsKey, ?> with);

  /**
   * The same report without extra values.
   */
  default void logEvent(String tag, Throwable throwable, String message, EventLevel level) {
    logEvent(tag, throwable, message, level, null);
  }
}
