package uk.co.tordalor.cybelor.ui.tag;

import functions.ZeroArgFunction;

import app.util.LambdaBase;

import livedata.LiveDataConversions;

import uk.co.tordalor.cybelor.utils.user.UserManager;

final class UserCanEditLazyInitializer extends LambdaBase implements ZeroArgFunction {
    public final TagViewModel viewModel;

    @Override
    public final Object invoke() {
        UserManager userManager = this.viewModel.userManager;
        String gardenUid = this.viewModel.gardenUid;
        // Runs once, on first access, with the gardenUid set at that time. A null userManager
        // throws NullPointerException.
        return LiveDataConversions.asLiveData(userManager.observeUserCanEdit(gardenUid));
    }

    public UserCanEditLazyInitializer(TagViewModel viewModel) {
        super(0);
        this.viewModel = viewModel;
    }
}
