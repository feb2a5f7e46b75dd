package uk.co.tordalor.cybelor.ui.auth

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Resumes the suspended link call with the task; resuming twice throws.
 */
private class LinkWithOAuthResultHandler(private val continuation: Continuation<Any?>) : (Any) -> Unit {
    override fun invoke(task: Any) {
        continuation.resume(task)
    }
}
