/*
 * Keeps app settings in a preferences DataStore: the deep link, build number, user type, last
 * review request time and per-hint flags. Each read is a Flow that maps the stored primitive back
 * to its type and emits again whenever the store changes. Each setter launches its edit on an
 * internal scope and returns before the write completes, so a value read right after a call may
 * still be the old one.
 */
package uk.co.tordalor.cybelor.utils.system

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import uk.co.tordalor.cybelor.utils.hint.Hint
import uk.co.tordalor.cybelor.utils.user.UserType

class RealPreferences(context: Context, coroutineContext: CoroutineContext) : Preferences {

    object PreferencesKeys {
        val deepLinkKey = stringPreferencesKey("deeplink")
        val buildNumberKey = intPreferencesKey("app_build")
        val userTypeKey = intPreferencesKey("user_type")
        val lastReviewRequestKey = longPreferencesKey("last_review_request")
    }

    private val dataStore = context.dataStore
    /**
     * SupervisorJob stops one failed edit from cancelling the scope, so later setter calls can
     * still launch.
     */
    private val scope = CoroutineScope(coroutineContext + SupervisorJob())
    private val sharedPreferences: SharedPreferences =
        context.getSharedPreferences("CybeLor", Context.MODE_PRIVATE)

    /**
     * Emits null while the key is absent, otherwise the stored text parsed back into a Uri.
     */
    val deepLinkFlow: Flow<Uri?> = dataStore.data.map {
        it[PreferencesKeys.deepLinkKey]?.let { deepLinkStr ->
            Uri.parse(deepLinkStr)
        }
    }

    val buildNumberFlow: Flow<Int?> = dataStore.data.map {
        it[PreferencesKeys.buildNumberKey]
    }

    /**
     * A stored int that matches no UserType value maps to null, just like a missing key.
     */
    val userTypeFlow: Flow<UserType?> = dataStore.data.map {
        it[PreferencesKeys.userTypeKey]?.let { value ->
            UserType.values().find { it.value == value }
        }
    }

    /**
     * Stored as epoch milliseconds, so a stored 1000 comes back as Date(1000).
     */
    val lastReviewRequestFlow: Flow<Date?> = dataStore.data.map {
        it[PreferencesKeys.lastReviewRequestKey]?.let { value ->
            Date(value)
        }
    }

    // A hint counts as enabled until it has been explicitly disabled
    fun hintIsEnabled(hint: Hint): Flow<Boolean> = dataStore.data.map {
        // The key is built from the label alone, so hints that share a label share one flag.
        val key = booleanPreferencesKey("hint_${hint.label}")
        it[key] ?: true
    }

    /**
     * Only ever writes false, so a hint that is disabled here is never enabled again by this
     * class.
     */
    override fun disableHint(hint: Hint) {
        scope.launch {
            dataStore.edit {
                val key = booleanPreferencesKey("hint_${hint.label}")
                it[key] = false
            }
        }
    }

    override fun setBuildNumber(buildNumber: Int) {
        scope.launch {
            dataStore.edit {
                it[PreferencesKeys.buildNumberKey] = buildNumber
            }
        }
    }

    override fun setDeepLink(deepLink: Uri?) {
        scope.launch {
            dataStore.edit {
                if (deepLink != null) {
                    it[PreferencesKeys.deepLinkKey] = deepLink.toString()
                } else {
                    // Removing the key, rather than storing text, is what lets deepLinkFlow emit
                    // null.
                    it.remove(PreferencesKeys.deepLinkKey)
                }
            }
        }
    }

    override fun setLastReviewRequest(lastReviewRequest: Date) {
        scope.launch {
            dataStore.edit {
                it[PreferencesKeys.lastReviewRequestKey] = lastReviewRequest.time
            }
        }
    }

    override fun setUserType(userType: UserType) {
        scope.launch {
            dataStore.edit {
                it[PreferencesKeys.userTypeKey] = userType.value
            }
        }
    }
}
