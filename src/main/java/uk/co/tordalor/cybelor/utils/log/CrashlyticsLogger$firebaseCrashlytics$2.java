package uk.co.tordalor.cybelor.utils.log;

import f8.g_2;

import md.a_2;

import app.util.j_2;

import s8.d_2;

final class CrashlyticsLogger$firebaseCrashlytics$2 extends j_2 implements a_2 {
  public CrashlyticsLogger$firebaseCrashlytics$2() {
    super(0);
  }

  /**
   * Throws instead of returning null, so getFirebaseCrashlytics never gets null from here. The
   * exception message names the missing component.
   */
  @Override
  public final Object c() {
    d_2 crashlytics = (d_2)g_2.d().b(d_2.class);
    if (crashlytics != null) {
      return crashlytics;
    }
    throw new NullPointerException("FirebaseCrashlytics component is not present.");
  }
  public static final CrashlyticsLogger$firebaseCrashlytics$2 INSTANCE = new CrashlyticsLogger$firebaseCrashlytics$2();
}
