package uk.co.tordalor.cybelor.ui.auth

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import o8.d_2

internal class AuthFragmentCheckPendingSuccessListener(
    private val continuation: Continuation<d_2?>
) : (Any?) -> Unit {
    /**
     * The cast accepts null, so a null result resumes with null. Any other type throws
     * ClassCastException.
     */
    override fun invoke(p1: Any?) {
        val user = p1 as d_2?
        continuation.resume(user)
    }
}
