/*
 * Runs an OAuth sign-in, account link or re-authentication for AuthFragment, chosen by
 * viewModel.authFlow. Each flow first takes any result from checkPending and only otherwise starts
 * a provider activity. A show* function wraps that activity's Task in suspendCoroutine, so the
 * Task's success or failure listener resumes the caller. A null result ends the flow quietly, and
 * a non-null one is reported through viewModel.statusLiveData. Link and re-authenticate need a
 * signed-in user and report a failure through reportNoCurrentUser when there is none.
 */
package uk.co.tordalor.cybelor.ui.auth

import com.google.android.gms.tasks.Task
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.OAuthProvider
import kotlin.coroutines.suspendCoroutine
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.view.TaskStatus

/**
 * Suspends until the chosen flow has a result, and sets LiveData.value directly, so it must run on
 * the main thread.
 */
internal suspend fun AuthFragment.authenticateWithOAuth(signInMethod: SignInMethod) {
    when (viewModel.authFlow) {
        AuthFlow.signin -> {
            // A result from checkPending wins, and the provider activity is started only when
            // checkPending returns null.
            val result = checkPending() ?: showSignInWithOAuth(signInMethod)

            if (result != null) {
                viewModel.statusLiveData.value =
                    TaskStatus.InProgress(requireContext().getString(R.string.information_signing_in_to_cybelor))
                // The in-progress status is set first, so active observers see it before the
                // status from completeSignin replaces it.
                viewModel.statusLiveData.value = viewModel.completeSignin(result)
            }
        }
        AuthFlow.linkAccount -> {
            val currentUser = viewModel.auth.currentUser

            if (currentUser == null) {
                reportNoCurrentUser()
                return
            }

            val result = checkPending() ?: showLinkWithOAuth(signInMethod, currentUser)

            if (result == null) {
                return
            }

            viewModel.statusLiveData.value =
                TaskStatus.InProgress(requireContext().getString(R.string.information_signing_in_to_cybelor))
            // isAnonymous is read from the user captured before linking, so completeLinkAccount
            // learns whether that account was anonymous beforehand.
            viewModel.statusLiveData.value =
                viewModel.completeLinkAccount(result, currentUser.isAnonymous)
        }
        AuthFlow.reAuthenticate -> {
            val currentUser = viewModel.auth.currentUser

            if (currentUser == null) {
                reportNoCurrentUser()
                return
            }

            val result = checkPending()
                ?: showReauthenticateWithOAuth(signInMethod, currentUser)

            if (result == null) {
                return
            }
            viewModel.statusLiveData.value = TaskStatus.InProgress(
                requireContext().getString(R.string.information_reauthenticating_with_cybelor)
            )
            // The AuthResult is not read here; only its presence matters, after which the screen
            // is popped and a Completed status is posted.
            viewModel.loginCoordinator?.navigator?.popBackStack()
            viewModel.statusLiveData.value = TaskStatus.Completed("Re-authentication success!", null, 2)
        }
        else -> {
            // Any other authFlow value does nothing.
            return
        }
    }
}

/**
 * Only apple and twitter map to a provider, read from appleProvider or twitterProvider.
 */
private fun AuthFragment.oauthProvider(signInMethod: SignInMethod): OAuthProvider =
    when (signInMethod) {
        SignInMethod.apple -> appleProvider.value
        SignInMethod.twitter -> twitterProvider.value
        else -> TODO("Not OAuth signin method: $signInMethod")
    }

/**
 * Returns a task that is completed later through source. The action picks sign-in, link or
 * link or reauthenticate.
 */
private fun AuthFragment.startOAuth(
    signInMethod: SignInMethod,
    auth: FirebaseAuth,
    user: FirebaseUser?,
    action: String
): Task<AuthResult> {
    val provider = oauthProvider(signInMethod)
    val activity = requireActivity()

    // The link and reauthenticate actions need a non-null user, and any other string starts a
    // plain sign-in through auth.
    return when (action) {
        "com.google.firebase.auth.internal.NONGMSCORE_LINK" ->
            user!!.startActivityForLinkWithProvider(activity, provider)
        "com.google.firebase.auth.internal.NONGMSCORE_REAUTHENTICATE" ->
            user!!.startActivityForReauthenticateWithProvider(activity, provider)
        else -> auth.startActivityForSignInWithProvider(activity, provider)
    }
}

/**
 * The coroutine stays suspended until a listener resumes the continuation, which may happen at
 * most once.
 */
private suspend fun AuthFragment.showSignInWithOAuth(signInMethod: SignInMethod) =
    suspendCoroutine<AuthResult?> { continuation ->
        val auth = viewModel.auth
        startOAuth(
            signInMethod,
            auth,
            null,
            "com.google.firebase.auth.internal.NONGMSCORE_SIGN_IN"
        )
            .addOnSuccessListener(showSignInSuccessListener(continuation)::invoke)
            .addOnFailureListener(showSignInFailureListener(continuation, this@showSignInWithOAuth, signInMethod))
    }

private suspend fun AuthFragment.showLinkWithOAuth(signInMethod: SignInMethod, currentUser: FirebaseUser) =
    suspendCoroutine<AuthResult?> { continuation ->
        val auth = FirebaseAuth.getInstance()

        startOAuth(
            signInMethod,
            auth,
            currentUser,
            "com.google.firebase.auth.internal.NONGMSCORE_LINK"
        )
            .addOnSuccessListener(showLinkSuccessListener(continuation)::invoke)
            .addOnFailureListener(showLinkFailureListener(continuation, this@showLinkWithOAuth, signInMethod))
    }


/**
 * Follows the same pattern as linking, but the reauthenticate action makes startOAuth call the
 * user's reauthenticate method.
 */
private suspend fun AuthFragment.showReauthenticateWithOAuth(
    signInMethod: SignInMethod,
    currentUser: FirebaseUser
) =
    suspendCoroutine<AuthResult?> { continuation ->
        val auth = FirebaseAuth.getInstance()

        startOAuth(
            signInMethod,
            auth,
            currentUser,
            "com.google.firebase.auth.internal.NONGMSCORE_REAUTHENTICATE"
        )
            .addOnSuccessListener(showReauthenticateSuccessListener(continuation)::invoke)
            .addOnFailureListener(showReauthenticateFailureListener(continuation, this@showReauthenticateWithOAuth, signInMethod))
    }

/**
 * Logs an error and sets a Failed status, and both callers return straight after, so no provider
 * activity starts.
 */
private fun AuthFragment.reportNoCurrentUser() {
    viewModel.logger?.logEvent(
        logTag,
        Exception("No current user to link to"),
        null,
        EventLevel.error
    )
    viewModel.statusLiveData.value = TaskStatus.Failed("No current user to link to")
}
