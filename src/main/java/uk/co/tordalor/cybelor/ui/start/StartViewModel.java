/*
 * Holds the Analytics object and LoginFlowCoordinator passed to its constructor; StartFragment
 * reads analytics for screen logging.
 */
package uk.co.tordalor.cybelor.ui.start;

import androidx.lifecycle.ViewModel;

import uk.co.tordalor.cybelor.coordinator.LoginFlowCoordinator;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;

public final class StartViewModel extends ViewModel {
    public Analytics analytics;
    public LoginFlowCoordinator loginFlowCoordinator;

    public StartViewModel(AnalyticsFirebaseImpl analytics, LoginFlowCoordinator loginFlowCoordinator) {
        super();
        this.analytics = ((Analytics)analytics);
        this.loginFlowCoordinator = loginFlowCoordinator;
    }

    @Override
    public final void onCleared() {
        // Both references are dropped when the view model is cleared, so readers must expect null
        // afterwards, as StartFragment.onResume does for analytics.
        this.analytics = null;
        this.loginFlowCoordinator = null;
    }
}
