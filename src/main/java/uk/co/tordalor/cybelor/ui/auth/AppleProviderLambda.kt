package uk.co.tordalor.cybelor.ui.auth

import com.google.firebase.auth.OAuthProvider

/**
 * Requests the email and name scopes, then builds the provider from the builder's parameter bundle
 * with it.
 */
internal object AppleProviderLambda : () -> OAuthProvider {
    override fun invoke(): OAuthProvider {
        val builder = OAuthProvider.newBuilder("apple.com")
        builder.setScopes(
            ArrayList(listOf("email", "name"))
        )
        return builder.build()
    }
}
