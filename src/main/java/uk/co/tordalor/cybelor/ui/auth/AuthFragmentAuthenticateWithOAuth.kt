package uk.co.tordalor.cybelor.ui.auth

import android.content.Context
import android.content.Intent
import com.google.android.gms.common.api.Status
import com.google.android.gms.internal.firebase_auth_api.zzaas
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.internal.GenericIdpActivity
import kotlin.coroutines.suspendCoroutine
import o8.d_2
import o8.g_2
import o8.n_2
import auth.internal.t_2
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.view.TaskStatus

/**
 * A result from checkPending is used in place of starting a new OAuth activity. A new flow starts
 * only when checkPending yields null.
 */
private suspend fun AuthFragment.authenticateWithOAuth(signInMethod: SignInMethod) {
    when (viewModel.authFlow) {
        AuthFlow.signin -> {
            // If both the pending check and the new flow yield null, the status is left unchanged.
            val result = checkPending(fragment = this) ?: showSignInWithOAuth(signInMethod)

            if (result != null) {
                // The in-progress status is set first, so it shows while completeSignin runs. Its
                // returned status then replaces it.
                viewModel.statusLiveData.value =
                    TaskStatus.InProgress(requireContext().getString(R.string.information_signing_in_to_cybelor))
                viewModel.statusLiveData.value = viewModel.completeSignin(result)
            }
        }
        AuthFlow.linkAccount -> {
            val currentUser = viewModel.auth.f

            // Linking needs a signed-in user. Without one the flow stops before any activity is
            // started.
            if (currentUser == null) {
                reportNoCurrentUser()
                return
            }

            val result = checkPending(fragment = this) ?: showLinkWithOAuth(signInMethod, currentUser)

            if (result == null) {
                reportNoCurrentUser()
                return
            }

            viewModel.statusLiveData.value =
                TaskStatus.InProgress(requireContext().getString(R.string.information_signing_in_to_cybelor))
            viewModel.statusLiveData.value =
                viewModel.completeLinkAccount(result, currentUser.l())
        }
        AuthFlow.reAuthenticate -> {
            val currentUser = viewModel.auth.f

            if (currentUser == null) {
                reportNoCurrentUser()
                return
            }

            val result = checkPending(fragment = this)
                ?: showReauthenticateWithOAuth(signInMethod, currentUser)

            if (result == null) {
                reportNoCurrentUser()
                return
            }
            viewModel.statusLiveData.value = TaskStatus.InProgress(
                requireContext().getString(R.string.information_reauthenticating_with_cybelor)
            )
            // For re-authentication, the result is not passed to the view model. The flow only
            // navigates back and reports success.
            viewModel.loginCoordinator?.navigator?.a()
            viewModel.statusLiveData.value = TaskStatus.Completed("Re-authentication success!")
        }
        else -> {
            return
        }
    }
}

private fun AuthFragment.oauthProvider(signInMethod: SignInMethod): n_2 =
    when (signInMethod) {
        SignInMethod.apple -> appleProvider.value
        SignInMethod.twitter -> twitterProvider.value
        else -> TODO("Not OAuth signin method: $signInMethod")
    }

/**
 * Returns a task that is completed later through source. The action picks sign-in, link or
 * reauthenticate. beforeStart runs only when the activity is actually started.
 */
private fun AuthFragment.startOAuth(
    signInMethod: SignInMethod,
    auth: FirebaseAuth,
    user: g_2?,
    action: String,
    beforeStart: (Context) -> Unit
): Task<d_2> {
    val provider = oauthProvider(signInMethod)
    val activity = requireActivity()
    val source = TaskCompletionSource<d_2>()

    // When this check is false, no activity is started and the returned task has already failed
    // with status 17057.
    if (auth.n.b.i(activity, source, auth, user)) {
        beforeStart(activity.applicationContext)
        val intent = Intent(action).apply {
            // setClass and setPackage make the intent explicit, so only GenericIdpActivity in this
            // app receives it.
            setClass(activity, GenericIdpActivity::class.java)
            setPackage(activity.packageName)
            putExtras(provider.a)
        }
        activity.startActivity(intent)
    } else {
        return Tasks.forException(
            zzaas.zza(
                Status(
                    17057,
                    null
                )
            )
        )
    }

    return source.task
}

private suspend fun AuthFragment.showSignInWithOAuth(signInMethod: SignInMethod) =
    suspendCoroutine<d_2?> { continuation ->
        val auth = viewModel.auth
        startOAuth(
            signInMethod,
            auth,
            null,
            "com.google.firebase.auth.internal.NONGMSCORE_SIGN_IN"
        ) { context ->
            val sharedPref = context.getSharedPreferences("com.google.firebase.auth.internal.ProcessDeathHelper", 0)
            // commit() writes synchronously, so the app name is stored before the activity is
            // launched.
            val edit = sharedPref.edit()
            val app = auth.a
            app.a()
            edit.putString("firebaseAppName", app.b)
            edit.commit()
        }
            .addOnSuccessListener(showSignInSuccessListener(continuation)::invoke)
            .addOnFailureListener(showSignInFailureListener(continuation, this@showSignInWithOAuth, signInMethod))
    }

private suspend fun AuthFragment.showLinkWithOAuth(signInMethod: SignInMethod, currentUser: g_2) =
    suspendCoroutine<d_2?> { continuation ->
        val auth = FirebaseAuth.getInstance(currentUser.n())

        startOAuth(
            signInMethod,
            auth,
            currentUser,
            "com.google.firebase.auth.internal.NONGMSCORE_LINK"
        ) { context -> t_2.c(context, auth, currentUser) }
            .addOnSuccessListener(showLinkSuccessListener(continuation)::invoke)
            .addOnFailureListener(showLinkFailureListener(continuation, this@showLinkWithOAuth, signInMethod))
    }


private suspend fun AuthFragment.showReauthenticateWithOAuth(
    signInMethod: SignInMethod,
    currentUser: g_2
) =
    suspendCoroutine<d_2?> { continuation ->
        val auth = FirebaseAuth.getInstance(currentUser.n())

        startOAuth(
            signInMethod,
            auth,
            currentUser,
            "com.google.firebase.auth.internal.NONGMSCORE_REAUTHENTICATE"
        ) { context -> t_2.c(context, auth, currentUser) }
            .addOnSuccessListener(showReauthenticateSuccessListener(continuation)::invoke)
            .addOnFailureListener(showReauthenticateFailureListener(continuation, this@showReauthenticateWithOAuth, signInMethod))
    }

/**
 * Logs an error and sets a Failed status. It does not navigate.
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
