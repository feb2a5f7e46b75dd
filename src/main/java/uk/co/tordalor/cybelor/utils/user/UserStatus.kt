package uk.co.tordalor.cybelor.utils.user

/**
 * How the user type changed since the last run.
 */
enum class UserStatus {
    newUser,
    newGuestUser,
    guestToUser,
    userToGuest,
    noChange
}
