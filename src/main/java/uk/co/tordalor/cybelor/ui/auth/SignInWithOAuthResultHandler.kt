package uk.co.tordalor.cybelor.ui.auth

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the suspended sign-in with the result; resuming twice throws.
 */
private class SignInWithOAuthResultHandler(private val continuation: Continuation<Any?>) : (Any) -> Unit {
    override fun invoke(result: Any) {
        continuation.resume(result)
    }
}
