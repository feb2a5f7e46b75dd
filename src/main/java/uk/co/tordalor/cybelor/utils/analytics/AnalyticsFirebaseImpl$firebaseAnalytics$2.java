/*
 * Supplies the lazy initializer for AnalyticsFirebaseImpl's FirebaseAnalytics field. invoke looks
 * up the default FirebaseApp and asks Firebase for the analytics instance tied to that app's
 * application context.
 */
package uk.co.tordalor.cybelor.utils.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.FirebaseApp;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Intrinsics;

final class AnalyticsFirebaseImpl$firebaseAnalytics$2 extends Lambda implements Function0 {
   /**
    * One stateless instance serves as the initializer passed to LazyKt.lazy.
    */
   public static final AnalyticsFirebaseImpl$firebaseAnalytics$2 instance = new AnalyticsFirebaseImpl$firebaseAnalytics$2();

   // Gets the shared FirebaseAnalytics instance, which getInstance creates once, under a lock.
   @Override
   public final Object invoke() {
      // Throws if the default FirebaseApp has not been initialized yet.
      FirebaseApp app = FirebaseApp.getInstance();
      FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(app.getApplicationContext());
      Intrinsics.checkNotNull(analytics);
      return analytics;
   }

   public AnalyticsFirebaseImpl$firebaseAnalytics$2() {
      // An arity of 0, matching Function0.
      super(0);
   }
}
