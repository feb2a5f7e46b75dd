/*
 * Holds the coordinator and analytics objects shared by the onboarding pages, and releases them
 * when the view model is cleared.
 */
package uk.co.tordalor.cybelor.ui.onboarding;

import androidx.lifecycle.ViewModel;

import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;

public final class OnboardingViewModel extends ViewModel {
    public MainFlowCoordinator coordinator;
    public Analytics analytics;

    public OnboardingViewModel(MainFlowCoordinator coordinator, AnalyticsFirebaseImpl analytics) {
        this.coordinator = coordinator;
        this.analytics = analytics;
    }

    @Override
    public final void onCleared() {
        // Nulls the references once the owning scope is gone, so the view model no longer holds
        // them.
        coordinator = null;
        analytics = null;
    }
}
