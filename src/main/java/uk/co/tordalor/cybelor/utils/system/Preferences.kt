package uk.co.tordalor.cybelor.utils.system

import android.net.Uri
import java.util.Date
import uk.co.tordalor.cybelor.utils.hint.Hint
import uk.co.tordalor.cybelor.utils.user.UserType

/**
 * The app's stored settings that callers write through; RealPreferences keeps them in a DataStore.
 */
interface Preferences {
    fun disableHint(hint: Hint)

    fun setBuildNumber(buildNumber: Int)

    fun setDeepLink(deepLink: Uri?)

    fun setLastReviewRequest(lastReviewRequest: Date)

    fun setUserType(userType: UserType)
}
