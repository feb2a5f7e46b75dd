package uk.co.tordalor.cybelor.coordinator;

import android.app.AlertDialog;
import android.content.Context;
import android.text.Spanned;

import androidx.fragment.app.BackStackRecord;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.w0_2;

import cd.j_2;

import h1.c_2;

import md.a_2;

import uk.co.tordalor.cybelor.ui.start.StartFragment;
import uk.co.tordalor.cybelor.utils.FragmentUtil;

public final class LoginFlowCoordinator {
    public final Navigator navigator;
    public final a_2 callback;

    public LoginFlowCoordinator(Navigator navigator, a_2 callback) {
        super();
        j_2.k(navigator, "navigator");
        this.navigator = navigator;
        this.callback = callback;
    }

    /**
     * Does nothing while the navigator has no activity. Both ids are string resources, and the OK
     * button has no listener, so it only closes the dialog.
     */
    public final void showAlert(int titleId, int messageId) {
        final Context activity = this.navigator.activity;
        if(activity != null) {
            String titleText = activity.getString(titleId);
            j_2.j(titleText, "activity.getString(titleId)");
            Spanned title = c_2.a(titleText, 0);
            String messageText = activity.getString(messageId);
            j_2.j(messageText, "activity.getString(messageId)");
            Spanned message = c_2.a(messageText, 0);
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
            FragmentUtil.isResettingBackStack = true;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // This pop passes 1 as its last argument, as resetToMain does. popBackStack and
            // resetToGarden pass 0.
            fragmentManager.enqueueAction(new w0_2(fragmentManager, -1, 1), false);
            BackStackRecord transaction = new BackStackRecord(activity.getSupportFragmentManager());
            transaction.i(new StartFragment(), null);
            transaction.commitInternal(false);
            FragmentManager pendingManager = activity.getSupportFragmentManager();
            // Running pending actions now makes the pop and the StartFragment commit take effect
            // before the flag is lowered. Otherwise they would still be queued with the flag
            // already false.
            pendingManager.execPendingActions(true);
            pendingManager.D();
            FragmentUtil.isResettingBackStack = false;
        }
    }
}
