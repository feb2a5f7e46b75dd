/*
 * Decides at startup whether a signed-in user goes to the main flow or the login flow, based only
 * on whether the user manager returns a user uid. On the signed-in path it starts data sync,
 * optionally logs a session start, tags analytics and crash logging with the user's uid and type,
 * then starts the main flow. On the other path it clears stored user data, clears the analytics
 * and crash-logging identity, and shows the login start screen. All collaborators are public
 * fields that must be assigned before routeToStartFlow runs.
 */
package uk.co.tordalor.cybelor.coordinator;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import com.google.firebase.analytics.FirebaseAnalytics;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import uk.co.tordalor.cybelor.data.Repository;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsProperty;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey;
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger;
import uk.co.tordalor.cybelor.utils.log.Logger;
import uk.co.tordalor.cybelor.utils.system.Preferences;
import uk.co.tordalor.cybelor.utils.user.UserManager;
import uk.co.tordalor.cybelor.utils.user.UserType;

public final class RootFlowCoordinator {
    /**
     * Each of these fields is read through a null check that throws
     * UninitializedPropertyAccessException naming the property, so an unassigned field fails
     * loudly on first use rather than being skipped.
     */
    public LoginFlowCoordinator loginFlowCoordinator;
    public MainFlowCoordinator mainFlowCoordinator;
    public Analytics analytics;
    public Repository repository;
    public Preferences preferences;
    public UserManager userManager;
    public Logger logger;

    /**
     * Throws UninitializedPropertyAccessException if userManager was never assigned.
     */
    public final UserManager getUserManager() {
        UserManager manager = this.userManager;
        if (manager == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userManager");
            throw null;
        }
        return manager;
    }

    /**
     * skipSessionStart only suppresses logSessionStart on the signed-in path and has no effect
     * when no user is signed in.
     */
    public final void routeToStartFlow(boolean skipSessionStart) {
        String userUid = getUserManager().getUserUid();
        Unit result;
        // The user uid is read once, and result set to Unit marks the signed-in branch; a null
        // result is what selects the reset branch below.
        if (userUid != null) {
            Repository repository = this.repository;
            if (repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataManager");
                throw null;
            }
            // Sync is started before the analytics and logger identities are set and before the
            // main flow starts.
            repository.startSync(userUid, getUserManager().getUserType());
            if (!skipSessionStart) {
                getUserManager().logSessionStart();
            }

            Analytics analytics = this.analytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analytics");
                throw null;
            }
            // The user type is read again from the user manager for each consumer.
            UserType analyticsUserType = getUserManager().getUserType();
            ((AnalyticsFirebaseImpl) analytics).setUser(userUid, analyticsUserType);

            Logger logger = this.logger;
            if (logger == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logger");
                throw null;
            }
            UserType loggerUserType = getUserManager().getUserType();
            ((CrashlyticsLogger) logger).setUser(userUid, loggerUserType);

            MainFlowCoordinator coordinator = this.mainFlowCoordinator;
            if (coordinator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mainFlowCoordinator");
                throw null;
            }
            // The main flow starts last, once sync and user identity are in place.
            coordinator.start();
            result = Unit.INSTANCE;
        } else {
            result = null;
        }

        // No signed-in user: reset user state and show the login flow.
        if (result == null) {
            Repository repository = this.repository;
            if (repository == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dataManager");
                throw null;
            }
            repository.clearUserData();

            Analytics analytics = this.analytics;
            if (analytics == null) {
                Intrinsics.throwUninitializedPropertyAccessException("analytics");
                throw null;
            }
            // The cast means analytics must be an AnalyticsFirebaseImpl; any other Analytics
            // implementation throws ClassCastException here.
            AnalyticsFirebaseImpl firebaseImpl = (AnalyticsFirebaseImpl) analytics;
            // Firebase Analytics takes null to clear the user id and the user-type property, while
            // Crashlytics below is given empty strings instead.
            firebaseImpl.getFirebaseAnalytics().setUserId(null);
            FirebaseAnalytics firebaseAnalytics = firebaseImpl.getFirebaseAnalytics();
            String property = AnalyticsProperty.userType.getValue();
            firebaseAnalytics.setUserProperty(property, null);

            Logger logger = this.logger;
            if (logger == null) {
                Intrinsics.throwUninitializedPropertyAccessException("logger");
                throw null;
            }
            CrashlyticsLogger crashlyticsLogger = (CrashlyticsLogger) logger;
            crashlyticsLogger.getFirebaseCrashlytics().setUserId("");
            FirebaseCrashlytics crashlytics = crashlyticsLogger.getFirebaseCrashlytics();
            String key = CrashlyticsKey.userType.getValue();
            crashlytics.setCustomKey(key, "");

            LoginFlowCoordinator loginFlowCoordinator = this.loginFlowCoordinator;
            if (loginFlowCoordinator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("loginFlowCoordinator");
                throw null;
            }
            // The login start screen is shown only after every trace of the previous user has been
            // reset.
            loginFlowCoordinator.showStartFragment();
        }
    }
}
