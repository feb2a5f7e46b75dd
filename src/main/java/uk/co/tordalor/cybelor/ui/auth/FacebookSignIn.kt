/*
 * Runs the Facebook login as a suspending step of the auth fragment and turns the returned access
 * token into a Firebase credential. It then passes that credential to the view model's sign-in,
 * link or re-authenticate call, chosen by the current auth flow. A callback object holding the
 * continuation delivers the login result. The status LiveData is set to in-progress before the
 * Firebase call and to that call's returned status afterwards.
 */
package uk.co.tordalor.cybelor.ui.auth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.google.firebase.auth.FacebookAuthProvider

import com.facebook.FacebookActivity
import com.facebook.FacebookException

import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

import java.security.SecureRandom
import java.util.ArrayList
import java.util.Collections
import java.util.HashSet
import java.util.UUID

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.random.Random
import kotlin.random.asKotlinRandom

import org.json.JSONException
import org.json.JSONObject

import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.view.TaskStatus

internal suspend fun AuthFragment.authenticateWithFacebookFlow() {
    // Suspends until the registered login callback delivers a result
    val loginOutcome: LoginResult? = suspendCoroutine { continuation ->
        val callbackManager1 = callbackManager
        val permissions: Collection<String> = listOf("email", "public_profile")

        // A login that cannot start (the SDK not set up, FacebookActivity not in the manifest or
        // the fragment detached) is reported as failed, as onError would, and resumes with null.
        try {
            val loginController = LoginManager.getInstance()
            loginController.logInWithReadPermissions(this, callbackManager1, permissions)
            // The callback receives the continuation, so the coroutine stays suspended until that
            // callback resumes it.
            val callback = AuthFragmentFacebookCallback(continuation, this)
            loginController.registerCallback(callbackManager1, callback)
        } catch (e: FacebookException) {
            viewModel.statusLiveData.value = TaskStatus.Failed(e.localizedMessage.orEmpty())
            continuation.resume(null)
        }
    }
    // A null outcome stops here and leaves the last status in place, such as the Failed status set
    // in the catch block.
    if (loginOutcome == null) {
        return
    }
    viewModel.statusLiveData.value = TaskStatus.InProgress(requireContext().getString(R.string.information_signing_in_to_cybelor))
    val authViewModel = viewModel
    val signInMethod = SignInMethod.facebook
    // Only the token string of the login result's access token is used to build the Firebase
    // credential.
    val token = FacebookAuthProvider.getCredential(loginOutcome.accessToken.token)
    // The when covers every AuthFlow value, and each branch yields the TaskStatus that is
    // published below.
    val status = when (authViewModel.authFlow) {
        AuthFlow.signin -> {
            authViewModel.firebaseSignin(token)
        }
        AuthFlow.linkAccount -> {
            authViewModel.firebaseLinkAccount(token, signInMethod)
        }
        AuthFlow.reAuthenticate -> {
            authViewModel.firebaseReauthenticate(token, signInMethod)
        }
    }
    viewModel.statusLiveData.value = status
}
