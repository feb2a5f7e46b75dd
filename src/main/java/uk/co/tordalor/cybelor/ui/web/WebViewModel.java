/*
 * Holds the state of a web page screen: the coordinator and analytics passed in, plus a title, URL
 * and loading flag that callers set directly. Clearing the model drops both dependencies, so they
 * are null afterwards.
 */
package uk.co.tordalor.cybelor.ui.web;

import androidx.lifecycle.ViewModel;

import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;

public final class WebViewModel extends ViewModel {
    public MainFlowCoordinator mainFlowCoordinator;
    public Analytics analytics;

    public WebViewModel(MainFlowCoordinator mainFlowCoordinator, AnalyticsFirebaseImpl analytics) {
        this.mainFlowCoordinator = mainFlowCoordinator;
        this.analytics = analytics;
    }
    public String title;
    public String url;
    public boolean loading;

    /**
     * Called from the web page's script thread when the tutorial video has played to its end.
     */
    public final void playHasEnded() {
        loading = false;
    }

    @Override
    public final void onCleared() {
        // From here on, any call made through either field throws a NullPointerException.
        mainFlowCoordinator = null;
        this.analytics = null;
    }
}
