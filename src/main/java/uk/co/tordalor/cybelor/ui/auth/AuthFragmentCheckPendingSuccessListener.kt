/*
 * Casts the Task's untyped result to AuthResult, which may be null, and resumes the suspended
 * coroutine with it.
 */
package uk.co.tordalor.cybelor.ui.auth

import com.google.firebase.auth.AuthResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class AuthFragmentCheckPendingSuccessListener(
    private val continuation: Continuation<AuthResult?>
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val user = p1 as AuthResult?
        continuation.resume(user)
    }
}
