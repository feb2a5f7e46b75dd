/*
 * Routes clicks on the auth screen to AuthFragment and its AuthViewModel. One listener class
 * serves several buttons, and the action number chosen at construction decides what a click does.
 * The actions cover going back, starting a provider sign-in, starting anonymous sign-in, answering
 * a pending yes/no prompt, and showing explanatory alerts together with an analytics event. Each
 * branch reads the view model from the fragment at click time rather than caching it.
 */
package uk.co.tordalor.cybelor.ui.auth;

import androidx.lifecycle.LifecycleOwnerKt;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlin.jvm.functions.Function1;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.coordinator.LoginFlowCoordinator;
import uk.co.tordalor.cybelor.utils.analytics.Analytics;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsEvent;
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl;
import uk.co.tordalor.cybelor.view.TaskStatus;

public final class AuthClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: 0 goes back, 1 Google, 2 Apple, 3 Facebook, 4 Twitter, 5
     * anonymous, 6 yes, 7 no, 8 the why-sign-in alert. Any other value shows the personal-data
     * alert.
     */
    public final int action;
    public final AuthFragment fragment;

    public AuthClickListener(AuthFragment authFragment, int i) {
        this.action = i;
        this.fragment = authFragment;
    }

    @Override
    public final void onClick(View it) {
        int action = this.action;
        AuthFragment fragment = this.fragment;
        switch (action) {
            case 0: {
                AuthViewModel viewModel = fragment.viewModel;
                LoginFlowCoordinator loginFlowCoordinator = viewModel.getLoginCoordinator();
                if (loginFlowCoordinator != null) {
                    // Does nothing if the view model has no login coordinator.
                    loginFlowCoordinator.navigator.popBackStack();
                }
                return;
            }
            case 1:
                fragment.signInWithMethod(SignInMethod.google);
                return;
            case 2:
                fragment.signInWithMethod(SignInMethod.apple);
                return;
            case 3:
                fragment.signInWithMethod(SignInMethod.facebook);
                return;
            case 4:
                fragment.signInWithMethod(SignInMethod.twitter);
                return;
            case 5: {
                AuthViewModel viewModel = fragment.viewModel;
                MutableLiveData<TaskStatus> status = viewModel.getStatusLiveData();
                String string = fragment.requireContext().getString(R.string.information_signing_in_to_cybelor);
                // The status is set before the launch, so the UI shows the signing-in message
                // while the coroutine runs.
                status.setValue(new TaskStatus.InProgress(string));
                LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                // The coroutine is launched in the view's lifecycle scope, so sign-in is cancelled
                // when the fragment's view is destroyed.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(viewLifecycleOwner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> new AuthFragmentAnonymousSignIn(fragment).signIn(continuation));
                return;
            }
            case 6: {
                AuthViewModel viewModel = fragment.viewModel;
                // The pending completion is a one-argument callback that takes the user's choice:
                // true here, false in the next case. Nothing happens when no completion is
                // pending.
                Function1 choiceHandler = (Function1) viewModel.getPendingCompletion();
                if (choiceHandler != null) {
                    choiceHandler.invoke(Boolean.TRUE);
                }
                return;
            }
            case 7: {
                AuthViewModel viewModel = fragment.viewModel;
                Function1 choiceHandler = (Function1) viewModel.getPendingCompletion();
                if (choiceHandler != null) {
                    choiceHandler.invoke(Boolean.FALSE);
                }
                return;
            }
            case 8: {
                AuthViewModel viewModel = fragment.viewModel;
                Analytics analytics = viewModel.getAnalytics();
                // The event is logged before the alert is shown. Each of the two steps is skipped
                // on its own when its dependency is null.
                if (analytics != null) {
                    ((AnalyticsFirebaseImpl) analytics).logEvent(AnalyticsEvent.didViewWhySignIn, null);
                }
                LoginFlowCoordinator loginFlowCoordinator = viewModel.getLoginCoordinator();
                if (loginFlowCoordinator != null) {
                    loginFlowCoordinator.showAlert(R.string.why_signin_title, R.string.why_signin_description);
                }
                return;
            }
            // Catches every action not matched above, including negative values.
            default: {
                AuthViewModel viewModel = fragment.viewModel;
                Analytics analytics = viewModel.getAnalytics();
                if (analytics != null) {
                    ((AnalyticsFirebaseImpl) analytics).logEvent(AnalyticsEvent.didViewMyPersonalData, null);
                }
                LoginFlowCoordinator loginFlowCoordinator = viewModel.getLoginCoordinator();
                if (loginFlowCoordinator != null) {
                    loginFlowCoordinator.showAlert(R.string.personal_data_title, R.string.personal_data_description);
                }
                return;
            }
        }
    }
}
