package uk.co.tordalor.cybelor.utils.user

/**
 * Whether the user may add a garden, and why not when they may not.
 */
sealed class CanCreateGarden {

    enum class Reason {
        userIsGuest
    }

    class Yes : CanCreateGarden()

    class No(val reason: Reason) : CanCreateGarden()
}
