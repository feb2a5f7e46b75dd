package uk.co.tordalor.cybelor.ui.settings.subscription;

import app.util.FunctionReferenceBase;

import functions.ZeroArgFunction;

import runtime.ParamChecks;
import runtime.Unit;

import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.coordinator.SettingsCoordinator;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;
import uk.co.tordalor.cybelor.utils.link.LinkHelper;

/**
 * Callable reference to showTerms, bound to the SettingsViewModel rather than the fragment.
 */
final class ShowTermsAction extends FunctionReferenceBase implements ZeroArgFunction {
    public ShowTermsAction(SettingsViewModel viewModel) {
        super(0, viewModel, SettingsViewModel.class, "showTerms", "showTerms()V");
    }

    @Override
    public final Object invoke() {
        SettingsViewModel viewModel = (SettingsViewModel) this.receiver;

        // The coordinator is cast to MainFlowCoordinator, so any other SettingsCoordinator
        // implementation throws ClassCastException.
        SettingsCoordinator coordinator = viewModel.coordinator;
        // Without a coordinator, nothing opens and no error is reported.
        if (coordinator != null) {
            LinkHelper.Companion.getClass();
            String url = LinkHelper.termsOfServiceURL.toString();
            ParamChecks.checkNotNullExpressionValue(url, "LinkHelper.termsOfServiceURL.toString()");
            ((MainFlowCoordinator) coordinator).openPage(url);
        }
        return Unit.INSTANCE;
    }
}
