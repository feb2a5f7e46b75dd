/*
 * Makes the given WebView visible each time it is invoked.
 */
package uk.co.tordalor.cybelor.ui.auth

import android.view.View
import android.webkit.WebView

private class ShowWebViewAction(private val view: WebView) : () -> Unit {
    override fun invoke() {
        view.visibility = View.VISIBLE
    }
}
