/*
 * Builds the FirebaseCrashlytics instance for the lazy delegate in CrashlyticsLogger, so invoke
 * runs on the first getFirebaseCrashlytics call rather than when the logger is created.
 */
package uk.co.tordalor.cybelor.utils.log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;


final class CrashlyticsLogger$firebaseCrashlytics$2 extends Lambda implements Function0 {
  public CrashlyticsLogger$firebaseCrashlytics$2() {
    super(0);
  }

  @Override
  public final Object invoke() {
    FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
    if (crashlytics != null) {
      return crashlytics;
    }
    // A null from getInstance becomes an exception here, so callers of getFirebaseCrashlytics
    // never receive null.
    throw new NullPointerException("FirebaseCrashlytics component is not present.");
  }
  /**
   * Shared instance passed to LazyKt.lazy by the CrashlyticsLogger constructor.
   */
  public static final CrashlyticsLogger$firebaseCrashlytics$2 INSTANCE = new CrashlyticsLogger$firebaseCrashlytics$2();
}
