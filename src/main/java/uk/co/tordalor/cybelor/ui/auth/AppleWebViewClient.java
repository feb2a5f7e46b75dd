/*
 * Drives the Sign in with Apple page inside a WebView. Both URL-loading overrides watch for
 * navigation to the configured callback URL. When they see it, they stop the load, parse its query
 * with parseAuthResult and pass the outcome to resultCallback as a Success or an Error. Any other
 * URL is left for the WebView to load. After each page finishes loading, the view is resized to
 * the window's visible height and then finishedCallback is run.
 */
package uk.co.tordalor.cybelor.ui.auth;

import android.app.Activity;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.text.StringsKt;

import uk.co.tordalor.cybelor.data.Result;

public final class AppleWebViewClient extends WebViewClient {
    public final Activity activity;
    public final Function0<Unit> finishedCallback;
    /**
     * Receives the outcome of a callback navigation; every use of it is null-checked.
     */
    public final Function1<Result<AppleAuthResult>, Unit> resultCallback;

    public AppleWebViewClient(FragmentActivity activity, Function0<Unit> finishedCallback, Function1<Result<AppleAuthResult>, Unit> resultCallback) {
        super();
        this.activity = activity;
        this.finishedCallback = finishedCallback;
        this.resultCallback = resultCallback;
    }

    // Handle the callback from Sign in with Apple, parse parameters, and return "code" and "client_secret"
    public static AppleAuthResult parseAuthResult(String url) {
        Uri uri = Uri.parse(url);
        // Succeeds only when the success parameter is exactly the text true and both code and
        // client_secret are present. For example, a query of success=true&code=abc with no
        // client_secret yields null.
        if (Intrinsics.areEqual(uri.getQueryParameter("success"), "true")) {
            String code = uri.getQueryParameter("code");
            if (code != null) {
                String secret = uri.getQueryParameter("client_secret");
                if (secret != null) {
                    return new AppleAuthResult(code, secret);
                }
            }
        }
        return null;
    }

    // This is called when the url redirects
    // The callback URL carries the authorization "code" and "client_secret" when successful
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // This is a case-sensitive prefix match against the callback URL. A null request becomes
        // the text null, which does not match, so the WebView handles that load itself.
        if (StringsKt.startsWith(String.valueOf(request != null ? request.getUrl() : null), AppleConstants.callbackUrl, false)) {
            Unit unit = null;
            AppleAuthResult authResult = parseAuthResult(String.valueOf(request != null ? request.getUrl() : null));
            if (authResult != null) {
                Function1 callback = this.resultCallback;
                if (callback != null) {
                    callback.invoke(new Result.Success(authResult));
                    unit = Unit.INSTANCE;
                }
                // On success this returns once the result is delivered. If the callback is null,
                // control falls through to the error branch below, which its own null check also
                // skips.
                if (unit != null) {
                    return true;
                }
            }
            if (this.resultCallback != null) {
                this.resultCallback.invoke(new Result.Error(new Exception("Sign in with Apple failed")));
            }
            // The callback URL is consumed even on failure, so the WebView does not load it.
            return true;
        }
        return false;
    }

    // This is called when the url redirects
    // The callback URL carries the authorization "code" and "client_secret" when successful
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Handles the callback the same way as the WebResourceRequest overload, but for the plain
        // string-URL form.
        if (StringsKt.startsWith(url, AppleConstants.callbackUrl, false)) {
            AppleAuthResult authResult = parseAuthResult(url);
            if (authResult != null) {
                Function1 callback = this.resultCallback;
                Unit unit;
                if (callback != null) {
                    callback.invoke(new Result.Success(authResult));
                    unit = Unit.INSTANCE;
                } else {
                    unit = null;
                }
                if (unit != null) {
                    return true;
                }
            }
            if (this.resultCallback != null) {
                this.resultCallback.invoke(new Result.Error(new Exception("Sign in with Apple failed")));
            }
            return true;
        }
        return false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // If the activity, window or decor view is missing, rect stays empty and the WebView gets
        // a height of 0.
        Rect rect = new Rect();
        Window window = this.activity != null ? this.activity.getWindow() : null;
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.getWindowVisibleDisplayFrame(rect);
            }
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Sets the height to 90% of the visible frame, truncated toward zero; for example, a
        // 2001-pixel frame gives 1800.
        layoutParams.height = (int) (rect.height() * 0.9f);
        view.setLayoutParams(layoutParams);
        // Runs only after the new layout parameters have been set on the view.
        Function0 callback = this.finishedCallback;
        if (callback != null) {
            callback.invoke();
        }
    }
}
