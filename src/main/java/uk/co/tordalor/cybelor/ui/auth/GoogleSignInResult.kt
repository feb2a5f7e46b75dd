/*
 * Turns a completed Google sign-in task into a TaskStatus and publishes it on the view model's
 * status LiveData. On success, the account's ID token becomes a Firebase credential, which goes to
 * sign-in, link or re-authenticate according to authFlow. On ApiException, network errors and user
 * cancellation map to fixed statuses without logging. Other status codes are logged as warnings
 * when a logger exists and are reported as Failed.
 */
package uk.co.tordalor.cybelor.ui.auth

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.GoogleAuthProvider

import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.view.TaskStatus

internal suspend fun AuthFragment.completeGoogleSignIn(it: Task<GoogleSignInAccount>) {
    val authViewModel = viewModel
    val googleSignIn = SignInMethod.google
    val activityResultCode: TaskStatus = run {
        val credential = try {
            // getResult rethrows the task's failure as ApiException when it is of that type, which
            // sends it to the catch below.
            val signInAccount = it.getResult(ApiException::class.java)
            // A null account or ID token throws NullPointerException, which is not an ApiException
            // and so passes this catch.
            GoogleAuthProvider.getCredential(signInAccount!!.idToken!!, null)
        } catch (exception: ApiException) {
            // return@run makes this status the value of run, so the Firebase call below is
            // skipped.
            return@run when (exception.statusCode) {
                CommonStatusCodes.NETWORK_ERROR -> {
                    TaskStatus.Failed("Network error, check your connection and try again")
                }
                GoogleSignInStatusCodes.SIGN_IN_CANCELLED -> {
                    TaskStatus.Cancelled()
                }
                else -> {
                    val logger: Logger? = authViewModel.logger
                    if (logger != null) {
                        logger.logEvent(
                            authViewModel.logTag, exception, CrashlyticsLogger.authProviderFailure, EventLevel.warn,
                            mapOf(CrashlyticsKey.authProvider to SignInMethod.google.getProviderName().lowercase())
                        )
                    }
                    TaskStatus.Failed("An error occured: ${exception.localizedMessage}")
                }
            }
        }
        when (authViewModel.authFlow) {
            AuthFlow.signin -> authViewModel.firebaseSignin(credential)
            AuthFlow.linkAccount -> authViewModel.firebaseLinkAccount(credential, googleSignIn)
            AuthFlow.reAuthenticate -> authViewModel.firebaseReauthenticate(credential, googleSignIn)
        }
    }
    viewModel.statusLiveData.value = activityResultCode
}
