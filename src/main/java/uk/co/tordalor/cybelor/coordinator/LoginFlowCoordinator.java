/*
 * Shows login-flow UI through the activity held by a shared Navigator. showAlert builds an
 * information dialog from two string resources that may contain HTML markup, and showStartFragment
 * empties the fragment back stack and puts the start screen in the fragment container. Both
 * methods read navigator.activity on each call and do nothing while it is null.
 */
package uk.co.tordalor.cybelor.coordinator;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import uk.co.tordalor.cybelor.R;
import uk.co.tordalor.cybelor.ui.start.StartFragment;
import uk.co.tordalor.cybelor.utils.FragmentUtil;

public final class LoginFlowCoordinator {
    public final Navigator navigator;
    public final Function0<Unit> callback;

    /**
     * The navigator must be non-null, but callback is not checked and may be null.
     */
    public LoginFlowCoordinator(Navigator navigator, Function0<Unit> callback) {
        super();
        Intrinsics.checkNotNullParameter(navigator, "navigator");
        this.navigator = navigator;
        this.callback = callback;
    }

    public final void showAlert(int titleId, int messageId) {
        // The activity is read from the navigator on every call, so an alert always uses the
        // activity the navigator holds at that moment; while it is null, no dialog is shown.
        final Context activity = this.navigator.activity;
        if(activity != null) {
            String titleText = activity.getString(titleId);
            Intrinsics.checkNotNullExpressionValue(titleText, "activity.getString(titleId)");
            // Flags 0 is the legacy HTML mode, which lets title and message resources carry simple
            // tags such as <b>.
            Spanned title = HtmlCompat.fromHtml(titleText, 0);
            String messageText = activity.getString(messageId);
            Intrinsics.checkNotNullExpressionValue(messageText, "activity.getString(messageId)");
            // The OK button has a null listener, so pressing it only dismisses the dialog.
            Spanned message = HtmlCompat.fromHtml(messageText, 0);
            (new AlertDialog.Builder(activity))
               .setTitle(title)
               .setMessage(message)
               .setPositiveButton(android.R.string.ok, null)
               .setIcon(android.R.drawable.ic_dialog_info)
               .show();
        }
    }

    public final void showStartFragment() {
        final FragmentActivity activity = this.navigator.activity;
        if(activity != null) {
            // Clear the whole back stack and show the start screen straight away
            FragmentUtil.enabled = true;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry on the back stack, not
            // just the top one.
            fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            // The start screen is not added to the back stack, so it becomes the bottom screen
            // with no entry beneath it to return to.
            transaction.replace(R.id.fragmentContainer, new StartFragment(), null);
            transaction.commit();
            FragmentManager pendingManager = activity.getSupportFragmentManager();
            // This runs the queued pop and replace now, so both have finished before the flag is
            // lowered on the next line.
            pendingManager.executePendingTransactions();
            FragmentUtil.enabled = false;
        }
    }
}
