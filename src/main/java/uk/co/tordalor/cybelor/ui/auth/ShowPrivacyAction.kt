package uk.co.tordalor.cybelor.ui.auth

import uk.co.tordalor.cybelor.utils.link.LinkHelper

private class ShowPrivacyAction(private val model: AuthViewModel) : () -> Unit {

    override fun invoke() {
        // Does nothing without a login coordinator; the privacy URL is shown as plain message
        // text.
        model.loginCoordinator?.let { coordinator ->
            coordinator.navigator.showMessage(
                LinkHelper.privacyPolicyURL.toString(), null
            )
        }
    }
}
