/*
 * Handles a button of the garden edit dialog, with the action chosen by mode: 0 deletes the garden
 * and exits, 1 saves and leaves, and any other value discards unsaved changes and navigates away.
 * The delete and discard paths read the fragment's viewModel and take its current Garden. They act
 * through its dataSource cast to Repository and its coordinatorRef cast to MainFlowCoordinator,
 * skipping any step whose reference is null. An uninitialized viewModel throws instead of doing
 * nothing.
 */
package dialogs;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import uk.co.tordalor.cybelor.coordinator.GardenCoordinator;
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.data.GardenDataSource;
import uk.co.tordalor.cybelor.data.Repository;
import uk.co.tordalor.cybelor.model.Document;
import uk.co.tordalor.cybelor.model.Garden;
import uk.co.tordalor.cybelor.model.Status;
import uk.co.tordalor.cybelor.ui.garden.EditGardenFragment;
import uk.co.tordalor.cybelor.ui.garden.GardenViewModel;

public final class EditGardenClickListener implements DialogInterface.OnClickListener {
    /**
     * 0 means delete, 1 means save and anything else means discard; the value is fixed at
     * construction.
     */
    public final int mode;
    public final EditGardenFragment fragment;

    public EditGardenClickListener(EditGardenFragment editGardenFragment, int i) {
        this.mode = i;
        this.fragment = editGardenFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        Unit result = null;
        switch (this.mode) {
            case 0:
                EditGardenFragment deletingFragment = this.fragment;
                EditGardenFragment.Companion companion = EditGardenFragment.Companion;
                Intrinsics.checkNotNull(deletingFragment, "this$0");
                GardenViewModel gardenViewModelDeleteItem = deletingFragment.viewModel;
                // A null viewModel means the lateinit property was never set, and the else branch
                // throws for it.
                if (gardenViewModelDeleteItem != null) {
                    Document document = (Garden) gardenViewModelDeleteItem.getGarden().getValue();
                    if (document != null) {
                        GardenDataSource dataSource = gardenViewModelDeleteItem.dataSource;
                        if (dataSource != null) {
                            String uid = document.getUid();
                            Repository repository = (Repository) dataSource;
                            Intrinsics.checkNotNull(uid, "uid");
                            repository.deleteItem(Garden.class, uid);
                        }
                    }
                    // This runs whether or not a delete was issued above, so the garden is left
                    // whenever a coordinator exists.
                    GardenCoordinator gardenCoordinator = gardenViewModelDeleteItem.coordinatorRef;
                    if (gardenCoordinator != null) {
                        ((MainFlowCoordinator) gardenCoordinator).exitGarden();
                    }
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    // Not reached, since the call above throws.
                    throw null;
                }
            case 1:
                EditGardenFragment savingFragment = this.fragment;
                EditGardenFragment.Companion companion2 = EditGardenFragment.Companion;
                Intrinsics.checkNotNull(savingFragment, "this$0");
                // Saving and navigating are both left to the fragment.
                savingFragment.saveAndLeave();
                return;
            default:
                EditGardenFragment discardingFragment = this.fragment;
                EditGardenFragment.Companion companion3 = EditGardenFragment.Companion;
                Intrinsics.checkNotNull(discardingFragment, "this$0");
                GardenViewModel gardenViewModel = discardingFragment.viewModel;
                if (gardenViewModel != null) {
                    Document it = (Garden) gardenViewModel.getGarden().getValue();
                    if (it != null) {
                        GardenDataSource gardenDataSource = gardenViewModel.dataSource;
                        // Changes are discarded before any navigation, using the same Garden read
                        // above.
                        if (gardenDataSource != null) {
                            ((Repository) gardenDataSource).discardChangesToItem(it, true);
                        }
                        // A garden with status draft exits the garden flow; any other status pops
                        // one screen off the back stack.
                        if (it.getStatus() == Status.draft) {
                            GardenCoordinator gardenCoordinator2 = gardenViewModel.coordinatorRef;
                            if (gardenCoordinator2 != null) {
                                ((MainFlowCoordinator) gardenCoordinator2).exitGarden();
                                result = Unit.INSTANCE;
                            }
                        } else {
                            GardenCoordinator gardenCoordinator3 = gardenViewModel.coordinatorRef;
                            if (gardenCoordinator3 != null) {
                                ((MainFlowCoordinator) gardenCoordinator3).navigator.popBackStack();
                                result = Unit.INSTANCE;
                            }
                        }
                        // result is set only when a coordinator ran one of the two navigations
                        // above.
                        if (result != null) {
                            return;
                        }
                    }
                    // No garden or no coordinator handled it: leave the garden screen
                    GardenCoordinator gardenCoordinator4 = gardenViewModel.coordinatorRef;
                    // With a garden loaded, reaching here means coordinatorRef was null, so this
                    // check skips as well; the exit runs only when no garden was loaded.
                    if (gardenCoordinator4 != null) {
                        ((MainFlowCoordinator) gardenCoordinator4).exitGarden();
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
        }
    }
}
