/*
 * Holds a web screen's root together with its ProgressView, Toolbar and WebView, each set once by
 * the constructor in the order declared; there is no bind or inflate method here, so callers must
 * find all four views and pass them in.
 */
package uk.co.tordalor.cybelor.databinding;

import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import uk.co.tordalor.cybelor.view.ProgressView;

public final class WebFragmentBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final ProgressView progressView;

    public final Toolbar toolbar;

    public final WebView webView;

    public WebFragmentBinding(ConstraintLayout rootView,
            ProgressView progressView, Toolbar toolbar, WebView webView) {
        this.rootView = rootView;
        this.progressView = progressView;
        this.toolbar = toolbar;
        this.webView = webView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
