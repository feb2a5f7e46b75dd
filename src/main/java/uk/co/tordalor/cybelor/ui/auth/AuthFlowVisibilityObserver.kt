/*
 * Lays out the auth screen for the current auth flow each time it is told whether the welcome view
 * should show. It first works out which sign-in methods to offer. It then shows each method's
 * button only when that method is in the list and the welcome view is hidden. Last, it sets the
 * terms, info view, welcome view, up arrow and toolbar title to match the flow.
 */
package uk.co.tordalor.cybelor.ui.auth

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import uk.co.tordalor.cybelor.extension.ViewKt.fadeIn
import uk.co.tordalor.cybelor.utils.user.UserManager

internal class AuthFlowVisibilityObserver(private val fragment: AuthFragment) : (Boolean) -> Unit {

    override fun invoke(showWelcome: Boolean) {
        val showDetails = !showWelcome
        val viewModel = fragment.viewModel
        // Sign-in offers every method. Linking offers the methods the user does not have yet,
        // minus anonymous. Re-authentication offers only Apple when the user has it, else the
        // user's own methods minus anonymous. For example, a user with Google and Apple who
        // re-authenticates sees only the Apple button. A null userManager gives an empty list,
        // which hides all method buttons.
        val methods: List<SignInMethod> = when (viewModel.authFlow) {
            AuthFlow.signin -> SignInMethod.values().toList()
            AuthFlow.linkAccount -> {
                viewModel.userManager?.let { UserManager.getMethodsExcept(signInMethods = it.getSignInMethods()).filterNot { m -> m == SignInMethod.anonymous } }
            }
            AuthFlow.reAuthenticate -> {
                viewModel.userManager?.let { userManager ->
                    userManager.getSignInMethods().let { methods ->
                        when {
                            methods.contains(SignInMethod.apple) -> listOf(SignInMethod.apple)
                            else -> methods.filterNot { m -> m == SignInMethod.anonymous }
                        }
                    }
                }
            }
        } ?: emptyList()

        // The !! throws if the binding has already been released.
        val binding = fragment.binding!!

        binding.btnGoogleSignin.visibility = when {
            !showDetails -> View.GONE
            methods.contains(SignInMethod.google) -> View.VISIBLE
            else -> View.GONE
        }

        binding.btnAppleSignin.visibility = when {
            !showDetails -> View.GONE
            methods.contains(SignInMethod.apple) -> View.VISIBLE
            else -> View.GONE
        }

        binding.btnFacebookSignin.visibility = when {
            !showDetails -> View.GONE
            methods.contains(SignInMethod.facebook) -> View.VISIBLE
            else -> View.GONE
        }

        binding.btnTwitterSignin.visibility = when {
            !showDetails -> View.GONE
            methods.contains(SignInMethod.twitter) -> View.VISIBLE
            else -> View.GONE
        }

        when {
            // The "or" text and the anonymous button are shown and hidden together.
            showDetails && methods.contains(SignInMethod.anonymous) -> {
                binding.textOrAnonymous.visibility = View.VISIBLE
                binding.btnAnonymousSignin.visibility = View.VISIBLE
            }
            else -> {
                binding.textOrAnonymous.visibility = View.GONE
                binding.btnAnonymousSignin.visibility = View.GONE
            }
        }

        binding.tvTerms.visibility = when {
            (viewModel.authFlow == AuthFlow.signin && !showWelcome) -> View.VISIBLE
            else -> View.GONE
        }

        binding.viewInfo.visibility = when {
            (viewModel.authFlow == AuthFlow.signin && !showWelcome) -> View.VISIBLE
            else -> View.GONE
        }

        when {
            // The welcome view fades in when shown but is hidden at once otherwise.
            showWelcome -> fadeIn(binding.viewWelcome, null)
            else -> binding.viewWelcome.visibility = View.GONE
        }

        (fragment.activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(showDetails)
        binding.authToolbar.title = when (viewModel.authFlow) {
            AuthFlow.signin -> {
                "Sign-in"
            }
            AuthFlow.linkAccount -> {
                "Link account"
            }
            AuthFlow.reAuthenticate -> {
                "Re-authenticate"
            }
        }
    }
}
