/*
 * Supplies a new Firebase OAuth provider for the twitter.com provider id on each call.
 */
package uk.co.tordalor.cybelor.ui.auth

import com.google.firebase.auth.OAuthProvider

object TwitterProviderInitializer : () -> OAuthProvider {
    override fun invoke(): OAuthProvider {
        return OAuthProvider.newBuilder("twitter.com").build()
    }
}
