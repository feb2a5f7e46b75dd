/*
 * Resumes the coroutine waiting on an OAuth sign-in with the value the success callback passes in.
 * The helper's unchecked cast widens the AuthResult continuation so that it can accept that value.
 */
package uk.co.tordalor.cybelor.ui.auth

import com.google.firebase.auth.AuthResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class SignInWithOAuthResultHandler(private val continuation: Continuation<Any?>) : (Any) -> Unit {
    override fun invoke(result: Any) {
        continuation.resume(result)
    }
}

/**
 * The success listener of showSignInWithOAuth: resumes it with the provider's AuthResult.
 */
@Suppress("UNCHECKED_CAST")
internal fun showSignInSuccessListener(continuation: Continuation<AuthResult?>): (Any) -> Unit =
    SignInWithOAuthResultHandler(continuation as Continuation<Any?>)
