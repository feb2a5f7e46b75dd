/*
 * Runs Firebase authentication for three flows (sign-in, linking an account and
 * re-authentication), plus anonymous sign-in and a Sign in with Apple exchange. For Apple,
 * processSignInWithApple gets the authorization result and launches a coroutine on scope.
 * requestForAccessToken then POSTs the code on the IO dispatcher, and TokenResponse.fromJson
 * parses the reply. authenticateWithApple builds a credential and sends it to the Firebase call
 * chosen by authFlow, and the resulting TaskStatus is posted to statusLiveData. New users and
 * upgraded anonymous users are not finished at once: a closure is kept in pendingCompletion until
 * onPersonalDataAnswer supplies the user's answer.
 */
package uk.co.tordalor.cybelor.ui.auth

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.firebase.FirebaseException
import com.google.firebase.FirebaseNetworkException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthException
import com.google.firebase.auth.OAuthProvider
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import uk.co.tordalor.cybelor.utils.log.LogTags
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.net.URL
import java.net.URLEncoder
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withContext
import org.json.JSONObject
import org.json.JSONTokener
import uk.co.tordalor.cybelor.R
import uk.co.tordalor.cybelor.coordinator.LoginFlowCoordinator
import uk.co.tordalor.cybelor.coordinator.MainFlowCoordinator
import uk.co.tordalor.cybelor.data.Result
import uk.co.tordalor.cybelor.utils.analytics.Analytics
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsEvent
import uk.co.tordalor.cybelor.utils.analytics.AnalyticsFirebaseImpl
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.user.UserManager
import uk.co.tordalor.cybelor.view.TaskStatus

/**
 * Collaborators are nullable so that onCleared can drop them; every later use goes through ?. and
 * becomes a no-op after clearing.
 */
class AuthViewModel : ViewModel {
    internal val userManager: UserManager?
    internal val scope: CoroutineScope

    /**
     * Starts as NotStarted. The Apple and anonymous flows write it directly, while the three
     * credential functions return their status to the caller instead.
     */
    val statusLiveData: MutableLiveData<TaskStatus> =
        MutableLiveData<TaskStatus>(TaskStatus.NotStarted())
    /**
     * Set to true whenever a completion is parked in pendingCompletion; this class only ever sets
     * it to true.
     */
    internal val inProgressLiveData = MutableLiveData<Boolean>(false)
    internal val auth: FirebaseAuth = FirebaseAuth.getInstance()

    var loginCoordinator: LoginFlowCoordinator?
    private var mainCoordinator: MainFlowCoordinator?

    internal var logger: Logger?
    var analytics: Analytics?

    var pendingCompletion: ((accepted: Boolean) -> Unit)? = null

    /**
     * Must be assigned before authenticateWithApple runs, because reading an unset lateinit throws
     * UninitializedPropertyAccessException.
     */
    lateinit var authFlow: AuthFlow
    /**
     * The raw nonce goes into the credential alongside the Apple id token so that Firebase can
     * match the nonce carried inside that token.
     */
    suspend fun authenticateWithApple(
        idToken: String,
        rawNonce: String?,
        refreshToken: String?
    ): TaskStatus {
        val method = SignInMethod.apple

        val credential = OAuthProvider.newCredentialBuilder("apple.com")
            .setIdTokenWithRawNonce(idToken, rawNonce)
            .build()

        return when (authFlow) {
            AuthFlow.signin -> {
                firebaseSignin(credential)
            }

            AuthFlow.linkAccount -> {
                firebaseLinkAccount(credential, method)
            }

            AuthFlow.reAuthenticate -> {
                // The also block runs whatever status comes back, so a failed re-authentication
                // still records LastReauthentication with this refresh token.
                firebaseReauthenticate(credential, method).also {
                    userManager?.lastReauthenticationState?.value =
                        UserManager.LastReauthentication(refreshToken)
                }
            }
        }
    }

    /**
     * scope is viewModelScope, so coroutines launched here are tied to this view model's lifecycle
     * and run on the main dispatcher by default.
     */
    constructor(
        userManager: UserManager,
        loginCoordinator: LoginFlowCoordinator,
        mainCoordinator: MainFlowCoordinator,
        logger: CrashlyticsLogger,
        analytics: AnalyticsFirebaseImpl,
    ) {
        scope = viewModelScope
        this.userManager = userManager
        this.loginCoordinator = loginCoordinator
        this.mainCoordinator = mainCoordinator
        this.logger = logger
        this.analytics = analytics
    }

