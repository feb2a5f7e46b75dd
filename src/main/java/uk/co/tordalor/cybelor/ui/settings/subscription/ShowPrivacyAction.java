/*
 * Wraps the view model's showPrivacy() as a no-argument function object. Invoking it opens the
 * privacy policy link through the view model's coordinator, or does nothing when no coordinator is
 * set.
 */
package uk.co.tordalor.cybelor.ui.settings.subscription;

import kotlin.jvm.internal.FunctionReferenceImpl;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.coordinator.SettingsCoordinator;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;
import uk.co.tordalor.cybelor.utils.link.LinkHelper;

final class ShowPrivacyAction extends FunctionReferenceImpl implements Function0 {
    public ShowPrivacyAction(SettingsViewModel viewModel) {
        super(0, viewModel, SettingsViewModel.class, "showPrivacy", "showPrivacy()V", 0);
    }

    @Override
    public final Object invoke() {
        SettingsViewModel viewModel = (SettingsViewModel) this.receiver;

        SettingsCoordinator coordinator = viewModel.coordinator;
        // openPage is reached by casting the coordinator to MainFlowCoordinator, so any other
        // coordinator type throws ClassCastException here.
        if (coordinator != null) {
            LinkHelper.Companion.getClass();
            String url = LinkHelper.privacyLink.toString();
            Intrinsics.checkNotNullExpressionValue(url, "LinkHelper.privacyPolicyURL.toString()");
            ((MainFlowCoordinator) coordinator).openPage(url);
        }
        return Unit.INSTANCE;
    }
}
