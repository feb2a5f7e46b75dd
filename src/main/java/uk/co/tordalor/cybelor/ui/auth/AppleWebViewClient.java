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

import cd.j_2;
import cd.k_2;

import md.a_2;
import md.l_2;

import ud.i_2;

import uk.co.tordalor.cybelor.data.Result;

public final class AppleWebViewClient extends WebViewClient {
    public final Activity activity;
    public final a_2 finishedCallback;
    public final l_2 resultCallback;

    public AppleWebViewClient(FragmentActivity activity, a_2 finishedCallback, l_2 resultCallback) {
        super();
        this.activity = activity;
        this.finishedCallback = finishedCallback;
        this.resultCallback = resultCallback;
    }

    // Handle the callback from Sign in with Apple, parse parameters, and return "code" and "client_secret"
    public static AppleAuthResult parseAuthResult(String url) {
        Uri uri = Uri.parse(url);
        if (j_2.a(uri.getQueryParameter("success"), "true")) {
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
        // String.valueOf turns a null request or URL into the text "null", so the match check
        // never gets a null argument.
        if (i_2.p0(String.valueOf(request != null ? request.getUrl() : null), AppleConstants.callbackUrl)) {
            k_2 unit = null;
            AppleAuthResult authResult = parseAuthResult(String.valueOf(request != null ? request.getUrl() : null));
            if (authResult != null) {
                l_2 callback = this.resultCallback;
                if (callback != null) {
                    callback.invoke(new Result.Success(authResult));
                    unit = k_2.a;
                }
                // unit stays null when there is no result callback, so a missing callback falls
                // through to the failure path.
                if (unit != null) {
                    return true;
                }
            }
            new Result.Error(new Exception("Sign in with Apple failed"));
        }
        // This overload returns true for every URL, so the WebView never loads any page itself.
        return true;
    }

    // This is called when the url redirects
    // The callback URL carries the authorization "code" and "client_secret" when successful
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (i_2.p0(url, AppleConstants.callbackUrl)) {
            AppleAuthResult authResult = parseAuthResult(url);
            if (authResult != null) {
                l_2 callback = this.resultCallback;
                k_2 unit;
                if (callback != null) {
                    callback.invoke(new Result.Success(authResult));
                    unit = k_2.a;
                } else {
                    unit = null;
                }
                if (unit != null) {
                    return true;
                }
            }
            new Result.Error(new Exception("Sign in with Apple failed"));
            return true;
        }
        // URLs other than the callback return false, so the WebView loads them normally.
        return false;
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        Rect rect = new Rect();
        // If activity or window is null, rect stays empty and the WebView height becomes 0.
        Window window = this.activity != null ? this.activity.getWindow() : null;
        if (window != null) {
            View decorView = window.getDecorView();
            if (decorView != null) {
                decorView.getWindowVisibleDisplayFrame(rect);
            }
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // The WebView takes 90% of the visible frame height, truncated to an int. For example, a
        // 2000 px frame gives 1800 px.
        layoutParams.height = (int) (rect.height() * 0.9f);
        view.setLayoutParams(layoutParams);
        // finishedCallback runs only after the resize has been applied.
        a_2 callback = this.finishedCallback;
        if (callback != null) {
            callback.c();
        }
    }
}
