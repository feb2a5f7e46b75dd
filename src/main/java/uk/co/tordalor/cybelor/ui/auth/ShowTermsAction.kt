/*
 * Opens the terms link in the web screen through the login coordinator's navigator, and does
 * nothing when there is no coordinator.
 */
package uk.co.tordalor.cybelor.ui.auth

import uk.co.tordalor.cybelor.utils.link.LinkHelper

internal class ShowTermsAction(private val model: AuthViewModel) : () -> Unit {

    override fun invoke() {
        model.loginCoordinator?.let { coordinator ->
            coordinator.navigator.openWeb(
                LinkHelper.termsLink.toString(), null
            )
        }
    }
}
