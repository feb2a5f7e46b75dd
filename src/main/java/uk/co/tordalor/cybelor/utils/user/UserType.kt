package uk.co.tordalor.cybelor.utils.user

/**
 * The kind of account signed in: value is the number stored in preferences and reported to the
 * crash log, description the name reported to analytics.
 */
enum class UserType(val value: Int, val description: String) {
    guest(0, "guest"),
    user(1, "user")
}
