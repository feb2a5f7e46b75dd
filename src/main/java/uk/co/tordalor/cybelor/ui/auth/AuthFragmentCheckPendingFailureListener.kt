/*
 * Handles failure of the pending-result check: it logs the error at error level with a fixed
 * message, then resumes the waiting coroutine with null, so callers treat the check as having no
 * result.
 */
package uk.co.tordalor.cybelor.ui.auth

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import com.google.firebase.auth.AuthResult
import kotlin.coroutines.resume
import uk.co.tordalor.cybelor.utils.log.EventLevel

internal class AuthFragmentCheckPendingFailureListener(
    private val continuation: Continuation<AuthResult?>,
    private val fragment: AuthFragment,
) : OnFailureListener {
    override fun onFailure(error: Exception) {
        fragment.viewModel.logger?.logEvent(
            fragment.logTag,
            error,
            "Sign in failed (check pending auth result)",
            EventLevel.error
        )
        continuation.resume(null);
    }
}
