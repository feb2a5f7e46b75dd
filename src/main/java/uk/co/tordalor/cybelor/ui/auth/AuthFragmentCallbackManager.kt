package uk.co.tordalor.cybelor.ui.auth

import j4.h_2

/**
 * Each invoke returns a new h_2, so no instance is shared between callers.
 */
internal object AuthFragmentCallbackManager : () -> h_2 {
    override fun invoke() =
        h_2()
}
