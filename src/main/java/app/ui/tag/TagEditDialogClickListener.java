/*
 * Runs one of two fixed actions when a tag-page edit dialog button is pressed, and the action is
 * picked by the index given at construction rather than by the button. Index 0 submits pending
 * changes through the fragment's view model. Any other index saves the tag, discards the
 * repository's remaining changes to it, and navigates back. Both paths need the fragment's
 * viewModel to be initialized; otherwise they throw.
 */
package app.ui.tag;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.data.Repository;
import uk.co.tordalor.cybelor.data.TagDataSource;
import uk.co.tordalor.cybelor.model.Tag;
import uk.co.tordalor.cybelor.ui.tag.EditTagPageFragment;
import uk.co.tordalor.cybelor.ui.tag.TagPageViewModel;

public final class TagEditDialogClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final EditTagPageFragment fragment;

    public TagEditDialogClickListener(EditTagPageFragment editTagPageFragment, int i) {
            this.index = i;
            this.fragment = editTagPageFragment;
        }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog's button argument i is never read; only the construction-time index decides
        // the action.
        int action = this.index;
        EditTagPageFragment fragment = this.fragment;
        switch (action) {
            case 0:
                EditTagPageFragment.Companion companion = EditTagPageFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TagPageViewModel tagPageViewModel = fragment.viewModel;
                if (tagPageViewModel != null) {
                    tagPageViewModel.submitChanges();
                    return;
                } else {
                    // Reached when the fragment's viewModel was never assigned, so pressing the
                    // button before the view model exists throws instead of doing nothing.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            default:
                EditTagPageFragment.Companion companion2 = EditTagPageFragment.Companion;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                TagPageViewModel tagPageViewModel2 = fragment.viewModel;
                if (tagPageViewModel2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // Saving comes first; the discard below then runs with flag false on the tag value
                // read after saving.
                tagPageViewModel2.saveTag();
                Tag tag = (Tag) tagPageViewModel2.getTagData().getValue();
                // With no loaded tag or no data source the discard is skipped, but navigation
                // still happens.
                if (tag != null) {
                    TagDataSource tagDataSource = tagPageViewModel2.getDataSource();
                    if (tagDataSource != null) {
                        ((Repository) tagDataSource).discardChangesToItem(tag, false);
                    }
                }
                MainFlowCoordinator mainFlowCoordinator = tagPageViewModel2.coordinator;
                // Without a coordinator the save has already happened but the screen stays put.
                if (mainFlowCoordinator != null) {
                    mainFlowCoordinator.goBack();
                    return;
                }
                return;
        }
    }
}