    /**
     * Returns Failed when nobody is signed in. Only FirebaseException is converted to a status;
     * other exceptions, including cancellation, propagate from await.
     */
    internal suspend fun firebaseLinkAccount(credential: AuthCredential, method: SignInMethod): TaskStatus {
        val user = auth.currentUser

        if (user == null) {
            return TaskStatus.Failed("No signed in user to link to")
        } else {
            // Read before linking because a successful link means the user is no longer anonymous,
            // and completeLinkAccount needs the earlier state.
            val wasAnonymous = user.isAnonymous
            return try {
                val authResult = user.linkWithCredential(credential).await()
                completeLinkAccount(authResult, wasAnonymous)
            } catch (e: FirebaseException) {
                toFailedStatus(e, method)
            }
        }
    }

    internal suspend fun firebaseSignin(credential: AuthCredential): TaskStatus {
        return try {
            val authResult = auth.signInWithCredential(credential).await()
            completeSignin(authResult)
        } catch (e: FirebaseException) {
            // The provider id is mapped back to a SignInMethod only so that the failure log names
            // the provider.
            toFailedStatus(e, SignInMethod.Companion.fromProviderId(credential.provider))
        }
    }

    /**
     * A missing additionalUserInfo counts as a new user. For example, isNewUser=true logs signUp,
     * parks a closure and returns Completed("Login success!", true, 0). isNewUser=false logs
     * login, invokes the coordinator callback now, updates the user with false and returns
     * Completed(..., null, 2).
     */
    internal fun completeSignin(authResult: AuthResult): TaskStatus.Completed {
        val first = authResult.additionalUserInfo?.isNewUser ?: true

        analytics?.logEvent(if (first) AnalyticsEvent.signUp else AnalyticsEvent.login, null)

        val completedStatus: TaskStatus.Completed

        if (first) {
            // The closure captures authResult, so the user is saved only once the personal-data
            // answer arrives through onPersonalDataAnswer.
            pendingCompletion = { accepted: Boolean ->
                loginCoordinator?.callback?.invoke()
                userManager?.saveUser(authResult, accepted)
            }
            inProgressLiveData.value = true
            completedStatus = TaskStatus.Completed("Login success!", true, 0)
        } else {
            loginCoordinator?.callback?.invoke()
            userManager?.updateUserOnSignIn(authResult, false)
            completedStatus = TaskStatus.Completed("Login success!", null, 2)
        }

        return completedStatus
    }

    /**
     * Mirrors completeSignin, keyed on wasAnonymous rather than isNewUser. A non-anonymous link
     * returns to the main flow and passes true to updateUserOnSignIn, where sign-in passes false.
     */
    internal fun completeLinkAccount(
        authResult: AuthResult,
        wasAnonymous: Boolean,
    ): TaskStatus.Completed {
        analytics?.logEvent(
            if (wasAnonymous) AnalyticsEvent.signUpFromAnonymous else AnalyticsEvent.linkedAccount,
            null
        )

        val completedStatus: TaskStatus.Completed

        if (wasAnonymous) {
            pendingCompletion = { accepted: Boolean ->
                loginCoordinator?.callback?.invoke()
                userManager?.saveUser(authResult, accepted)
            }
            inProgressLiveData.value = true
            completedStatus = TaskStatus.Completed("Account link success!", true, 0)
        } else {
            mainCoordinator?.setUpForReturnToMain()
            userManager?.updateUserOnSignIn(authResult, true)
            completedStatus = TaskStatus.Completed("Account link success!", null, 2)
        }

        return completedStatus
    }

    /**
     * Writes statusLiveData.value, which LiveData allows only on the main thread, so callers must
     * run on it. A failed anonymous sign-in returns early, before any analytics or callback.
     */
    suspend fun firebaseAnonymousSignin() {
        try {
            auth.signInAnonymously().await()
        } catch (e: FirebaseException) {
            statusLiveData.value = toFailedStatus(e, SignInMethod.anonymous)
            return
        }

        // A separate try, so a FirebaseException raised by the analytics or callback steps still
        // produces a Failed status.
        try {
            analytics?.logEvent(AnalyticsEvent.continueAsGuest, null)
            loginCoordinator?.callback?.invoke()
            statusLiveData.value = TaskStatus.Completed("Login success!", null, 2)
        } catch (e: FirebaseException) {
            statusLiveData.value = toFailedStatus(e, SignInMethod.anonymous)
        }
    }

