package uk.co.tordalor.cybelor.ui.auth

import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import uk.co.tordalor.cybelor.view.TaskStatus

/** Facebook sign-in callback holding the suspended sign-in coroutine and its fragment. */
class AuthFragmentFacebookCallback(
    private val cancellableContinuation: Continuation<LoginResult?>,
    private val fragment: AuthFragment
) : FacebookCallback<LoginResult> {
    override fun onSuccess(result: LoginResult) {
        cancellableContinuation.resume(result)
    }

    // onCancel and onError set the status themselves and resume with null, so the caller returns
    // early.
    override fun onCancel() {
        fragment.viewModel.statusLiveData.value = TaskStatus.Cancelled()
        cancellableContinuation.resume(null)
    }

    override fun onError(error: FacebookException) {
        fragment.viewModel.statusLiveData.value = TaskStatus.Failed(error.localizedMessage.orEmpty())
        cancellableContinuation.resume(null)
    }
}
