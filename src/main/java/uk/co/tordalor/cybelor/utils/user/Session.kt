package uk.co.tordalor.cybelor.utils.user

/**
 * Compares the user type and app version of this run with the ones stored by the last run.
 */
interface Session {
    suspend fun checkUserType(userType: UserType): UserStatus

    suspend fun checkVersion(): VersionStatus
}
