package uk.co.tordalor.cybelor.utils.user

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.asLiveData
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase
import java.net.URL
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import uk.co.tordalor.cybelor.data.TaskResult
import uk.co.tordalor.cybelor.data.UserDataSource
import uk.co.tordalor.cybelor.model.SessionStart
import uk.co.tordalor.cybelor.model.Status
import uk.co.tordalor.cybelor.model.User
import uk.co.tordalor.cybelor.model.DocumentKt
import uk.co.tordalor.cybelor.ui.auth.SignInMethod
import uk.co.tordalor.cybelor.utils.log.CrashlyticsKey
import uk.co.tordalor.cybelor.utils.log.CrashlyticsLogger
import uk.co.tordalor.cybelor.utils.log.EventLevel
import uk.co.tordalor.cybelor.utils.log.LogTags
import uk.co.tordalor.cybelor.utils.log.Logger
import uk.co.tordalor.cybelor.utils.time.TimeSource

class UserManager(
    context: CoroutineContext,
    val repository: UserDataSource,
    private val logger: Logger?,
    private val timeSource: TimeSource
) : UserInfo {

    companion object {

        /**
         * Combine data from all the available providers to build a single profile
         */
        @VisibleForTesting
        fun buildProfile(authResult: AuthResult): UserProfile {
            val profile = UserProfile()
            // The array order sets priority. Each field takes the first non-null value, field by
            // field. If google has no name but facebook does, the name comes from facebook while
            // the email can still come from google.
            for (method in arrayOf(
                SignInMethod.google,
                SignInMethod.facebook,
                SignInMethod.apple,
                SignInMethod.twitter
            )) {
                val providerData = authResult.user?.providerData
                val providerForMethod = providerData?.find { it.providerId == method.providerId }
                if (providerForMethod != null) {
                    profile.name = profile.name ?: providerForMethod.displayName
                    profile.email = profile.email ?: providerForMethod.email
                    // The photo Uri goes through its string form into java.net.URL, which throws
                    // MalformedURLException for a string that is not a valid URL.
                    profile.photo =
                        profile.photo ?: providerForMethod.photoUrl?.let { it -> URL(it.toString()) }
                }
            }

            return profile
        }

        @VisibleForTesting
        fun getMethodsExcept(signInMethods: List<SignInMethod>): ArrayList<SignInMethod> {

            // Get all values except for the ones that we don't care about
            val allMethods = SignInMethod.values().filter {
                !listOf(
                    SignInMethod.anonymous,
                    SignInMethod.email
                ).contains(
                    it
                )
            }

            val remainingMethods: ArrayList<SignInMethod> = arrayListOf()

            // Take the remaining methods (allMethods minus signInMethods)
            for (method in allMethods) {
                if (!signInMethods.contains(method)) {
                    remainingMethods.add(method)
                }
            }

            return remainingMethods
        }

        @VisibleForTesting
        fun logTag() = LogTags.tag(UserManager::class.java)

    }

    /**
     * SupervisorJob keeps one failing launched coroutine from cancelling the scope and the other
     * coroutines in it.
     */
    private val scope = CoroutineScope(context + SupervisorJob())

    // Emits the current Firebase user whenever the auth state changes
    private val authEvents = MutableSharedFlow<FirebaseUser?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    /**
     * Firebase also calls an AuthStateListener once when it is registered, so authEvents gets the
     * current user without waiting for a sign-in change.
     */
    init {
        // Listen to auth state changes
        val authStateListener = FirebaseAuth.AuthStateListener { updateFirebaseUser() }

        val firebaseAuth = Firebase.auth
        firebaseAuth.addAuthStateListener(authStateListener)
    }

    val lastReauthenticationState = MutableStateFlow<LastReauthentication?>(null)
    val lastReauthentication by lazy { lastReauthenticationState.asLiveData() }

    private val providerDataFlow: Flow<List<ProviderData>> = authEvents.map { firebaseUser ->
        if (firebaseUser?.providerData != null) {
            // Every provider id left after dropping "firebase" must map to a SignInMethod, or the
            // !! throws inside the flow.
            firebaseUser.providerData.filter { it.providerId != "firebase" }
                .map {
                    ProviderData(
                        SignInMethod.Companion.fromProviderId(it.providerId)!!,
                        it.displayName,
                        it.email,
                        it.photoUrl
                    )
                }
        } else emptyList()
    }
    /**
     * asLiveData collects the flow only while the LiveData has active observers.
     */
    val providerData by lazy { providerDataFlow.asLiveData() }

    /**
     * Convenience flag to be able to know if the user is logged in.
     */
    override val userUid: String? get() = Firebase.auth.currentUser?.uid

    /**
     * A null current user counts as a guest, because null?.isAnonymous != false is true.
     */
    override val userType: UserType get() =
        if (Firebase.auth.currentUser
                ?.isAnonymous != false
        ) UserType.guest else UserType.user

    /**
     * flatMapLatest cancels the previous user's document observation when the auth user changes.
     * With no uid nothing is emitted, so collectors keep their last value instead of getting null.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val userFlow: Flow<User?> = authEvents.flatMapLatest { firebaseUser ->
        val uid = firebaseUser?.uid

        if (uid != null) {
            // Nothing is done on each emission
            return@flatMapLatest repository.observeUser(uid).onEach { }
        }
        emptyFlow()
    }

    /**
     * Observable subscriptions.
     */
    val subscriptions = userFlow.map {
        // A missing user document maps to an empty map.
        it?.subscriptions ?: emptyMap<String, Any>()
    }.onEach {
        println("USER MANAGER - Subscriptions: $it")
    }

    /**
     * Check if the current user is OWNER or EDITOR of the provided garden.
     */
    override fun userCanEdit(gardenUid: String): Flow<Boolean> =
        repository.observeGarden(gardenUid).map { garden ->
            garden?.owners?.containsKey(userUid) == true || garden?.editors?.containsKey(userUid) == true
        }

    /**
     * Check if the current user owns any garden; emits null while there are no gardens
     */
    override fun userHasGarden(): Flow<Boolean?> =
        repository.observeGardens().map { data ->
            if (data.isEmpty()) {
                // Null means the gardens list is empty. False means there are gardens but none is
                // a normal document owned by userUid.
                null
            } else {
                data.filter { DocumentKt.isDocumentNormal(it) }
                    .any { it.owners?.keys?.contains(userUid) == true }
            }
        }

    /**
     * Outcome of a re-authentication
     */
    data class LastReauthentication(
        val refreshToken: String? = null
    )

    /**
     * Model for the user profile
     *
     * The field within will be used to patch the user profile after login.
     */
    data class UserProfile(var name: String? = null, var email: String? = null, var photo: URL? = null)

    /**
     * Save a new user to the repository
     */
    fun saveUser(authResult: AuthResult, isEmailVerified: Boolean) {
        val profile = buildProfile(authResult)

        val uid = authResult.user?.uid

        if (uid != null) {
            val now = timeSource.now()

            val currentLocale = Locale.getDefault().toLanguageTag()

            // build is always 50 here and in every other SessionStart this class builds.
            val sessionStart = SessionStart(
                timestamp = now,
                os = "android",
                build = 50
            )

            // We create a local object
            val this_user = uk.co.tordalor.cybelor.model.User(
                uid,
                Status.draft,
                now,
                null,
                now,
                profile.name,
                profile.email,
                profile.photo,
                isEmailVerified,
                currentLocale,
                sessionStart,
                mapOf<String, Any>()
            )

            // ..and save it to the repository
            repository.createNewUser(this_user)
        } else {
            // With no uid nothing is saved, and only the error is logged.
            logger?.logEvent(
                logTag(),
                Exception(CrashlyticsLogger.userUidNull),
                null,
                EventLevel.error,
                null
            )
        }
    }

    /**
     * Delete the user from Firebase, so that the user will no longer be authenticated on the app.
     */
    suspend fun deleteUser(): TaskResult {
        var result: TaskResult = TaskResult.Success.INSTANCE

        // first() suspends until authEvents has emitted at least once, then returns the replayed
        // latest user.
        val firebaseUser = authEvents.first()

        if (firebaseUser != null) {
            try {
                firebaseUser.delete().await()

            } catch (e: Exception) {
                result = TaskResult.Failure(e)
            }
        } else {
            result = TaskResult.Failure(Exception("Firebase user was null"))
        }

        return result
    }

    /**
     * Delete the user from the remote database.
     */
    suspend fun deleteUserOnRemote(): TaskResult {
        val result: TaskResult

        if (userUid == null) {
            result =
                TaskResult.Failure(Exception("UserUid is null"))
        } else {
            repository.deleteUser().let {
                // A null result from the repository is reported as the same failure as a missing
                // uid.
                result = it ?: TaskResult.Failure(Exception("UserUid is null"))
            }

        }

        return result
    }


    /**
     * Return all the sign-in methods of the current user
     */
    fun getSignInMethods(): List<SignInMethod> {
        // This reads the current Firebase user directly instead of authEvents. Unknown provider
        // ids are dropped by mapNotNull rather than thrown on.
        val firebaseUser = Firebase.auth.currentUser

        val providerData = firebaseUser?.providerData

        return if (providerData != null) {
            providerData.filter { it.providerId != "firebase" } // Filter out the "firebase" provider
                .mapNotNull { info ->
                    SignInMethod.Companion.fromProviderId(info.providerId)
                }
        } else {
            logger?.logEvent(
                logTag(),
                Exception("Provider data is empty"),
                null,
                EventLevel.error,
                null
            )

            listOf()
        }
    }


    /**
     * Record a new session start on the user document, but only if the user is logged in.
     */
    fun logSessionStart() {
        // Guests never get a session start recorded.
        if (userType == UserType.guest) {
            return
        }

        val uid = userUid

        if (uid != null) {
            scope.launch {
                // Wait until the user document exists
                repository.observeUser(uid).filterNotNull().first()

                val sessionStart = SessionStart(
                    timestamp = timeSource.now(),
                    os = "android",
                    build = 50
                )

                repository.setSessionStart(uid, sessionStart)
            }
        } else {
            logger?.logEvent(
                logTag(),
                Exception(CrashlyticsLogger.userUidNull),
                null,
                EventLevel.error,
                null
            )
        }
    }

    /**
     * Patch the user in the repository with the values from the profile.
     */
    fun updateUserOnSignIn(authResult: AuthResult, isEmailVerified: Boolean) {
        val profile = buildProfile(authResult)

        val uid = authResult.user?.uid

        if (uid != null) {
            scope.launch {
                // Takes one snapshot of the document. A null snapshot means the document does not
                // exist yet, and that case is logged.
                val user = repository.observeUser(uid).first()

                if (user != null) {
                    // The update is written only when a field differs, which avoids a redundant
                    // write. Null profile values keep the stored ones.
                    if ((profile.name ?: user.name) != user.name || (profile.email ?: user.email) != user.email || (profile.photo ?: user.photo) != user.photo) {
                        user.name = profile.name ?: user.name
                        user.email = profile.email ?: user.email
                        user.photo = profile.photo ?: user.photo

                        repository.updateUser(uid, user)
                    }

                    // A session start is recorded here only for unverified emails.
                    if (!isEmailVerified) {
                        repository.setSessionStart(
                            uid,
                            SessionStart(
                                timestamp = timeSource.now(),
                                os = "android",
                                build = 50
                            )
                        )
                    }

                } else {
                    logger?.logEvent(
                        logTag(),
                        Exception(CrashlyticsLogger.userFetchError),
                        null,
                        EventLevel.error,
                        mapOf(CrashlyticsKey.uid to uid)
                    )
                }
            }

        } else {
            logger?.logEvent(
                logTag(),
                Exception(CrashlyticsLogger.userUidNull),
                null,
                EventLevel.error,
                null
            )
        }
    }


    /**
     * Emits the current Firebase user when the authentication state of the user changes.
     */
    internal fun updateFirebaseUser() {
        scope.launch {
            // The current user is read when the coroutine runs, not when the listener fired. emit
            // never suspends because of DROP_OLDEST.
            authEvents.emit(Firebase.auth.currentUser)
        }
    }

}
