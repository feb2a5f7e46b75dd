/*
 * Lazily builds the LiveData saying whether the user can edit a garden. On first invoke it reads
 * userManager and gardenUid from the view model and converts userCanEdit's flow to LiveData, so
 * both must be set by then.
 */
package uk.co.tordalor.cybelor.ui.tag;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import androidx.lifecycle.FlowLiveDataConversions;

import uk.co.tordalor.cybelor.utils.user.UserManager;

final class UserCanEditLazyInitializer extends Lambda implements Function0 {
    public final TagViewModel viewModel;

    @Override
    public final Object invoke() {
        UserManager userManager = this.viewModel.userManager;
        String gardenUid = this.viewModel.gardenUid;
        return FlowLiveDataConversions.asLiveData(userManager.userCanEdit(gardenUid));
    }

    public UserCanEditLazyInitializer(TagViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }
}
