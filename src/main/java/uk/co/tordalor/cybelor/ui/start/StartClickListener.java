package uk.co.tordalor.cybelor.ui.start;

import android.view.View;

import uk.co.tordalor.cybelor.coordinator.LoginFlowCoordinator;
import uk.co.tordalor.cybelor.ui.auth.AuthFlow;

/**
 * The start button's listener: opens the sign-in screen. Does nothing once the view model has
 * been cleared and dropped its coordinator.
 */
public final class StartClickListener implements View.OnClickListener {
    public final StartFragment fragment;

    public StartClickListener(StartFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        StartViewModel viewModel = this.fragment.viewModel;
        LoginFlowCoordinator loginFlowCoordinator = viewModel != null ? viewModel.loginFlowCoordinator : null;
        if (loginFlowCoordinator != null) {
            loginFlowCoordinator.navigator.openAuth(AuthFlow.signin);
        }
    }
}
