/*
 * Suspends while the fragment's view model runs anonymous sign-in.
 */
package uk.co.tordalor.cybelor.ui.auth

internal class AuthFragmentAnonymousSignIn(private val fragment: AuthFragment) {

    suspend fun signIn() {
        val viewModel = fragment.viewModel
        viewModel.firebaseAnonymousSignin()
    }
}
