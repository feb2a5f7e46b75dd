package uk.co.tordalor.cybelor.ui.auth

import android.os.Bundle

import authcredentials.OAuthSignInProvider

/**
 * Requests the email and name scopes, then builds the provider from the builder's parameter bundle
 * so the scopes go with it.
 */
internal object AppleProviderLambda : () -> OAuthSignInProvider {
    override fun invoke(): OAuthSignInProvider {
        val builder = OAuthSignInProvider.newBuilder("apple.com")
        (builder.parameters as Bundle).putStringArrayList(
            "com.google.firebase.auth.KEY_PROVIDER_SCOPES",
            ArrayList(listOf("email", "name"))
        )
        return OAuthSignInProvider(builder.parameters as Bundle)
    }
}