    /**
     * The answer to the personal-data question, which completes a pending sign-up. Does nothing
     * when no sign-up is waiting for it.
     */
    fun onPersonalDataAnswer(accepted: Boolean) {
        val completion = pendingCompletion
        // Cleared before invoking, so a repeated answer or a reentrant call cannot run the same
        // completion twice.
        pendingCompletion = null
        completion?.invoke(accepted)
    }

    fun showWhySignIn() {
        analytics?.logEvent(AnalyticsEvent.didViewWhySignIn, null)
        loginCoordinator?.showAlert(R.string.why_signin_title, R.string.why_signin_description)
    }

    fun showPersonalDataInfo() {
        analytics?.logEvent(AnalyticsEvent.didViewMyPersonalData, null)
        loginCoordinator?.showAlert(R.string.personal_data_title, R.string.personal_data_description)
    }

    /**
     * Work is delegated to an action object that receives this view model.
     */
    fun openTerms() = ShowTermsAction(this).invoke()

    fun openPrivacyPolicy() = ShowPrivacyAction(this).invoke()

    /**
     * After this, coordinator, logger and analytics calls become no-ops. Cancelling scope stops
     * any in-flight Apple token exchange.
     */
    override fun onCleared() {
        loginCoordinator = null
        mainCoordinator = null
        logger = null
        analytics = null
        scope.cancel(CancellationException("Cancelled AuthViewModelScope", null))
    }

    /**
     * On success the login navigator pops one back-stack entry before Completed is returned; a
     * missing user gives Failed without calling Firebase.
     */
    internal suspend fun firebaseReauthenticate(
        credential: AuthCredential,
        method: SignInMethod,
    ): TaskStatus {
        val user = auth.currentUser

        return if (user == null) {
            TaskStatus.Failed("No signed in user to link to")
        } else {
            try {
                user.reauthenticate(credential).await()
                loginCoordinator?.navigator?.popBackStack()
                TaskStatus.Completed("Re-authentication success!", null, 2)
            } catch (e: FirebaseException) {
                toFailedStatus(e, method)
            }
        }
    }

    /**
     * Recomputed on every access from the class object.
     */
    internal val logTag: String
        get() = LogTags.tag(AuthViewModel::class.java)

    /**
     * Order matters because FirebaseAuthException and FirebaseNetworkException are both
     * FirebaseException. Network errors get a fixed message and are not logged. Every other case
     * is logged as a warning with the provider name in lowercase, and the exception's localized
     * message is shown.
     */
    private fun toFailedStatus(e: FirebaseException, method: SignInMethod): TaskStatus.Failed {
        if (e is FirebaseAuthException) {
            logger?.logEvent(
                logTag,
                e,
                CrashlyticsLogger.authProviderFailure,
                EventLevel.warn,
                mapOf(
                    CrashlyticsKey.authProvider to method.providerName.lowercase()
                )
            )

            return TaskStatus.Failed("An error occurred: " + e.localizedMessage)
        } else if (e is FirebaseNetworkException) {
            return TaskStatus.Failed("A network error occurred, check your WIFI or mobile connection")
        } else {
            logger?.logEvent(
                logTag,
                e,
                CrashlyticsLogger.authProviderFailure,
                EventLevel.warn,
                mapOf(
                    CrashlyticsKey.authProvider to method.providerName.lowercase()
                )
            )

            return TaskStatus.Failed("An error occurred: " + e.localizedMessage)
        }
    }

    /**
     * checkNotNull throws IllegalStateException on a null nonce before anything is launched. An
     * Error result is only logged and posted, with no network call.
     */
    fun processSignInWithApple(authResult: Result<AppleAuthResult>, rawNonce: String?) {
        when (authResult) {
            is Result.Success -> {
                val rawNonce = checkNotNull(rawNonce)
                scope.launch {
                    val result = authResult.value as AppleAuthResult
                    // Exchange the authorization code for tokens.
                    val tokenResult = requestForAccessToken(result.code, result.secret)

                    when (tokenResult) {
                        is Result.Success -> {
                            val tokenResponse = tokenResult.value as TokenResponse
                            // Get the id token (contains claims about the authenticated Apple user).
                            val idToken = tokenResponse.idToken

                            // fromJson fills refreshToken with getString, which throws when the
                            // key is absent, so a TokenResponse built there has a non-null value
                            // here.
                            val refreshToken = tokenResponse.refreshToken!!

                            val status =
                                authenticateWithApple(idToken, rawNonce, refreshToken)

                            // Runs on scope's main dispatcher after the suspending calls, so
                            // setting value directly is allowed.
                            statusLiveData.value = status
                        }

                        is Result.Error -> {
                            logger?.logEvent(
                                logTag,
                                tokenResult.throwable,
                                "Sign in with Apple failed",
                                EventLevel.error,
                                null
                            )
                            // The thrown message is appended to the status. When the server
                            // replied with an error body, that message is the body text.
                            statusLiveData.value =
                                TaskStatus.Failed("Sign in with Apple failed: " + tokenResult.throwable.message)
                        }

                        else -> {}
                    }
                }
            }
            is Result.Error -> {
                logger?.logEvent(
                    logTag,
                    authResult.throwable,
                    "Sign in with Apple failed",
                    EventLevel.error,
                    null
                )
                statusLiveData.value = TaskStatus.Failed("Apple sign in failed: ${authResult.throwable.message}")
            }
        }
    }

