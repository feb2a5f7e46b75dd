package listeners;

import android.os.Bundle;
import android.view.View;

import uk.co.tordalor.cybelor.coordinator.SettingsCoordinator;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;
import uk.co.tordalor.cybelor.ui.settings.user.DeleteAccountFragment;
import uk.co.tordalor.cybelor.ui.settings.user.SettingsUserFragment;

/**
 * The two buttons under the accounts of the settings account page: index 0 signs out, index 1
 * opens the delete-account screen over the settings.
 */
public final class SettingsUserButtonListener implements View.OnClickListener {

    public final SettingsUserFragment fragment;

    public final int index;

    public SettingsUserButtonListener(SettingsUserFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        SettingsViewModel viewModel = this.fragment.viewModel;
        switch (this.index) {
            case 0:
                // Signing out ends the main flow, which shows the sign-in screen again.
                viewModel.signOut2();
                return;
            case 1:
                SettingsCoordinator coordinator = viewModel.coordinator;
                // Without a coordinator there is nowhere to open the screen, and nothing happens.
                if (coordinator != null) {
                    coordinator.getNavigator().openFragment(new DeleteAccountFragment(), new Bundle());
                }
                return;
            default:
                throw new IllegalArgumentException("Button index not handled: " + this.index);
        }
    }
}
