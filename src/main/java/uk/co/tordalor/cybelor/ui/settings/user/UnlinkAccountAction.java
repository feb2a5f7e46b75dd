/*
 * A one-argument callback bound to a SettingsViewModel that unlinks the given sign-in method from
 * the current Firebase user. The unlink task gets an UnlinkCompleteListener built from the view
 * model's user manager, and failures are logged at error level through the view model's logger.
 */
package uk.co.tordalor.cybelor.ui.settings.user;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import kotlin.Unit;

import uk.co.tordalor.cybelor.utils.log.EventLevel;
import uk.co.tordalor.cybelor.utils.log.LogTags;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import uk.co.tordalor.cybelor.ui.auth.SignInMethod;
import uk.co.tordalor.cybelor.ui.settings.SettingsViewModel;
import uk.co.tordalor.cybelor.utils.user.UnlinkCompleteListener;
import uk.co.tordalor.cybelor.utils.user.UserManager;

final class UnlinkAccountAction extends FunctionReferenceImpl implements Function1 {
   public UnlinkAccountAction(SettingsViewModel viewModel) {
      super(1, viewModel, SettingsViewModel.class, "unlinkAccount", "unlinkAccount(Luk/co/tordalor/cybelor/ui/auth/SignInMethod;)V", 0);
   }

   @Override
   public final Object invoke(Object argument) {
      SignInMethod method = (SignInMethod)argument;
      SettingsViewModel viewModel = (SettingsViewModel)this.receiver;
      UserManager userManager = viewModel.userManager;
      // Without a user manager or a signed-in user, nothing is unlinked and the call only returns
      // Unit.
      if (userManager != null) {
         FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
         if (user != null) {
            // Firebase unlinks by provider ID, so the SignInMethod is turned into its ID first.
            String providerId = method.getProviderId();
            Task task = user.unlink(providerId);
            if (task != null) {
               Task completeTask = task.addOnCompleteListener(new UnlinkCompleteListener(userManager));
               if (completeTask != null) {
                  // Failure logging is skipped when the view model has no logger; the exception is
                  // tagged with this class.
                  completeTask.addOnFailureListener(exception -> { if (viewModel.logger != null) viewModel.logger.logEvent(LogTags.tag(UnlinkAccountAction.class), exception, null, EventLevel.error); });
               }
            }
         }
      }

      return Unit.INSTANCE;
   }
}
