/*
 * Sends the app's analytics to Firebase Analytics. Events go out under their enum string. Screen
 * views go out as a screen_view event carrying screen_name and screen_class. A user is recorded as
 * an id plus a user_type property. Every method reaches Firebase through getFirebaseAnalytics,
 * which fetches the instance on first use.
 */
package uk.co.tordalor.cybelor.utils.analytics;

import android.os.Bundle;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlin.LazyKt;

import uk.co.tordalor.cybelor.utils.user.UserType;

public final class AnalyticsFirebaseImpl implements Analytics, AnalyticsLogger {
    /**
     * LazyKt.lazy defaults to synchronized mode, so concurrent first calls still run the
     * initializer only once.
     */
    public final Lazy firebaseAnalytics = LazyKt.lazy(AnalyticsFirebaseImpl$firebaseAnalytics$2.instance);

    public final FirebaseAnalytics getFirebaseAnalytics() {
        return (FirebaseAnalytics) firebaseAnalytics.getValue();
    }

    public final void logEvent(AnalyticsEvent event, Bundle data) {
        Intrinsics.checkNotNullParameter(event, "event");
        FirebaseAnalytics firebaseAnalytics = getFirebaseAnalytics();
        String value = event.getValue();
        firebaseAnalytics.logEvent(value, data);
    }

    public final void logScreenView(AnalyticsScreen screen, Bundle bundle) {
        Intrinsics.checkNotNullParameter(screen, "screen");
        // A bundle that is passed in is changed in place: the caller's bundle gains the two keys
        // below.
        if (bundle == null) {
            bundle = new Bundle();
        }

        // The screen name is the snake-case form of the constant, and the screen class is its
        // plain name.
        bundle.putString("screen_name", screen.getScreenName());
        bundle.putString("screen_class", screen.getClassName());
        getFirebaseAnalytics().logEvent("screen_view", bundle);
    }

    public final void setUser(String userId, UserType userType) {
        Intrinsics.checkNotNullParameter(userType, "userType");
        getFirebaseAnalytics().setUserId(userId);

        FirebaseAnalytics firebaseAnalytics2 = getFirebaseAnalytics();
        // The key is user_type, and the value is the user type's description.
        String value = AnalyticsProperty.userType.getValue();
        String description = userType.getDescription();
        firebaseAnalytics2.setUserProperty(value, description);
    }
}
