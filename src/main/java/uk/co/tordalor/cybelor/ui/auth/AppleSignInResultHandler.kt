/*
 * Handles the result of Sign in with Apple for an AuthFragment. It sets an in-progress status and
 * closes the Apple dialog, then logs and reports an error, or passes a success to the view model
 * together with the state given at construction.
 */
package uk.co.tordalor.cybelor.ui.auth

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.data.Result
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.view.TaskStatus

private class AppleSignInResultHandler(
    private val fragment: AuthFragment,
    private val state: String
) : (Result<AppleAuthResult>) -> Unit {
    override fun invoke(result: Result<AppleAuthResult>) {
        val viewModel = fragment.viewModel
        val status = TaskStatus.InProgress(fragment.requireContext().getString(R.string.information_signing_in_to_cybelor))
        // The in-progress status is published before the branch, so on an error it is replaced by
        // Failed straight away.
        viewModel.statusLiveData.value = status
        fragment.appleDialog.dismiss()
        when (result) {
            is Result.Error -> {
                viewModel.logger?.logEvent(viewModel.logTag, result.throwable, "Sign in with Apple failed", EventLevel.error)
                viewModel.statusLiveData.value = TaskStatus.Failed("Sign in with Apple failed: ${result.throwable.message}")
            }
            is Result.Success -> {
                // The view model finishes the sign-in on the IO dispatcher, off the main thread.
                viewModel.scope.launch(Dispatchers.IO) {
                    viewModel.processSignInWithApple(result, state)
                }
            }
            else -> {
            }
        }
    }
}
