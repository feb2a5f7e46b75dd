package uk.co.tordalor.cybelor.utils.user

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult

/**
 * Unlinking a provider changes the signed-in user without an auth state change, so on success
 * the user manager publishes the current user again and its provider list follows.
 */
class UnlinkCompleteListener(private val userManager: UserManager) : OnCompleteListener<AuthResult> {
    override fun onComplete(task: Task<AuthResult>) {
        if (task.isSuccessful) {
            userManager.updateFirebaseUser()
        }
    }
}
