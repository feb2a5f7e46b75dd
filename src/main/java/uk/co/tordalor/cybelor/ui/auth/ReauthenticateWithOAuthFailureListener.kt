/*
 * Handles a failed re-authentication with an OAuth provider. It logs the error under the
 * fragment's tag and publishes a Failed status that names the provider and the exception. It then
 * resumes the suspended caller with null, so the caller stops waiting and can tell that
 * re-authentication did not succeed.
 */
package uk.co.tordalor.cybelor.ui.auth

import com.google.firebase.auth.AuthResult
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.view.TaskStatus

private class ReauthenticateWithOAuthFailureListener(
    private val continuation: Continuation<Any?>,
    private val fragment: AuthFragment,
    private val method: SignInMethod
) : OnFailureListener {
    override fun onFailure(error: Exception) {
        val message = "Reauthenticate with ${method.getProviderName()} failed"
        val viewModel = fragment.viewModel
        viewModel.logger?.logEvent(fragment.logTag, error, message, EventLevel.error)
        // The status text joins the provider message with the exception's string form.
        fragment.viewModel.statusLiveData.value = TaskStatus.Failed("$message: $error")
        continuation.resume(null)
    }
}

/**
 * The failure listener of showReauthenticateWithOAuth: reports the failure and resumes it with
 * null.
 */
@Suppress("UNCHECKED_CAST")
internal fun showReauthenticateFailureListener(
    continuation: Continuation<AuthResult?>,
    fragment: AuthFragment,
    method: SignInMethod
): OnFailureListener = ReauthenticateWithOAuthFailureListener(continuation as Continuation<Any?>, fragment, method)
