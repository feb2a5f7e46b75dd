package uk.co.tordalor.cybelor.ui.auth

import androidx.activity.OnBackPressedCallback

/**
 * Passing true enables the callback, so it takes every back press while registered.
 */
class AuthFragmentBackPressedCallback(private val fragment: AuthFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {

        fragment.viewModel.let {
            // if in progress then call the completion block with false
            if (it.inProgressLiveData.value == true) {
                // If pendingCompletion is null, the press is consumed with no effect.
                it.pendingCompletion?.invoke(false)
            }
            // otherwise just navigate back
            else {
                it.loginCoordinator?.navigator?.popBackStack()
            }
        }
    }
}
