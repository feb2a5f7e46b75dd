package uk.co.tordalor.cybelor.ui.settings.user;

import cd.k_2;

import md.a_2;

import app.util.h_2;

import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.coordinator.SettingsCoordinator;
import uk.co.tordalor.cybelor.ui.auth.AuthFlow;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;

/**
 * Click callback bound to SettingsViewModel.showLinkAccount. The adapter's link button uses it to
 * start the link-account auth flow.
 */
final class LinkAccountAction extends h_2 implements a_2 {
   public LinkAccountAction(SettingsViewModel viewModel) {
      super(0, viewModel, SettingsViewModel.class, "showLinkAccount", "showLinkAccount()V");
   }

   @Override
   public final Object c() {
      SettingsCoordinator coordinator = ((SettingsViewModel)this.b).coordinator;
      // Without a coordinator the click does nothing.
      if (coordinator != null) {
         ((MainFlowCoordinator)coordinator).authCoordinator.startFlow(AuthFlow.linkAccount);
      }

      return k_2.a;
   }
}
