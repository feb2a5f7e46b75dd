package uk.co.tordalor.cybelor.ui.auth

import com.facebook.internal.CallbackManagerImpl

/**
 * Each invoke returns a new CallbackManagerImpl, so no instance is shared between callers.
 */
internal object AuthFragmentCallbackManager : () -> CallbackManagerImpl {
    override fun invoke() =
        CallbackManagerImpl()
}
