package uk.co.tordalor.cybelor.utils.analytics;

import com.google.firebase.analytics.FirebaseAnalytics;

import firebaseapp.AppInstance;

import analyticsinstance.AnalyticsHolder;

import functions.ZeroArgFunction;

import app.util.LambdaBase;

import runtime.ParamChecks;

final class AnalyticsFirebaseImpl$firebaseAnalytics$2 extends LambdaBase implements ZeroArgFunction {
   public static final AnalyticsFirebaseImpl$firebaseAnalytics$2 instance = new AnalyticsFirebaseImpl$firebaseAnalytics$2();

   // Creates the shared FirebaseAnalytics instance once, under a lock.
   @Override
   public final Object invoke() {
      FirebaseAnalytics analytics = AnalyticsHolder.instance;
      // Checked again inside the lock, so two threads that both pass the first check create only
      // one instance.
      if (AnalyticsHolder.instance == null) {
         synchronized(AnalyticsHolder.lock) {
            if (AnalyticsHolder.instance == null) {
               AppInstance app = AppInstance.getDefault();
               // The app's state is checked before its context is used.
               app.checkState();
               AnalyticsHolder.instance = FirebaseAnalytics.getInstance(app.context);
            }
         }
      }

      // Read again after the lock, so a value set by another thread is the one returned.
      analytics = AnalyticsHolder.instance;
      ParamChecks.checkNotNull(analytics);
      return analytics;
   }

   public AnalyticsFirebaseImpl$firebaseAnalytics$2() {
      super(0);
   }
}
