/*
 * Resumes the coroutine waiting on re-authentication with whatever value the success callback
 * delivers. The helper's unchecked cast widens the AuthResult continuation so that it can accept
 * that value.
 */
package uk.co.tordalor.cybelor.ui.auth

import com.google.firebase.auth.AuthResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class ReauthenticateWithOAuthResultHandler(private val continuation: Continuation<Any?>) : (Any) -> Unit {
    override fun invoke(task: Any) {
        continuation.resume(task)
    }
}

/**
 * The success listener of showReauthenticateWithOAuth: resumes it with the AuthResult.
 */
@Suppress("UNCHECKED_CAST")
internal fun showReauthenticateSuccessListener(continuation: Continuation<AuthResult?>): (Any) -> Unit =
    ReauthenticateWithOAuthResultHandler(continuation as Continuation<Any?>)
