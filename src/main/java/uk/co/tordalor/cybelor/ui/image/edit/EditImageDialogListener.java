/*
 * Handles a button click on a dialog of EditImageFragment, choosing by the action code given at
 * construction: code 0 saves the edit and leaves, and any other code leaves without saving by
 * popping the navigation back stack through the view model's coordinator.
 */
package uk.co.tordalor.cybelor.ui.image.edit;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.coordinator.ImageSelectionCoordinator;
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;

public final class EditImageDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final EditImageFragment fragment;

    public EditImageDialogListener(final EditImageFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final void onClick(final DialogInterface dialog, final int which) {
        // The button index `which` is ignored, so the same action runs whichever dialog button
        // fires this listener.
        switch (action) {
            case 0 -> {
                EditImageFragment.Companion companion = EditImageFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.saveAndExit();
            }
            default -> {
                EditImageFragment.Companion companion = EditImageFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EditImageViewModel viewModel = fragment.viewModel;
                // Reading the view model before the fragment has assigned it throws; a null
                // coordinator makes the click do nothing.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                } else {
                    ImageSelectionCoordinator coordinator = viewModel.coordinator;
                    if (coordinator != null) ((MainFlowCoordinator) coordinator).navigator.popBackStack();
                }
            }
        }
    }
}
