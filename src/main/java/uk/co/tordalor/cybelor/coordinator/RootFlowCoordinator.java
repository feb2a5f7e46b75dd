package uk.co.tordalor.cybelor.coordinator;

import cd.j_2;
import cd.k_2;

import com.google.firebase.analytics.FirebaseAnalytics;

import kotlinx.coroutines.internal.d_2;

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

/**
 * Chooses the start flow: the main screen when UserManager has a uid, the login screen otherwise.
 * Every field must be set before routeToStartFlow, because a null one ends the call in an
 * exception.
 */
public final class RootFlowCoordinator {
    public LoginFlowCoordinator loginFlowCoordinator;
    public MainFlowCoordinator mainFlowCoordinator;
    public Analytics analytics;
    public Repository repository;
    public Preferences preferences;
    public UserManager userManager;
    public Logger logger;

    public final UserManager getUserManager() {
        UserManager manager = this.userManager;
        if (manager == null) {
            j_2.K("userManager");
            throw null;
        }
        return manager;
    }

    /**
     * skipSessionStart only suppresses logSessionStart. The repository session and the analytics
     * and logger users are still set.
     */
    public final void routeToStartFlow(boolean skipSessionStart) {
        String userUid = getUserManager().userUid;
        k_2 result;
        if (userUid != null) {
            Repository repository = this.repository;
            if (repository == null) {
                j_2.K("dataManager");
                throw null;
            }
            // The repository session starts before analytics and logging receive the uid, and
            // before any main-flow job is launched.
            repository.startUserSession(userUid, getUserManager().userType);
            if (!skipSessionStart) {
                getUserManager().logSessionStart();
            }

            Analytics analytics = this.analytics;
            if (analytics == null) {
                j_2.K("analytics");
                throw null;
            }
            UserType analyticsUserType = getUserManager().userType;
            ((AnalyticsFirebaseImpl) analytics).setUser(userUid, analyticsUserType);

            Logger logger = this.logger;
            if (logger == null) {
                j_2.K("logger");
                throw null;
            }
            UserType loggerUserType = getUserManager().userType;
            ((CrashlyticsLogger) logger).setUser(userUid, loggerUserType);

            MainFlowCoordinator coordinator = this.mainFlowCoordinator;
            if (coordinator == null) {
                j_2.K("mainFlowCoordinator");
                throw null;
            }
            // The navigator is reset before both start jobs are launched on the coordinator scope
            // and before the main screen is shown.
            coordinator.navigator.reset();
            MainFlowCoordinator$start$1 firstJob = new MainFlowCoordinator$start$1(coordinator, null);
            d_2 scope = coordinator.scope;
            j_2.u(scope, null, 0, firstJob, 3);
            j_2.u(scope, null, 0, new MainFlowCoordinator$start$2(coordinator, null), 3);
            coordinator.showMainScreen();
            // A non-null result marks the signed-in path and skips the login branch below.
            result = k_2.a;
        } else {
            result = null;
        }

        // No signed-in user: reset user state and show the login flow.
        if (result == null) {
            Repository repository = this.repository;
            if (repository == null) {
                j_2.K("dataManager");
                throw null;
            }
            // User data is cleared before analytics and logging are reset and before the login
            // screen is shown.
            repository.clearUserData();

            Analytics analytics = this.analytics;
            if (analytics == null) {
                j_2.K("analytics");
                throw null;
            }
            AnalyticsFirebaseImpl firebaseImpl = (AnalyticsFirebaseImpl) analytics;
            firebaseImpl.getFirebaseAnalytics().a.zzN(null);
            FirebaseAnalytics firebaseAnalytics = firebaseImpl.getFirebaseAnalytics();
            String property = AnalyticsProperty.userType.getValue();
            firebaseAnalytics.a.zzO(null, property, null, false);

            Logger logger = this.logger;
            if (logger == null) {
                j_2.K("logger");
                throw null;
            }
            CrashlyticsLogger crashlyticsLogger = (CrashlyticsLogger) logger;
            crashlyticsLogger.getCrashlytics().b("");
            s8.d_2 crashlytics = crashlyticsLogger.getCrashlytics();
            String key = CrashlyticsKey.userType.getValue();
            // The userType Crashlytics key is overwritten with an empty string, not removed.
            crashlytics.a.d(key, "");

            LoginFlowCoordinator loginFlowCoordinator = this.loginFlowCoordinator;
            if (loginFlowCoordinator == null) {
                j_2.K("loginFlowCoordinator");
                throw null;
            }
            loginFlowCoordinator.showStartFragment();
        }
    }
}
