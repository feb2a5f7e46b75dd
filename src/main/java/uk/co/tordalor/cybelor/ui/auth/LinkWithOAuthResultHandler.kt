/*
 * Resumes the coroutine waiting on an account link with whatever value the success callback
 * delivers. The helper's unchecked cast widens the AuthResult continuation so that it can accept
 * that value.
 */
package uk.co.tordalor.cybelor.ui.auth

import com.google.firebase.auth.AuthResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

private class LinkWithOAuthResultHandler(private val continuation: Continuation<Any?>) : (Any) -> Unit {
    override fun invoke(task: Any) {
        continuation.resume(task)
    }
}

/**
 * The success listener of showLinkWithOAuth: resumes it with the link's AuthResult.
 */
@Suppress("UNCHECKED_CAST")
internal fun showLinkSuccessListener(continuation: Continuation<AuthResult?>): (Any) -> Unit =
    LinkWithOAuthResultHandler(continuation as Continuation<Any?>)