    /**
     * refreshToken is nullable in the type, but fromJson either supplies it or throws
     * JSONException.
     */
    data class TokenResponse(
        val accessToken: String,
        val refreshToken: String?,
        val idToken: String
    ) {
        companion object Factory {
            fun fromJson(json: String): TokenResponse {
                // The cast throws ClassCastException if the body's top-level value is not a JSON
                // object, for example an array.
                val jsonObject = JSONTokener(json).nextValue() as JSONObject
                val accessToken = jsonObject.getString("access_token")
                val refreshToken = jsonObject.getString("refresh_token")
                val idToken = jsonObject.getString("id_token")

                return TokenResponse(accessToken, refreshToken, idToken)
            }
        }
    }

    /**
     * readLine drops line terminators, so a multi-line body comes back joined with no separators,
     * which still parses as JSON. Closing the reader also closes the underlying stream.
     */
    private fun readStream(stream: InputStream): String {
        // With no charset given, InputStreamReader uses the platform default, which is UTF-8 on
        // Android.
        val reader = BufferedReader(InputStreamReader(stream))
        val text = StringBuilder()
        var line: String?
        while (true) {
            line = reader.readLine()
            if (line == null) break
            text.append(line)
        }
        reader.close()
        return text.toString()
    }

    /**
     * Blocking network I/O is moved onto Dispatchers.IO. JSONException from parsing is not an
     * IOException, so it is not caught here and reaches the caller through withContext.
     */
    private suspend fun requestForAccessToken(code: String, clientSecret: String): Result<*> {
        return withContext(Dispatchers.IO) {
            val tokenUrl = AppleConstants.tokenUrl

            // Only the redirect URI is percent-encoded; the code, client id and secret are
            // inserted as given.
            val postBodyItems = listOf(
                "grant_type=authorization_code",
                "code=${code}",
                "redirect_uri=${URLEncoder.encode(AppleConstants.callbackUrl, "utf-8")}",
                "client_id=${AppleConstants.clientId}",
                "client_secret=$clientSecret"
            )
            val postBody = postBodyItems.joinToString("&")

            // instrument wraps the connection for Firebase Performance Monitoring. The cast throws
            // ClassCastException if the URL is not https.
            val httpConnection =
                FirebasePerfUrlConnection.instrument(URL(tokenUrl).openConnection()) as HttpsURLConnection

            httpConnection.doInput = true
            httpConnection.doOutput = true
            httpConnection.requestMethod = "POST"
            httpConnection.setRequestProperty(
                "Content-Type",
                "application/x-www-form-urlencoded"
            )
            httpConnection.setRequestProperty(
                "User-Agent",
                "CybeLor"
            )

            try {
                // Getting the output stream opens the connection and makes the request a POST body
                // upload; the flush pushes the buffered form data before the response is read.
                httpConnection.outputStream.writer(Charsets.UTF_8).apply {
                    write(postBody)
                    flush()
                }

                // For an HTTP error status, HttpURLConnection throws IOException here, which sends
                // control to the catch that reads errorStream.
                val inputStream = httpConnection.inputStream

                val json = readStream(inputStream)

                val tokenResponse = TokenResponse.fromJson(json)

                return@withContext Result.Success(tokenResponse)
            } catch (e: IOException) {
                try {
                    // errorStream is null when there is no error body, and then the original
                    // IOException is returned as the cause. Otherwise the raw error body becomes
                    // the message of the returned Exception.
                    val json = readStream(
                        httpConnection.errorStream
                            ?: return@withContext Result.Error(IllegalStateException("Unable to read error body.", e))
                    )

                    return@withContext Result.Error(Exception(json))
                } catch (ex: IOException) {
                    return@withContext Result.Error(IllegalStateException("Unable to read error body.", e))
                }
            }
        }
    }

}
