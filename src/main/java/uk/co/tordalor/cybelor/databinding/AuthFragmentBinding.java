/*
 * Holds the views of auth_fragment and binds them from a root that is already inflated. bind looks
 * up sixteen children in a fixed order, casts each to its expected type, and stops at the first
 * absent one. Only when all are found does it pass them, with the root, to the constructor, which
 * just stores them as public final fields for callers to read. getRoot returns that root for the
 * ViewBinding contract.
 */
package uk.co.tordalor.cybelor.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.view.ProgressView;

/**
 * Holds the sign-in screen: its toolbar, the welcome question, the provider buttons, the terms and
 * support texts and the progress placeholder.
 */
public final class AuthFragmentBinding implements ViewBinding {
    /**
     * Fields carry no null annotations, but bind only ever passes views it has found; a direct
     * caller of the public constructor has to keep that rule itself.
     */
    public final ConstraintLayout rootView;

    public final Toolbar authToolbar;

    public final Button btnAnonymousSignin;

    public final Button btnAppleSignin;

    public final Button btnFacebookSignin;

    public final Button btnGoogleSignin;

    public final Button btnTwitterSignin;

    public final Button buttonNo;

    public final Button buttonYes;

    /**
     * Typed as the app's ProgressView, so the lookup cast in bind fails with ClassCastException if
     * the layout puts another view type under this id.
     */
    public final ProgressView placeholder;

    public final TextView supportTextView;

    public final TextView textOrAnonymous;

    public final TextView textViewPersonalData;

    public final TextView textViewWhySignin;

    public final TextView tvTerms;

    /**
     * viewInfo and viewWelcome are ConstraintLayout containers found by id below the root,
     * separate from rootView even though they share its type.
     */
    public final ConstraintLayout viewInfo;

    public final ConstraintLayout viewWelcome;

    /**
     * Stores each argument unchanged and in parameter order; swapping two same-typed arguments,
     * such as two of the seven Button parameters, still compiles and puts the wrong view in a
     * field.
     */
    public AuthFragmentBinding(ConstraintLayout rootView, Toolbar authToolbar,
            Button btnAnonymousSignin, Button btnAppleSignin, Button btnFacebookSignin,
            Button btnGoogleSignin, Button btnTwitterSignin, Button buttonNo, Button buttonYes,
            ProgressView placeholder, TextView supportTextView, TextView textOrAnonymous,
            TextView textViewPersonalData, TextView textViewWhySignin, TextView tvTerms,
            ConstraintLayout viewInfo, ConstraintLayout viewWelcome) {
        this.rootView = rootView;
        this.authToolbar = authToolbar;
        this.btnAnonymousSignin = btnAnonymousSignin;
        this.btnAppleSignin = btnAppleSignin;
        this.btnFacebookSignin = btnFacebookSignin;
        this.btnGoogleSignin = btnGoogleSignin;
        this.btnTwitterSignin = btnTwitterSignin;
        this.buttonNo = buttonNo;
        this.buttonYes = buttonYes;
        this.placeholder = placeholder;
        this.supportTextView = supportTextView;
        this.textOrAnonymous = textOrAnonymous;
        this.textViewPersonalData = textViewPersonalData;
        this.textViewWhySignin = textViewWhySignin;
        this.tvTerms = tvTerms;
        this.viewInfo = viewInfo;
        this.viewWelcome = viewWelcome;
    }

    /**
     * Returns the same object bind received, now typed as ConstraintLayout; nothing is looked up
     * again.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds an already inflated auth_fragment. It throws NullPointerException for the first absent
     * view, in the order listed.
     */
    public static AuthFragmentBinding bind(View rootView) {
        // Every required child must be present; the first missing one is reported by its resource name.
        int id;
        // The labelled block lets any failed lookup jump straight to the throw after it, with id
        // still holding the id just tried.
        missingId: {
            id = R.id.auth_toolbar;
            // findChildViewById searches below rootView; a view under this id of another type
            // throws ClassCastException here rather than reaching the null check.
            Toolbar authToolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
            if (authToolbar == null) {
                break missingId;
            }

            // Trace: if only btn_anonymous_signin is absent, the toolbar lookup succeeds, this one
            // breaks, and the message names btn_anonymous_signin while the fourteen later views
            // are never checked.
            id = R.id.btn_anonymous_signin;
            Button btnAnonymousSignin = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnAnonymousSignin == null) {
                break missingId;
            }

            id = R.id.btn_apple_signin;
            Button btnAppleSignin = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnAppleSignin == null) {
                break missingId;
            }

            id = R.id.btn_facebook_signin;
            Button btnFacebookSignin = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnFacebookSignin == null) {
                break missingId;
            }

            id = R.id.btn_google_signin;
            Button btnGoogleSignin = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnGoogleSignin == null) {
                break missingId;
            }

            id = R.id.btn_twitter_signin;
            Button btnTwitterSignin = (Button) ViewBindings.findChildViewById(rootView, id);
            if (btnTwitterSignin == null) {
                break missingId;
            }

            id = R.id.button_no;
            Button buttonNo = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonNo == null) {
                break missingId;
            }

            // button_no is checked before button_yes, so with both absent only button_no is named.
            id = R.id.button_yes;
            Button buttonYes = (Button) ViewBindings.findChildViewById(rootView, id);
            if (buttonYes == null) {
                break missingId;
            }

            id = R.id.placeholder;
            ProgressView placeholder = (ProgressView) ViewBindings.findChildViewById(rootView, id);
            if (placeholder == null) {
                break missingId;
            }

            id = R.id.support_text_view;
            TextView supportTextView = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (supportTextView == null) {
                break missingId;
            }

            id = R.id.text_or_anonymous;
            TextView textOrAnonymous = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textOrAnonymous == null) {
                break missingId;
            }

            id = R.id.text_view_personal_data;
            TextView textViewPersonalData = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewPersonalData == null) {
                break missingId;
            }

            id = R.id.text_view_why_signin;
            TextView textViewWhySignin = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (textViewWhySignin == null) {
                break missingId;
            }

            id = R.id.tv_terms;
            TextView tvTerms = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvTerms == null) {
                break missingId;
            }

            id = R.id.view_info;
            ConstraintLayout viewInfo = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewInfo == null) {
                break missingId;
            }

            // Last lookup; getting past it means all sixteen children were found.
            id = R.id.view_welcome;
            ConstraintLayout viewWelcome = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (viewWelcome == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws.
            return new AuthFragmentBinding((ConstraintLayout) rootView, authToolbar, btnAnonymousSignin,
                    btnAppleSignin, btnFacebookSignin, btnGoogleSignin, btnTwitterSignin, buttonNo,
                    buttonYes, placeholder, supportTextView, textOrAnonymous, textViewPersonalData,
                    textViewWhySignin, tvTerms, viewInfo, viewWelcome);
        }
        // getResourceName gives the package:type/entry form of id, so the message names the view
        // rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
