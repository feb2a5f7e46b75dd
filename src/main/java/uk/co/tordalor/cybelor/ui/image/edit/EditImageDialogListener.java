package uk.co.tordalor.cybelor.ui.image.edit;

import android.content.DialogInterface;

import coroutines.AppDispatchers;

import lifecycle.LifecycleScopes;

import runtime.ParamChecks;

import uk.co.tordalor.cybelor.coordinator.ImageSelectionCoordinator;
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;

/**
 * The action fixed at construction decides what a click does. Which button was pressed is ignored.
 */
public final class EditImageDialogListener implements DialogInterface.OnClickListener {
    public final int action;
    public final EditImageFragment fragment;

    public EditImageDialogListener(final EditImageFragment fragment, final int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override public final void onClick(final DialogInterface dialog, final int which) {
        switch (action) {
            case 0 -> {
                EditImageFragment.Companion companion = EditImageFragment.companion;
                ParamChecks.checkParameterNotNull(fragment, "this$0");
                // Action 0 saves and exits on the background dispatcher within the fragment's
                // lifecycle scope.
                ParamChecks.launch(LifecycleScopes.lifecycleScope(fragment), AppDispatchers.background, 0,
                        new EditImageFragment$saveAndExit$1(fragment, null), 2);
            }
            default -> {
                EditImageFragment.Companion companion = EditImageFragment.companion;
                ParamChecks.checkParameterNotNull(fragment, "this$0");
                EditImageViewModel viewModel = fragment.viewModel;
                // Any other action needs the fragment's viewModel to be set, otherwise this
                // throws.
                if (viewModel == null) {
                    ParamChecks.throwUninitialized("viewModel");
                    throw null;
                } else {
                    ImageSelectionCoordinator coordinator = viewModel.coordinator;
                    // With no coordinator the click does nothing. If a coordinator is set, it must
                    // be a MainFlowCoordinator.
                    if (coordinator != null) ((MainFlowCoordinator) coordinator).navigator.checkForDeeplink();
                }
            }
        }
    }
}
