package uk.co.tordalor.cybelor.utils.user

/**
 * How the app version changed since the last run.
 */
enum class VersionStatus {
    install,
    upgrade,
    downgrade,
    noChange
}
