/*
 * Compares the stored user type and build number with the current ones, saves the current ones and
 * reports the change between them. Each check reads the stored value before it writes the new one,
 * so a second call with the same input reports no change.
 */
package uk.co.tordalor.cybelor.utils.user

import kotlinx.coroutines.flow.first
import uk.co.tordalor.cybelor.utils.system.RealPreferences

class RealSession(private val preferences: RealPreferences) : Session {

    override suspend fun checkUserType(userType: UserType): UserStatus {
        val prev = preferences.userTypeFlow.first()
        preferences.setUserType(userType)
        // A null stored type means nothing was saved before, so the elvis branch reports a new
        // guest or a new user instead.
        return prev?.let {
            when(it) {
                UserType.guest -> {
                    when(userType) {
                        UserType.guest -> UserStatus.noChange
                        UserType.user -> UserStatus.guestToUser
                    }
                }
                UserType.user -> {
                    when(userType) {
                        UserType.guest -> UserStatus.userToGuest
                        UserType.user -> UserStatus.noChange
                    }
                }
            }
        } ?: when(userType) {
            UserType.guest -> UserStatus.newGuestUser
            UserType.user -> UserStatus.newUser
        }
    }

    override suspend fun checkVersion(): VersionStatus {
        val currentVersion = 50
        val prev = preferences.buildNumberFlow.first()
        preferences.setBuildNumber(currentVersion)
        // For example, a stored 49 gives upgrade, 50 gives noChange, 51 gives downgrade, and no
        // stored value gives install.
        return prev?.let {
            when {
                it < currentVersion -> VersionStatus.upgrade
                it == currentVersion -> VersionStatus.noChange
                else -> VersionStatus.downgrade
            }
        } ?: VersionStatus.install
    }
}
