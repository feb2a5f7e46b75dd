/*
 * A no-argument callback bound to a SettingsViewModel. Invoking it opens the auth screen in the
 * account-linking flow through the view model's coordinator, then returns Unit as Kotlin's
 * Function0 requires.
 */
package uk.co.tordalor.cybelor.ui.settings.user;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.FunctionReferenceImpl;

import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator;
import uk.co.tordalor.cybelor.coordinator.SettingsCoordinator;
import uk.co.tordalor.cybelor.ui.auth.AuthFlow;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;

final class LinkAccountAction extends FunctionReferenceImpl implements Function0 {
   public LinkAccountAction(SettingsViewModel viewModel) {
      super(0, viewModel, SettingsViewModel.class, "showLinkAccount", "showLinkAccount()V", 0);
   }

   @Override
   public final Object invoke() {
      SettingsCoordinator coordinator = ((SettingsViewModel)this.receiver).coordinator;
      // With no coordinator set, the call does nothing and still returns Unit.
      if (coordinator != null) {
         ((MainFlowCoordinator)coordinator).navigator.openAuth(AuthFlow.linkAccount);
      }

      return Unit.INSTANCE;
   }
}
