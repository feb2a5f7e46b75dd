package uk.co.tordalor.cybelor.ui.auth

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import com.google.firebase.auth.FacebookAuthProvider

import com.facebook.FacebookActivity
import com.facebook.FacebookException

import fbcallbacks.CallbackRegistry

import fbcrashshield.CrashShield

import fblogin.Audience
import fblogin.ChallengeMethod
import fblogin.LoginController
import fblogin.LoginOutcome
import fblogin.LoginRequest
import fblogin.LoginResultCallback
import fblogin.RegistryStartActivityDelegate
import fblogin.ResultCode
import fblogin.SignInBehavior
import fblogin.StaticLoginCallback

import fbloginbundle.AuthClientBundles

import fbloginlogger.LoginLoggerProvider

import fbpkce.CodeVerifierUtil

import fbsdk.LoginCallback
import fbsdk.SdkSettings

import fbtoken.AccessTokenState

import fbvalidate.SdkValidation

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

/**
 * Runs the Facebook login and exchanges its access token through the current auth flow. After
 * cancel or error the callbacks have already set taskStatus, so this returns without writing it
 * again.
 */
internal suspend fun AuthFragment.authenticateWithFacebookFlow() {
    // Suspends until the registered login callback delivers a result
    val loginOutcome: LoginOutcome? = suspendCoroutine { continuation ->
        val loginController = LoginController.getInstance()
        val callbackManager1 = callbackManager
        val permissions: Collection<String> = listOf("email", "public_profile")

        // A detached fragment fails here, before any callback is registered or activity started.
        val activity2 = activity ?: throw FacebookException("Cannot obtain activity context on the fragment $this")
        // Only read permissions are allowed; any publish or manage permission aborts the login.
        for (str in permissions) {
            if (LoginController.isPublishPermission(str)) {
                throw FacebookException("Cannot pass a publish or manage permission ($str) to a request for read authorization")
            }
        }
        val uuid = UUID.randomUUID().toString()
        // PKCE code verifier of 43 to 128 characters
        val verifierRandom: Random = SecureRandom().asKotlinRandom()
        // The PKCE verifier length is drawn uniformly from 43 to 128 inclusive using SecureRandom.
        val verifierLength = (43..128).random(verifierRandom)
        // 66 unreserved characters: 26 lower, 26 upper, 10 digits and four symbols.
        val allowedCharacters = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
        val verifierChars = ArrayList<Char>(verifierLength)
        for (index in 0 until verifierLength) {
            verifierChars.add(allowedCharacters.random(verifierRandom))
        }
        val codeVerifier: String = verifierChars.joinToString("")
        val request: LoginRequest
        val authId: String
        // Any failed check throws IllegalArgumentException, like require().
        if (uuid.isNotEmpty() && uuid.indexOf(' ') < 0 && CodeVerifierUtil.isValidCodeVerifier(codeVerifier)) {
            val permissionSet = HashSet(permissions)
            // openid is always added, so the request carries email, public_profile and openid.
            permissionSet.add("openid")
            val readPermissions = Collections.unmodifiableSet(permissionSet)
            var challengeMethod = ChallengeMethod.S256
            var codeChallenge: String
            // If the S256 challenge cannot be computed, falls back to PLAIN, where the challenge
            // equals the verifier.
            try {
                codeChallenge = CodeVerifierUtil.createCodeChallenge(codeVerifier)
            } catch (e: FacebookException) {
                challengeMethod = ChallengeMethod.PLAIN
                codeChallenge = codeVerifier
            }
            val requestPermissions = readPermissions.toSet()
            val applicationId = SdkSettings.applicationId()
            // authId is a second UUID, separate from uuid; it keys the start-event log bundle for
            // this request.
            authId = UUID.randomUUID().toString()
            request = LoginRequest(requestPermissions, applicationId, authId, loginController.loginTargetApp, uuid, codeVerifier, codeChallenge, challengeMethod)
        } else {
            throw IllegalArgumentException("Failed requirement.")
        }
        // Marked as a rerequest whenever an access token is already active.
        request.isRerequest = AccessTokenState.isCurrentTokenActive()
        request.messengerPageId = null
        request.resetMessengerState = false
        request.isFamilyLogin = false
        request.skipAccountDeduplication = false
        val startDelegate = RegistryStartActivityDelegate(activity2, callbackManager1)
        val activity4: Activity? = activity2 as? Activity
        val loginLogger = LoginLoggerProvider.getLogger(activity4)
        if (loginLogger != null) {
            val eventName = if (request.isFamilyLogin) "foa_mobile_login_start" else "fb_mobile_login_start"
            // Logging is skipped for a logger CrashShield has flagged. Any throwable goes to
            // CrashShield and never aborts the login. A JSONException only drops the extras; the
            // event is still logged.
            if (!CrashShield.isObjectCrashing(loginLogger)) {
                try {
                    val bundle: Bundle = AuthClientBundles.newAuthClientBundle(authId)
                    try {
                        val jSONObject = JSONObject()
                        jSONObject.put("login_behavior", SignInBehavior.NATIVE_WITH_FALLBACK.toString())
                        SdkValidation.ensureSdkInitialized()
                        jSONObject.put("request_code", SdkSettings.requestCodeOffset + 0)
                        jSONObject.put("permissions", TextUtils.join(",", request.permissions))
                        jSONObject.put("default_audience", Audience.FRIENDS.toString())
                        jSONObject.put("isReauthorize", request.isRerequest)
                        val facebookVersion = loginLogger.facebookVersion
                        if (facebookVersion != null) {
                            jSONObject.put("facebookVersion", facebookVersion)
                        }
                        val targetApp = request.targetApp
                        if (targetApp != null) {
                            jSONObject.put("target_app", targetApp.targetAppName)
                        }
                        bundle.putString("6_extras", jSONObject.toString())
                    } catch (unused: JSONException) {
                    }
                    loginLogger.eventLogger.logImplicitly(bundle, eventName)
                } catch (th: Throwable) {
                    CrashShield.handleThrowable(loginLogger, th)
                }
            }
        }
        SdkValidation.ensureSdkInitialized()
        // The same request code (offset + 0) is used for the static callback, the activity start
        // and the result callback, so they must stay equal.
        val loginRequestCode = SdkSettings.requestCodeOffset + 0
        val staticCallback = StaticLoginCallback(loginController)
        synchronized(CallbackRegistry.Companion) {
            val staticCallbacks = CallbackRegistry.staticCallbacks
            // An existing static callback for this code is kept; only the first one is stored.
            if (!staticCallbacks.containsKey(loginRequestCode)) {
                staticCallbacks[loginRequestCode] = staticCallback
            }
        }
        val intent = Intent()
        intent.setClass(SdkSettings.applicationContext(), FacebookActivity::class.java)
        intent.setAction(request.loginBehavior.toString())
        val bundle2 = Bundle()
        bundle2.putParcelable("request", request)
        intent.putExtra("com.facebook.LoginFragment:Request", bundle2)
        var started = false
        // If FacebookActivity does not resolve, or starting it throws ActivityNotFoundException,
        // an ERROR completion is logged and the exception propagates out of the suspending call.
        if (SdkSettings.applicationContext().packageManager.resolveActivity(intent, 0) != null) {
            try {
                SdkValidation.ensureSdkInitialized()
                startDelegate.startActivityForResult(intent)
                started = true
            } catch (e: ActivityNotFoundException) {
                started = false
            }
        }
        if (!started) {
            val exception = FacebookException("Log in attempt failed: FacebookActivity could not be started. Please make sure you added FacebookActivity to the AndroidManifest.")
            val registryOwner = startDelegate.registryOwner
            LoginController.logCompleteLogin(registryOwner as? Activity, ResultCode.ERROR, null, exception, false, request)
            throw exception
        }
        val callbackController = LoginController.getInstance()
        val callbackManager2 = callbackManager
        // onCancel and onError set taskStatus themselves and resume with null, so the caller
        // returns early.
        val callback = object : LoginCallback<LoginOutcome> {
            override fun onSuccess(result: LoginOutcome) {
                continuation.resume(result)
            }

            override fun onCancel() {
                viewModel.taskStatus.k(TaskStatus.Cancelled())
                continuation.resume(null)
            }

            override fun onError(error: FacebookException) {
                viewModel.taskStatus.k(TaskStatus.Failed(error.localizedMessage.orEmpty()))
                continuation.resume(null)
            }
        }
        // Only a CallbackRegistry can hold the result callback. This check runs after the activity
        // has already been started.
        if (callbackManager2 !is CallbackRegistry) {
            throw FacebookException("Unexpected CallbackManager, please use the provided Factory.")
        }
        SdkValidation.ensureSdkInitialized()
        val requestCode = SdkSettings.requestCodeOffset + 0
        val resultCallback = LoginResultCallback(callbackController, callback)
        callbackManager2.callbacks.put(requestCode, resultCallback)
    }
    if (loginOutcome == null) {
        return
    }
    // The in-progress status is shown only once a login outcome has arrived.
    viewModel.taskStatus.k(TaskStatus.InProgress(requireContext().getString(R.string.information_signing_in_to_cybelor)))
    val authViewModel = viewModel
    val signInMethod = SignInMethod.facebook
    val token = FacebookAuthProvider.getCredential(loginOutcome.accessToken.token)
    // The result of the exhaustive flow dispatch becomes the final status.
    val status = when (authViewModel.currentAuthFlow()) {
        AuthFlow.signin -> {
            authViewModel.signIn(token)
        }
        AuthFlow.linkAccount -> {
            authViewModel.linkAccount(token, signInMethod)
        }
        AuthFlow.reAuthenticate -> {
            authViewModel.reAuthenticate(token, signInMethod)
        }
    }
    viewModel.taskStatus.k(status)
}
