/*
 * Holds the navigation coordinator and analytics that the camera screen uses. onCleared drops
 * both, and CameraFragment's null checks then make close and screen logging do nothing.
 */
package uk.co.tordalor.cybelor.ui.camera;

import androidx.lifecycle.ViewModel;

import uk.co.tordalor.cybelor.coordinator.ImageSelectionCoordinator;
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;

/**
 * ViewModel for within the camera screen
 */
public final class CameraViewModel extends ViewModel {

    public ImageSelectionCoordinator selectionCoordinator;

    public Analytics analytics;

    /**
     * Takes the concrete types and stores them under their interfaces.
     */
    public CameraViewModel(MainFlowCoordinator coordinator, AnalyticsFirebaseImpl analytics) {
        this.selectionCoordinator = coordinator;
        this.analytics = analytics;
    }

    @Override
    public final void onCleared() {
        this.selectionCoordinator = null;
        this.analytics = null;
    }
}
