package uk.co.tordalor.cybelor.ui.auth

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the suspended re-authentication with the task; resuming twice throws.
 */
private class ReauthenticateWithOAuthResultHandler(private val continuation: Continuation<Any?>) : (Any) -> Unit {
    override fun invoke(task: Any) {
        continuation.resume(task)
    }
}
