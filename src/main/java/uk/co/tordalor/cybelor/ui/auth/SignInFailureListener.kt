/*
 * Turns a failed Firebase sign-in task into a logged failure that the user can see, then resumes
 * the waiting coroutine with null. The message is chosen from the view model's current auth flow,
 * for example "Link with <providerName> failed" in the link flow. The same message goes to the
 * logger and into the status LiveData, and resuming last lets the suspended caller treat a null
 * AuthResult as failure.
 */
package uk.co.tordalor.cybelor.ui.auth

import com.google.firebase.auth.AuthResult
import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.view.TaskStatus

internal class SignInFailureListener(
    private val continuation: Continuation<AuthResult?>,
    private val fragment: AuthFragment,
    private val method: SignInMethod
) :
    OnFailureListener {
    override fun onFailure(e: Exception) {
        val message = when (fragment.viewModel.authFlow) {
            AuthFlow.signin -> "Sign in with ${method.providerName} failed"
            AuthFlow.linkAccount -> "Link with ${method.providerName} failed"
            AuthFlow.reAuthenticate -> "Reauthenticate with ${method.providerName} failed"
        }
        val logger: Logger? = fragment.viewModel.logger
        logger?.logEvent(fragment.logTag, e, message, EventLevel.error, null)
        // Setting value needs the main thread; Firebase task listeners added without an executor
        // run there.
        fragment.viewModel.statusLiveData.value = TaskStatus.Failed("$message: $e")
        continuation.resume(null)
    }
}

/**
 * The failure listener of showSignInWithOAuth: reports the failure and resumes it with null.
 */
internal fun showSignInFailureListener(
    continuation: Continuation<AuthResult?>,
    fragment: AuthFragment,
    method: SignInMethod
): OnFailureListener = SignInFailureListener(continuation, fragment, method)
