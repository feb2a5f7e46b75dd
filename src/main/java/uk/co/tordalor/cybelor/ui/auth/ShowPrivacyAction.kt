package uk.co.tordalor.cybelor.ui.auth

import uk.co.tordalor.cybelor.utils.link.LinkHelper

internal class ShowPrivacyAction(private val model: AuthViewModel) : () -> Unit {

    override fun invoke() {
        // Does nothing without a login coordinator; the privacy URL opens in the web screen.
        model.loginCoordinator?.let { coordinator ->
            coordinator.navigator.openWeb(
                LinkHelper.privacyLink.toString(), null
            )
        }
    }
}
